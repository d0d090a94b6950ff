/*
 * Drives ColdActivity through Robolectric. A battery broadcast sets the temperature text, and the
 * cooling button shows a loading dialog that the main looper's clock later dismisses. The second
 * test checks that the battery receiver is registered only while the activity is resumed.
 */
package tool.osadiw.rule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import com.uhhiu.osszq.hi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import tool.osadiw.rule.activty.ColdActivity;

@RunWith(RobolectricTestRunner.class)
public class ColdActivityTest {

    @Test
    public void showsBatteryTemperatureAndCools() {
        ColdActivity activity = Robolectric.buildActivity(ColdActivity.class).setup().get();
        TextView temperature = activity.findViewById(R.id.tv_temprature);
        // The extra is in tenths of a degree: 312 is shown as 31.2℃.
        activity.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("temperature", 312));
        // Lets the queued broadcast reach the receiver before the text is read.
        ShadowLooper.idleMainLooper();
        assertEquals("31.2℃", temperature.getText().toString());

        activity.findViewById(R.id.qib_temprature).performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog loading = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("正在降温", shadowOf(loading).getMessage().toString());
        // Advancing the looper's clock by 5000 ms runs the delayed cooling step, after which the
        // dialog is gone and the reading is 0.5 lower, 31.2 to 30.7.
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertFalse(loading.isShowing());
        assertEquals("30.7℃", temperature.getText().toString());
        assertEquals("降温完成,", ShadowToast.getTextOfLatestToast());

        // A second press right after a cooling must give a different toast.
        activity.findViewById(R.id.qib_temprature).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("让手机休息会吧", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void batteryReceiverIsHeldOnlyWhileResumed() {
        ActivityController<ColdActivity> controller = Robolectric.buildActivity(ColdActivity.class).setup();
        // One more pause and resume must still leave exactly one receiver, so a resume must not
        // register a second.
        controller.pause().resume();
        assertEquals(1, batteryReceivers());
        controller.pause();
        assertEquals(0, batteryReceivers());
    }

    /**
     * Counts the application's registered receivers whose filter includes the battery-changed
     * action.
     */
    private static long batteryReceivers() {
        return shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .filter(wrapper -> wrapper.intentFilter.hasAction(Intent.ACTION_BATTERY_CHANGED)).count();
    }
}
