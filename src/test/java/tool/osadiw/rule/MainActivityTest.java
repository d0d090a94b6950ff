/*
 * Checks the main screen in two states, using the "first" flag in the "LuckyPrivacy" preferences.
 * With the flag set to false, no dialog opens and each bottom tab puts its own fragment in place.
 * With the flag missing, the screen opens the privacy dialog: refusing finishes the screen and
 * keeps the flag, the two links start PrivacyActivity with types 1 and 0, and agreeing closes the
 * dialog and stores false.
 */
package tool.osadiw.rule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.uhhiu.osszq.hi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import tool.osadiw.rule.activty.MainActivity;
import tool.osadiw.rule.activty.PrivacyActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private boolean firstFlag() {
        // A missing key reads as true, so true means the user has not agreed yet or nothing was
        // written.
        return RuntimeEnvironment.getApplication().getSharedPreferences("LuckyPrivacy", Context.MODE_PRIVATE).getBoolean("first", true);
    }

    @Test
    public void tabsSwitchTheirFragment() {
        // commit writes before it returns, so MainActivity reads false in onCreate and shows no
        // dialog.
        RuntimeEnvironment.getApplication().getSharedPreferences("LuckyPrivacy", Context.MODE_PRIVATE).edit().putBoolean("first", false).commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNotNull(activity.findViewById(R.id.list));
        // Each pair is a tab and a view that only that tab's fragment holds; the round ends on
        // home so the final checks see the home fragment again.
        int[][] tabs = {{R.id.tab_network, R.id.menu0}, {R.id.tab_clean, R.id.qtv_clear}, {R.id.tab_transfer, R.id.send},
                {R.id.tab_setting, R.id.qib_user_notice}, {R.id.tab_home, R.id.list}};
        for (int[] tab : tabs) {
            activity.findViewById(tab[0]).performClick();
            // Runs the posted fragment transaction before the view is looked up.
            ShadowLooper.idleMainLooper();
            assertNotNull(activity.findViewById(tab[1]));
        }
        // The settings fragment's view has gone once home is back, so a tab replaces the fragment
        // instead of adding another.
        assertEquals(null, activity.findViewById(R.id.qib_user_notice));
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void privacyDialogAgreeDisagreeAndLinks() {
        MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Refusing finishes the screen but leaves the flag true, so the next start shows the
        // dialog again.
        dialog.findViewById(R.id.negtive).performClick();
        assertTrue(first.isFinishing());
        assertTrue(firstFlag());

        MainActivity second = Robolectric.buildActivity(MainActivity.class).setup().get();
        dialog = ShadowDialog.getLatestDialog();
        Spanned message = (Spanned) ((TextView) dialog.findViewById(R.id.message)).getText();
        ClickableSpan[] links = message.getSpans(0, message.length(), ClickableSpan.class);
        links[0].onClick(dialog.findViewById(R.id.message));
        // With the newest intent taken first, links[1] gives type 0 and links[0] gives type 1.
        links[1].onClick(dialog.findViewById(R.id.message));
        for (int type : new int[]{0, 1}) { // most recent first
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(PrivacyActivity.class.getName(), started.getComponent().getClassName());
            assertEquals(type, started.getIntExtra("type", -1));
        }
        // Agreeing keeps the screen open and stores false, so the dialog does not come back.
        dialog.findViewById(R.id.positive).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(second.isFinishing());
        assertFalse(firstFlag());
    }
}
