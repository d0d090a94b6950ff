/*
 * Start screen with five tab buttons. Tapping a tab makes a new fragment for that index and puts
 * it in the container in place of the previous one, then recolors the tab labels. The home tab is
 * selected before the privacy dialog is shown, and disagreeing finishes the activity.
 */
package tool.osadiw.rule.activty;

import android.app.Fragment;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.uhhiu.osszq.hi.R;

import tool.osadiw.rule.base.BaseActivity;
import tool.osadiw.rule.fragment.HomeFrament;
import tool.osadiw.rule.fragment.SettingFragment;
import tool.osadiw.rule.fragment.Tab2Frament;
import tool.osadiw.rule.fragment.Tab3Frament;
import tool.osadiw.rule.fragment.Tab4Frament;
import tool.osadiw.rule.view.PrivacyDialog;

/**
 * The start screen: five tabs, each replacing the fragment in the container; the privacy dialog
 * is asked first, and disagreeing closes the app.
 */
public class MainActivity extends BaseActivity {

    /**
     * The order sets each tab's index in selectTab: 0 home, 1 network, 2 clean, 3 transfer, 4
     * setting. Each id must be a TextView, because selectTab casts it to recolor the label.
     */
    private final int[] tabIds = {R.id.tab_home, R.id.tab_network, R.id.tab_clean, R.id.tab_transfer, R.id.tab_setting};

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        for (int i = 0; i < tabIds.length; i++) {
            final int index = i;
            // The lambda captures the final copy index, so each button keeps its own position.
            findViewById(tabIds[i]).setOnClickListener(v -> selectTab(index));
        }
        selectTab(0);
        // onAgree is empty because the home tab is already showing; only disagreeing changes
        // anything.
        PrivacyDialog.showIfFirst(this, new PrivacyDialog.PrivacyCallback() {
            @Override
            public void onAgree() {
            }

            @Override
            public void onDisagree() {
                finish();
            }
        });
    }

    private void selectTab(int index) {
        Fragment fragment;
        // default covers index 0 and any index outside 1 to 4, which all show the home fragment.
        switch (index) {
            case 1:
                fragment = new Tab2Frament();
                break;
            case 2:
                fragment = new Tab3Frament();
                break;
            case 3:
                fragment = new Tab4Frament();
                break;
            case 4:
                fragment = new SettingFragment();
                break;
            default:
                fragment = new HomeFrament();
                break;
        }
        // Every tap makes a fresh fragment, even on the tab already showing, so that tab's state
        // starts over.
        getFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
        // Only the selected index gets the primary color; all other tab labels turn gray.
        for (int i = 0; i < tabIds.length; i++) {
            ((TextView) findViewById(tabIds[i])).setTextColor(i == index ? getColor(R.color.colorPrimary) : Color.GRAY);
        }
    }
}
