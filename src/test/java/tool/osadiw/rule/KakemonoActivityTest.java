/*
 * Tests KakemonoActivity's tilt tip, its dialog when no sensor exists and its camera mirror.
 * Private fields are reached through ReflectionHelpers, and callbacks are driven by hand instead
 * of waiting for hardware. Two shadows record what the mirror does: RecordingGLES20 collects each
 * compiled shader source and RecordingCamera keeps the preview texture. The last test compares
 * these with the raw shader resources and with the renderer's own SurfaceTexture.
 */
package tool.osadiw.rule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garreza.mirror.camera.CameraManager;
import com.garreza.mirror.core.widget.MirrorView;
import com.uhhiu.osszq.hi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowGLES20;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import tool.osadiw.rule.activty.KakemonoActivity;

@RunWith(RobolectricTestRunner.class)
public class KakemonoActivityTest {

    /**
     * Joins the text of every TextView under a view, depth first, so a dialog's message can be
     * searched without knowing its layout; any other leaf adds nothing.
     */
    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }

    @Test
    public void tiltSetsTip() {
        Context app = RuntimeEnvironment.getApplication();
        // Registers an accelerometer so the activity finds a sensor; without one it shows a dialog
        // instead, as noSensorShowsDialog checks.
        shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE))
                .addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        KakemonoActivity activity = Robolectric.buildActivity(KakemonoActivity.class).setup().get();
        // The listener is called directly with angles, so no real orientation events are needed.
        OrientationEventListener listener = ReflectionHelpers.getField(activity, "orientationListener");
        TextView tip = activity.findViewById(R.id.tv_kakemono);
        View picture = activity.findViewById(R.id.iv_kakemono);
        listener.onOrientationChanged(15);
        // 15° gives a tip naming 15 and rotates the picture by 15.
        assertEquals("请向右偏移15˚", tip.getText().toString());
        assertEquals(15f, picture.getRotation(), 0f);
        // 350° is 10 short of a full turn, so the tip names 10 and the direction flips.
        listener.onOrientationChanged(350);
        assertEquals("请向左偏移10˚", tip.getText().toString());
        listener.onOrientationChanged(0);
        assertEquals("请保持当前角度", tip.getText().toString());
        assertEquals(0f, picture.getRotation(), 0f);
    }

    @Test
    public void noSensorShowsDialog() {
        // No sensor is added here, so setup alone must bring up the dialog.
        Robolectric.buildActivity(KakemonoActivity.class).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("未检测到相关的传感器"));
    }

    @Test
    public void cameraButtonAddsMirrorOnceAllowed() {
        KakemonoActivity activity = Robolectric.buildActivity(KakemonoActivity.class).setup().get();
        View button = activity.findViewById(R.id.qib_camera);
        FrameLayout camera = activity.findViewById(R.id.fl_camera);
        button.performClick();
        // Without the camera permission the click adds no view.
        assertEquals(0, camera.getChildCount());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        button.performClick();
        assertTrue(camera.getChildAt(0) instanceof MirrorView);
        assertEquals(View.VISIBLE, camera.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.iv_kakemono_bg).getVisibility());
        button.performClick();
        // A third click sets the frame to INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, camera.getVisibility());
    }

    /** Records each shader source that GL compiles. */
    @Implements(GLES20.class)
    public static class RecordingGLES20 extends ShadowGLES20 {
        /**
         * Static, so calls from the renderer land in one shared list; it outlives a single test,
         * which is why the test clears it first.
         */
        static final List<String> sources = new ArrayList<>();

        @Implementation
        protected static void glShaderSource(int shader, String source) {
            // Trimmed, like raw(), so surrounding whitespace does not affect the comparison.
            sources.add(source.trim());
        }
    }

    /** Records the texture that the camera's preview is drawn into. */
    @Implements(Camera.class)
    public static class RecordingCamera extends ShadowCamera {
        SurfaceTexture previewTexture;

        @Implementation
        protected void setPreviewTexture(SurfaceTexture texture) {
            previewTexture = texture;
        }
    }

    private static String raw(int id) throws IOException {
        try (InputStream in = RuntimeEnvironment.getApplication().getResources().openRawResource(id)) {
            // Trimmed to match the recorded sources.
            return new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
        }
    }

    @Test
    @Config(shadows = {RecordingGLES20.class, RecordingCamera.class})
    public void mirrorDrawsTheCameraPreviewThroughTheRawShaders() throws IOException {
        RecordingGLES20.sources.clear();
        // Registers camera 0 so the mirror has a camera to open.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        // Granted before setup, so the frame already holds the mirror after setup, with no click.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ActivityController<KakemonoActivity> controller = Robolectric.buildActivity(KakemonoActivity.class).setup();
        FrameLayout camera = controller.get().findViewById(R.id.fl_camera);
        // As GL would: the surface is created, then a frame is drawn.
        GLSurfaceView.Renderer renderer = ReflectionHelpers.getField(camera.getChildAt(0), "mRenderer");
        renderer.onSurfaceCreated(null, null);
        renderer.onDrawFrame(null);
        // Exactly two sources must have been compiled, vertex first and fragment second, each
        // equal to its raw resource.
        assertEquals(Arrays.asList(raw(R.raw.vertex_shader), raw(R.raw.fragment_shader)), RecordingGLES20.sources);
        // GL returns 0 when no program object was created.
        assertNotEquals(0, (int) ReflectionHelpers.getField(renderer, "program"));
        // The camera that CameraManager keeps in a static field is unwrapped to its
        // RecordingCamera shadow.
        RecordingCamera preview = Shadow.extract(ReflectionHelpers.getStaticField(CameraManager.class, "camera"));
        // The preview must be drawn into the very SurfaceTexture the renderer owns.
        assertSame(ReflectionHelpers.getField(renderer, "surfaceTexture"), preview.previewTexture);
        assertTrue(preview.isPreviewing());
        controller.destroy();
        // Destroying the activity must release the camera.
        assertTrue(preview.isReleased());
    }
}
