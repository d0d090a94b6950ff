/*
 * Times the screen-test screen with the main looper's clock. It shows a start text for 3 seconds,
 * then clears it and sets a new solid background every 1.5 seconds. One step after the last colour
 * the screen finishes, and the repeating task stops with it.
 */
package tool.osadiw.rule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.widget.TextView;

import com.uhhiu.osszq.hi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import tool.osadiw.rule.activty.PmjcActivity;

@RunWith(RobolectricTestRunner.class)
public class PmjcActivityTest {

    @Test
    public void coloursThenCloses() {
        PmjcActivity activity = Robolectric.buildActivity(PmjcActivity.class).setup().get();
        TextView view = activity.findViewById(R.id.myTextView);
        assertEquals("\u6b22\u8fce\u4f7f\u7528\u5c4f\u5e55\u6d4b\u8bd5\u7a0b\u5e8f\uff01\uff013\u79d2\u540e\u5c4f\u5e55\u5f00\u59cb\u6d4b\u8bd5\uff01\uff01", view.getText().toString());

        // At 3000 ms the text is cleared and the first colour, opaque red, is set.
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals("", view.getText().toString());
        assertEquals(0xFFFF0000, ((ColorDrawable) view.getBackground()).getColor());
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofMillis(1500));
        // One step later the second colour, opaque green, is set.
        assertEquals(0xFF00FF00, ((ColorDrawable) view.getBackground()).getColor());
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofMillis(1500 * 8));
        // Eight more steps reach the tenth colour at 3000 + 9 * 1500 = 16500 ms.
        assertEquals(0xFFFF00FF, ((ColorDrawable) view.getBackground()).getColor());
        assertFalse(activity.isFinishing());
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofMillis(1500));
        // The finish comes one step after the last colour, at 18000 ms.
        assertTrue(activity.isFinishing());
        // The colour runnable stops with the screen.
        view.setText("x");
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals("x", view.getText().toString());
    }
}
