/*
 * Checks the mass-unit screen. A value typed into edinput appears in every unit, one row per unit
 * in rv. The tv_mb popup filters the rows to one unit, and the tv_dqdw popup changes the unit the
 * input is read in. Popup entries are chosen with pick().
 */
package tool.osadiw.rule.activty;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.uhhiu.osszq.hi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class JldwhsActivityTest {

    @Test
    public void typedMassIsShownInEveryUnitAndMenusFilterAndChangeUnit() {
        JldwhsActivity activity = Robolectric.buildActivity(JldwhsActivity.class).setup().get();
        EditText input = activity.findViewById(R.id.edinput);
        RecyclerView rv = activity.findViewById(R.id.rv);

        // These figures fit an input read as kilograms: 2.5 kg is 0.0025 of row 0's unit and 2500
        // g, and 2.5 / 0.45359237 is 5.51155, shown as 5.5116.
        input.setText("2.5");
        assertEquals(8, rv.getChildCount());
        assertEquals("0.0025", text(rv, 0, R.id.tv_value));
        assertEquals("克（g）", text(rv, 2, R.id.tv_name));
        assertEquals("2500", text(rv, 2, R.id.tv_value));
        assertEquals("5.5116", text(rv, 5, R.id.tv_value));

        activity.findViewById(R.id.tv_mb).performClick();
        // Menu position 3 picks grams, which is row 2 in the full list, so this menu's positions
        // run one ahead of the rows.
        pick(3);
        assertEquals(1, rv.getChildCount());
        assertEquals("克（g）", text(rv, 0, R.id.tv_name));
        assertEquals("克（g）", ((TextView) activity.findViewById(R.id.tv_mb)).getText().toString());

        activity.findViewById(R.id.tv_dqdw).performClick();
        // After switching the input unit to pounds, 2.5 lb times 453.59237 g is 1133.980925 g,
        // shown to four places as 1133.9809.
        pick(5);
        assertEquals("磅（lb）", ((TextView) activity.findViewById(R.id.tv_dqdw)).getText().toString());
        assertEquals("1133.9809", text(rv, 0, R.id.tv_value));

        input.setText("");
        assertEquals("0", text(rv, 0, R.id.tv_value));
    }

    @Test
    public void filterOnEmptyFieldAndLoneDotShowRows() {
        JldwhsActivity activity = Robolectric.buildActivity(JldwhsActivity.class).setup().get();
        RecyclerView rv = activity.findViewById(R.id.rv);
        activity.findViewById(R.id.tv_mb).performClick();
        pick(3);
        assertEquals(1, rv.getChildCount());
        assertEquals("克（g）", text(rv, 0, R.id.tv_name));
        ((EditText) activity.findViewById(R.id.edinput)).setText(".");
        assertEquals("0", text(rv, 0, R.id.tv_value));
    }

    /**
     * Takes the content of the latest popup, whose first child is the list, and clicks the entry
     * at position with a real row view.
     */
    private static void pick(int position) {
        ViewGroup card = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ListView list = (ListView) card.getChildAt(0);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    private static String text(RecyclerView rv, int row, int id) {
        return ((TextView) rv.getChildAt(row).findViewById(id)).getText().toString();
    }
}
