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

import tool.osadiw.rule.activty.ColdActivity;
import tool.osadiw.rule.activty.DecibelsActivity;
import tool.osadiw.rule.activty.MainActivity;
import tool.osadiw.rule.activty.PmjcActivity;

@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {

    @Test
    public void menuAndListOpenTheirScreens() {
        RuntimeEnvironment.getApplication().getSharedPreferences("LuckyPrivacy", Context.MODE_PRIVATE).edit().putBoolean("first", false).commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup list = activity.findViewById(R.id.list);
        assertEquals(2, list.getChildCount());
        assertEquals(R.mipmap.home_iv1, shadowOf(((ImageView) list.getChildAt(1)).getDrawable()).getCreatedFromResId());

        activity.findViewById(R.id.menu0).performClick();
        assertOpens(activity, DecibelsActivity.class);
        list.getChildAt(0).performClick();
        assertOpens(activity, PmjcActivity.class);
        list.getChildAt(1).performClick();
        assertOpens(activity, ColdActivity.class);
    }

    private void assertOpens(MainActivity activity, Class<?> screen) {
        ShadowLooper.idleMainLooper();
        assertEquals(screen.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
