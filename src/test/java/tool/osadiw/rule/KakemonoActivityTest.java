package tool.osadiw.rule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garreza.mirror.core.widget.MirrorView;
import com.uhhiu.osszq.hi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;

import tool.osadiw.rule.activty.KakemonoActivity;

@RunWith(RobolectricTestRunner.class)
public class KakemonoActivityTest {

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
        shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE))
                .addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        KakemonoActivity activity = Robolectric.buildActivity(KakemonoActivity.class).setup().get();
        OrientationEventListener listener = ReflectionHelpers.getField(activity, "orientationListener");
        TextView tip = activity.findViewById(R.id.tv_kakemono);
        View picture = activity.findViewById(R.id.iv_kakemono);
        listener.onOrientationChanged(15);
        assertEquals("请向右偏移15˚", tip.getText().toString());
        assertEquals(15f, picture.getRotation(), 0f);
        listener.onOrientationChanged(350);
        assertEquals("请向左偏移10˚", tip.getText().toString());
        listener.onOrientationChanged(0);
        assertEquals("请保持当前角度", tip.getText().toString());
        assertEquals(0f, picture.getRotation(), 0f);
    }

    @Test
    public void noSensorShowsDialog() {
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
        assertEquals(0, camera.getChildCount());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        button.performClick();
        assertTrue(camera.getChildAt(0) instanceof MirrorView);
        assertEquals(View.VISIBLE, camera.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.iv_kakemono_bg).getVisibility());
        button.performClick();
        assertEquals(View.INVISIBLE, camera.getVisibility());
    }
}
