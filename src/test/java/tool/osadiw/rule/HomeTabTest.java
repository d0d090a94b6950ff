/*
 * Starts MainActivity and checks that the first menu entry and every row of the seven-row list
 * start the expected screen, in order. Each click is followed by assertOpens, which idles the
 * looper and takes the next recorded start, so every check uses only the intent its own click
 * produced.
 */
package tool.osadiw.rule;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.uhhiu.osszq.hi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import tool.osadiw.rule.activty.AngleActivity;
import tool.osadiw.rule.activty.ColdActivity;
import tool.osadiw.rule.activty.CompassActivity;
import tool.osadiw.rule.activty.DecibelsActivity;
import tool.osadiw.rule.activty.JldwhsActivity;
import tool.osadiw.rule.activty.KakemonoActivity;
import tool.osadiw.rule.activty.MainActivity;
import tool.osadiw.rule.activty.PmjcActivity;
import tool.osadiw.rule.activty.RulerActivity;

@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {

    @Test
    public void menuAndListOpenTheirScreens() {
        // Sets the "first" flag in the "LuckyPrivacy" preferences to false before MainActivity is
        // built; commit() writes it synchronously, so the activity reads the new value.
        RuntimeEnvironment.getApplication().getSharedPreferences("LuckyPrivacy", Context.MODE_PRIVATE).edit().putBoolean("first", false).commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup list = activity.findViewById(R.id.list);
        assertEquals(7, list.getChildCount());
        // The seventh row's image must be the one created from home_iv6.
        assertEquals(R.mipmap.home_iv6, shadowOf(((ImageView) list.getChildAt(6)).getDrawable()).getCreatedFromResId());

        activity.findViewById(R.id.menu0).performClick();
        assertOpens(activity, DecibelsActivity.class);
        list.getChildAt(0).performClick();
        assertOpens(activity, PmjcActivity.class);
        // Rows 1 to 6 must open these screens in this order; row 0 opens PmjcActivity.
        Class<?>[] tools = {ColdActivity.class, RulerActivity.class, AngleActivity.class, CompassActivity.class,
                JldwhsActivity.class, KakemonoActivity.class};
        for (int i = 0; i < tools.length; i++) {
            list.getChildAt(i + 1).performClick();
            assertOpens(activity, tools[i]);
        }
    }

    private void assertOpens(MainActivity activity, Class<?> screen) {
        ShadowLooper.idleMainLooper();
        // getNextStartedActivity removes the intent it returns; a click that started nothing
        // leaves null here and the test fails.
        assertEquals(screen.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
