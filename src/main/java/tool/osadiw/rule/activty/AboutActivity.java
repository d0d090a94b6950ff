/*
 * About screen: sets the top bar title to 关于我们, adds a back button that closes the activity, and
 * fills the version text view.
 */
package tool.osadiw.rule.activty;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.uhhiu.osszq.hi.R;

import tool.osadiw.rule.base.BaseActivity;

public class AboutActivity extends BaseActivity {
    @BindView
    QMUITopBarLayout topBar;

    @BindView
    TextView version;

    private void onBackClick(View v) {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.about_ui;
    }

    @Override
    protected void initView() {
        topBar.setTitle("关于我们");
        topBar.addLeftBackImageButton().setOnClickListener(v -> onBackClick(v));
        // The version shown is fixed text here, not read from the installed package.
        version.setText("V1.3");
    }
}
