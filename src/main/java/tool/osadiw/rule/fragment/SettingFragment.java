/*
 * Settings tab that loads a banner and manages a personalized-recommendation toggle icon. initView
 * makes the icon reflect RecommendConfig and shows it only for three listed channel names.
 * viewClick opens About or Feedback, starts PrivacyActivity in one of two modes, or flips the
 * RecommendConfig flag. When the flag flips, the icon, the stored value and a toast change
 * together, so they stay in step.
 */
package tool.osadiw.rule.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.uhhiu.osszq.hi.R;

import tool.osadiw.rule.activty.AboutActivity;
import tool.osadiw.rule.activty.FeedbackActivity;
import tool.osadiw.rule.activty.PrivacyActivity;
import tool.osadiw.rule.ad.AdFragment;
import tool.osadiw.rule.ad.RecommendConfig;

public class SettingFragment extends AdFragment {

    @BindView
    ImageView qib_user_notice;
    @BindView
    FrameLayout fl;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_setting_ui;
    }

    @Override
    protected void initView() {
        loadBanner(fl);
        // The icon is chosen from the stored flag on each initView, so it matches whatever
        // viewClick saved last.
        if (RecommendConfig.isPersonalizedEnabled()) {
            qib_user_notice.setImageResource(R.mipmap.icon_set_notice_open);
        } else {
            qib_user_notice.setImageResource(R.mipmap.icon_set_notice_close);
        }
        //个性化推荐开关只在这些渠道显示
        if ("vivo".equals(getString(R.string.channel)) || "xiaomi".equals(getString(R.string.channel)) || "baidu".equals(getString(R.string.channel))) {
            // The channel string resource is compared against three fixed names; any other value
            // hides the toggle with GONE, which also removes it from layout.
            qib_user_notice.setVisibility(View.VISIBLE);
        } else {
            qib_user_notice.setVisibility(View.GONE);
        }
    }

    @OnClick
    public void viewClick(View v) {
        // Stays null for the cases that return early or only flip the flag, which skips the
        // startActivity call at the end.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.layoutAbout:
                intent = new Intent(getActivity(), AboutActivity.class);
                break;
            case R.id.feedback:
                intent = new Intent(getActivity(), FeedbackActivity.class);
                break;
            case R.id.policy:
                // Both privacy entries return straight away, handing the launch to
                // PrivacyActivity.start; they differ only in the int passed, 1 here and 0 below.
                PrivacyActivity.start(getContext(), 1);
                return;
            case R.id.layoutPrivacy:
                PrivacyActivity.start(getContext(), 0);
                return;
            case R.id.qib_user_notice:
                // Reads the current flag, then sets the opposite icon, stores the inverted value
                // and shows a matching short toast; for example, a true flag becomes false with
                // the close icon.
                if (RecommendConfig.isPersonalizedEnabled()) {
                    qib_user_notice.setImageResource(R.mipmap.icon_set_notice_close);
                    RecommendConfig.setPersonalizedEnabled(false);
                    Toast.makeText(getActivity(), "个性化推荐已关闭", Toast.LENGTH_SHORT).show();
                } else {
                    qib_user_notice.setImageResource(R.mipmap.icon_set_notice_open);
                    RecommendConfig.setPersonalizedEnabled(true);
                    Toast.makeText(getActivity(), "个性化推荐已开启", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }


}
