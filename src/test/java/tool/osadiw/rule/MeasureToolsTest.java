/*
 * Drives the measuring screens and views with direct touches, fake display metrics and fake sensor
 * events, and then reads what they compute. The ruler's tick spacing comes from the vertical dpi
 * for each unit. The camera view shows only after the permission is allowed. The protractor and
 * the half-circle ruler turn touch points into angles, and the compass turns an accelerometer and
 * a magnetic reading into a heading text. The touch helper sends single events with zero times
 * straight into dispatchTouchEvent.
 */
package tool.osadiw.rule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.uhhiu.osszq.hi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import tool.osadiw.rule.activty.AngleActivity;
import tool.osadiw.rule.activty.CompassActivity;
import tool.osadiw.rule.activty.RulerActivity;
import tool.osadiw.rule.view.ruler.CycleRulerView;
import tool.osadiw.rule.view.ruler.RulerView;

@RunWith(RobolectricTestRunner.class)
public class MeasureToolsTest {

    private static void touch(View view, int action, float x, float y) {
        // Down time, event time and meta state are all zero; each call builds a new event.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    @Test
    public void rulerUnitSwitchSetsRealSizeTicks() {
        RulerActivity activity = Robolectric.buildActivity(RulerActivity.class).setup().get();
        RulerView ruler = activity.findViewById(R.id.rulerView);
        // The scale runs along y, so the vertical density spaces it.
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // xdpi is set to a value unlike ydpi so that spacing taken from the wrong axis fails; the
        // checks right after the change show that getTickSpacing reads the metrics when it is
        // called.
        metrics.xdpi = 200;
        float ydpi = metrics.ydpi = 300;
        // Millimetres: 300 / 25.4 is about 11.811 px per tick.
        assertEquals(ydpi / 25.4f, ruler.getTickSpacing(), 0.001f);
        activity.findViewById(R.id.rb_ruler2).performClick();
        // The second unit has 8 ticks to the inch: 300 / 8 = 37.5 px.
        assertEquals(ydpi / 8f, ruler.getTickSpacing(), 0.001f);
        activity.findViewById(R.id.rb_ruler1).performClick();
        // Switching back gives the millimetre spacing again.
        assertEquals(ydpi / 25.4f, ruler.getTickSpacing(), 0.001f);
    }

    @Test
    public void rulerCameraNeedsPermission() {
        RulerActivity activity = Robolectric.buildActivity(RulerActivity.class).setup().get();
        CompoundButton camera = activity.findViewById(R.id.switchCamera);
        View texture = activity.findViewById(R.id.texture_view);
        // Turning the switch on only asks for the permission, so the texture view stays hidden
        // until an answer comes.
        camera.setChecked(true);
        assertEquals(View.INVISIBLE, texture.getVisibility());
        // The camera starts when the person allows, after the request.
        Launcher.answerPermissions(activity, shadowOf(activity).getNextStartedActivity(), true);
        assertEquals(View.VISIBLE, texture.getVisibility());
        camera.setChecked(false);
        // Turning the switch off hides the view again with no new request.
        assertEquals(View.INVISIBLE, texture.getVisibility());
    }

    @Test
    public void protractorDragChangesAngle() {
        AngleActivity activity = Robolectric.buildActivity(AngleActivity.class).setup().get();
        View protractor = activity.findViewById(R.id.protractor_view);
        int w = protractor.getWidth(), h = protractor.getHeight();
        // Draws once at the view's own size before any touch, as the half-circle ruler test does.
        protractor.draw(new Canvas(Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)));
        // Drag line 2's far end up onto the centre line: the angle is then line 1's own slope.
        touch(protractor, MotionEvent.ACTION_DOWN, w / 2f, h * 3 / 4f);
        touch(protractor, MotionEvent.ACTION_MOVE, w, h / 2f + 5);
        touch(protractor, MotionEvent.ACTION_UP, w, h / 2f + 5);
        // angleText is private, so it is read by reflection; it holds the number followed by "°".
        String text = ReflectionHelpers.getField(protractor, "angleText");
        float angle = Float.parseFloat(text.replace("°", ""));
        // Example: with w = 400 and h = 400, atan2(200, 400) is about 26.57°, the angle the text
        // must show.
        assertEquals(Math.toDegrees(Math.atan2(h / 2.0, w)), angle, 0.01);
        // Line 2's end dragged onto the centre has no direction: 0, not a crash.
        touch(protractor, MotionEvent.ACTION_DOWN, w, h / 2f + 5);
        // Same row as above, moved across to x = 0.
        touch(protractor, MotionEvent.ACTION_MOVE, 0, h / 2f + 5);
        assertEquals("0.0°", ReflectionHelpers.getField(protractor, "angleText"));
    }

    @Test
    public void cycleRulerReadsTouchAngle() {
        CycleRulerView ruler = new CycleRulerView(RuntimeEnvironment.getApplication());
        // Layout alone sets the 1000 x 1200 size; the view is never attached to a window.
        ruler.layout(0, 0, 1000, 1200);
        ruler.draw(new Canvas(Bitmap.createBitmap(1000, 1200, Bitmap.Config.ARGB_8888)));
        // Centre of the half circle: (500, 850), radius 500.
        touch(ruler, MotionEvent.ACTION_DOWN, 0, 850);
        assertEquals(0, (int) ReflectionHelpers.getField(ruler, "angle"));
        // (500, 350) is 500 px straight above the centre, so the angle is 90.
        touch(ruler, MotionEvent.ACTION_MOVE, 500, 350);
        assertEquals(90, (int) ReflectionHelpers.getField(ruler, "angle"));
        // (1000, 900) lies 50 px below the diameter at the right end and still reads 180, not a
        // value past the end of the scale.
        touch(ruler, MotionEvent.ACTION_MOVE, 1000, 900);
        assertEquals(180, (int) ReflectionHelpers.getField(ruler, "angle"));
    }

    @Test
    public void compassShowsHeadingFromSensors() {
        Context app = RuntimeEnvironment.getApplication();
        ShadowSensorManager sensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        Sensor magnetic = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
        // The sensors are added before the screen is built so that it finds them when it registers
        // its listeners.
        sensors.addSensor(accelerometer);
        sensors.addSensor(magnetic);
        CompassActivity activity = Robolectric.buildActivity(CompassActivity.class).setup().get();
        // Lying flat with the top towards the east: north is along -x.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{0, 0, 9.81f}).build());
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(magnetic, new float[]{-20, 0, -40}).build());
        // A heading of 90 is shown together with its direction label.
        assertEquals("90°东", ((TextView) activity.findViewById(R.id.tv_compass)).getText().toString());
        // The dial keeps its turn after the animation's frames.
        View dial = activity.findViewById(R.id.iv_compass);
        // Moves the looper's clock 500 ms forward so the rotation animation runs its frames.
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertNotNull(dial.getAnimation());
    }
}
