/*
 * Runs DecibelsActivity with the microphone's amplitude under test control. The record button's
 * drawable level must switch between 2 while recording and 1 once stopped. Each sample taken in
 * between must update the lowest and highest readings.
 */
package tool.osadiw.rule;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.media.MediaRecorder;
import android.widget.ImageView;
import android.widget.TextView;

import com.uhhiu.osszq.hi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.time.Duration;

import tool.osadiw.rule.activty.DecibelsActivity;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = DecibelsActivityTest.MicShadow.class)
public class DecibelsActivityTest {

    /** The microphone's amplitude, as the test sets it. */
    @Implements(MediaRecorder.class)
    public static class MicShadow extends ShadowMediaRecorder {
        /**
         * Static, so the test sets it without a reference to the shadow instance; it keeps its
         * value across tests in the same class.
         */
        static int amplitude;

        @Implementation
        protected int getMaxAmplitude() {
            return amplitude;
        }
    }

    @Test
    public void recordsLowestAndHighest() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        DecibelsActivity activity = Robolectric.buildActivity(DecibelsActivity.class).setup().get();
        ImageView record = activity.findViewById(R.id.btn_record);
        TextView lowest = activity.findViewById(R.id.tv_decibels1);
        TextView highest = activity.findViewById(R.id.tv_decibels2);

        record.performClick();
        assertEquals(2, record.getDrawable().getLevel());
        MicShadow.amplitude = 1000;
        // 100 ms of looper time lets the activity's scheduled sampling run; the expected values
        // fit 20·log10 of the amplitude, 20·log10(1000) = 60.
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("60", lowest.getText().toString());
        assertEquals("60", highest.getText().toString());
        // 20·log10(31623) ≈ 90, so the highest reading rises to 90 while the lowest stays at 60.
        MicShadow.amplitude = 31623;
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("60", lowest.getText().toString());
        assertEquals("90", highest.getText().toString());

        record.performClick();
        assertEquals(1, record.getDrawable().getLevel());
    }
}
