/*
 * Checks that PrivacyActivity loads its pages from a local PolicyServer listening on the port
 * named in R.string.policy_server, and falls back to the bundled asset pages. The page arrives
 * asynchronously, so open polls the WebView until a URL is loaded. The dialog links are matched to
 * the agreement and privacy pages. A server that knows no page and a server that is not running
 * both lead to the assets. After a page finishes, the screen calls a script with the app name, and
 * the asset page defines that script.
 */
package tool.osadiw.rule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.uhhiu.osszq.hi.R;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import policyserver.PolicyServer;
import tool.osadiw.rule.activty.MainActivity;
import tool.osadiw.rule.activty.PrivacyActivity;

@RunWith(RobolectricTestRunner.class)
public class SettingTabPolicyTest {

    /**
     * Set only by tests that start a server; stopServer leaves it alone when it is null.
     */
    private PolicyServer server;

    @After
    public void stopServer() {
        if (server != null) server.stop();
    }

    private void startServer(Map<String, String> pages) throws Exception {
        // Only the port is taken from the configured URL; the server then listens on that port.
        int port = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.policy_server)).getPort();
        server = new PolicyServer(port, pages).start();
    }

    private WebView open(Intent intent) throws Exception {
        PrivacyActivity activity = Robolectric.buildActivity(PrivacyActivity.class, intent).setup().get();
        WebView view = activity.findViewById(R.id.webView);
        // Polls for at most 1000 * 10 ms = 10 s: the sleep lets the background request finish, and
        // the idle runs the callback it posts.
        for (int i = 0; i < 1000 && shadowOf(view).getLastLoadedUrl() == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        return view;
    }

    private WebView open(int type) throws Exception {
        // Type 0 loads the privacy page and type 1 the agreement page, as the fallback test shows.
        return open(new Intent(RuntimeEnvironment.getApplication(), PrivacyActivity.class).putExtra("type", type));
    }

    @Test
    public void dialogLinksOpenTheServersPages() throws Exception {
        Map<String, String> pages = new HashMap<>();
        // The keys are the package name and the package name plus ".UserRule"; the values are the
        // page names that appear in the URLs expected below.
        pages.put("com.uhhiu.osszq.hi", "privacy-vivo.html");
        pages.put("com.uhhiu.osszq.hi.UserRule", "agreement-vivo.html");
        startServer(pages);
        Robolectric.buildActivity(MainActivity.class).setup();
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.message);
        ClickableSpan[] links = ((Spanned) message.getText()).getSpans(0, message.length(), ClickableSpan.class);
        // links[0] opens the agreement page and links[1] the privacy page.
        String[] expected = {"http://203.0.113.10/m/agreement-vivo.html", "http://203.0.113.10/m/privacy-vivo.html"};
        for (int i = 0; i < 2; i++) {
            links[i].onClick(message);
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(expected[i], shadowOf(open(started)).getLastLoadedUrl());
        }
    }

    @Test
    public void unknownPageFallsBackToTheAssets() throws Exception {
        // An empty map gives a running server that knows no page, which must lead to the assets.
        startServer(new HashMap<>());
        assertEquals("file:///android_asset/privacy_policy.html", shadowOf(open(0)).getLastLoadedUrl());
        assertEquals("file:///android_asset/user_agreement.html", shadowOf(open(1)).getLastLoadedUrl());
    }

    @Test
    public void serverDownShowsTheAssetPageWithNames() throws Exception {
        // No server is started here, so the request fails and the asset page is used.
        WebView view = open(1);
        ShadowWebView web = shadowOf(view);
        assertEquals("file:///android_asset/user_agreement.html", web.getLastLoadedUrl());
        // The dialog the screen opened has been closed once the fallback page was chosen.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("file:///android_asset/privacy_policy.html", shadowOf(open(0)).getLastLoadedUrl());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The shadow WebView never finishes a page, so the client's callback is called here by
        // hand.
        web.getWebViewClient().onPageFinished(view, web.getLastLoadedUrl());
        assertEquals("textModify('测量工具箱')", web.getLastEvaluatedJavascript());
        Context app = RuntimeEnvironment.getApplication();
        try (InputStream in = app.getAssets().open("user_agreement.html")) {
            String page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            // The asset must define the script functions the screen calls after loading.
            assertTrue(page.contains("function setCompany(") && page.contains("function textModify("));
        }
    }
}
