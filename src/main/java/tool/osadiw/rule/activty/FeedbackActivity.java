/*
 * Feedback screen with a text box. The back button closes it, and the submit button shows a
 * success tip, empties the box and closes the screen.
 */
package tool.osadiw.rule.activty;

import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.uhhiu.osszq.hi.R;

import tool.osadiw.rule.base.BaseActivity;

public class FeedbackActivity extends BaseActivity {

    @BindView
    QMUITopBarLayout topBar;

    @BindView
    EditText etContent;

    private void onBackClick(View v) {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initView() {
        topBar.setTitle("建议反馈");
        topBar.addLeftBackImageButton().setOnClickListener(v -> onBackClick(v));
    }

    @OnClick
    public void onViewClick(View v) {
        // Clicks from views with other ids that reach this handler are ignored.
        if (v.getId() == R.id.btnSubmit) {
            showNormalTip(etContent, "提交成功");
            etContent.setText("");
            finish();
        }
    }

}
