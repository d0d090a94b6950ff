/*
 * Checks the settings tab and the screens it leads to. The recommendation switch changes its icon,
 * shows a toast and flips the static RecommendConfig flag, which the tab reads again after it is
 * rebuilt. Each settings item starts its screen with the expected type extra. The about screen
 * shows the version, and feedback clears the field and finishes. The article screen loads its HTML
 * with links and inline styles removed and images set to full width.
 */
package tool.osadiw.rule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.uhhiu.osszq.hi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import tool.osadiw.rule.activty.AboutActivity;
import tool.osadiw.rule.activty.ArticleDetailActivity;
import tool.osadiw.rule.activty.FeedbackActivity;
import tool.osadiw.rule.activty.MainActivity;
import tool.osadiw.rule.activty.PrivacyActivity;
import tool.osadiw.rule.ad.RecommendConfig;
import tool.osadiw.rule.entity.DataModel;

@RunWith(RobolectricTestRunner.class)
public class SettingTabTest {

    static boolean hasText(View view, String text) {
        // Unlike findViewsWithText, this needs the whole text to match exactly.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    private void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Runs work posted by the click before the test goes on.
        ShadowLooper.idleMainLooper();
    }

    private int icon(Activity activity) {
        ImageView view = activity.findViewById(R.id.qib_user_notice);
        // The icon must be visible; the resource id it was built from tells which icon it is.
        assertEquals(View.VISIBLE, view.getVisibility());
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void switchFlipsAndItemsOpenTheirScreens() {
        RuntimeEnvironment.getApplication().getSharedPreferences("LuckyPrivacy", Context.MODE_PRIVATE).edit().putBoolean("first", false).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main, R.id.tab_setting);
        // Recommendations start switched on.
        assertEquals(R.mipmap.icon_set_notice_open, icon(main));
        tap(main, R.id.qib_user_notice);
        assertEquals("个性化推荐已关闭", ShadowToast.getTextOfLatestToast());
        assertEquals(R.mipmap.icon_set_notice_close, icon(main));
        // Leaving the tab and coming back rebuilds it, so the icon is read again from the stored
        // setting.
        tap(main, R.id.tab_home);
        tap(main, R.id.tab_setting);
        // The flag is static and outlives this screen; the next taps switch it back on.
        assertFalse(RecommendConfig.isPersonalizedEnabled());
        assertEquals(R.mipmap.icon_set_notice_close, icon(main));
        tap(main, R.id.qib_user_notice);
        assertEquals("个性化推荐已开启", ShadowToast.getTextOfLatestToast());
        assertEquals(R.mipmap.icon_set_notice_open, icon(main));
        assertTrue(RecommendConfig.isPersonalizedEnabled());

        // A -1 entry means the screen gets no type extra, since getIntExtra then returns its
        // default.
        Object[][] items = {{R.id.layoutAbout, AboutActivity.class, -1}, {R.id.feedback, FeedbackActivity.class, -1},
                {R.id.policy, PrivacyActivity.class, 1}, {R.id.layoutPrivacy, PrivacyActivity.class, 0}};
        for (Object[] item : items) {
            tap(main, (Integer) item[0]);
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(((Class<?>) item[1]).getName(), started.getComponent().getClassName());
            assertEquals(item[2], started.getIntExtra("type", -1));
        }
    }

    @Test
    public void aboutShowsVersion() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("V1.3", ((TextView) about.findViewById(R.id.tvVersion)).getText().toString());
        assertTrue(hasText(about.findViewById(R.id.topBar), "关于我们"));
    }

    @Test
    public void feedbackSubmitThanksAndCloses() {
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        EditText content = feedback.findViewById(R.id.etContent);
        content.setText("希望增加水平仪");
        tap(feedback, R.id.btnSubmit);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // The field is cleared on submit before the screen finishes.
        assertEquals("", content.getText().toString());
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void articleIsShownWithoutLinksAndWithFullWidthImages() throws Exception {
        DataModel model = new DataModel();
        model.title = "如何测量角度";
        // The content holds one link and one image with an inline width, and the screen must
        // remove both.
        model.content = "<p>先看<a href=\"https://example.com/more\">这篇说明</a>。</p><p><img src=\"a.png\" style=\"width:50px\"></p>";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArticleDetailActivity.class).putExtra("model", model);
        ArticleDetailActivity activity = Robolectric.buildActivity(ArticleDetailActivity.class, intent).setup().get();
        assertTrue(hasText(activity.findViewById(R.id.topbar), "如何测量角度"));
        ShadowWebView web = shadowOf((android.webkit.WebView) activity.findViewById(R.id.webView));
        // Polls for at most 500 * 10 ms = 5 s until the article HTML is loaded.
        for (int i = 0; i < 500 && web.getLastLoadDataWithBaseURL() == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        String html = web.getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("这篇说明") && html.contains("<body>"));
        // The text "href" must not appear anywhere, and no style attribute may be left.
        assertFalse(html, html.contains("href") || html.contains("style=\""));
        // The image keeps its src and is given width 100% and height auto.
        assertTrue(html, html.contains("<img src=\"a.png\" width=\"100%\" height=\"auto\">"));
    }
}
