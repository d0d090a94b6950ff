/*
 * Shows one article from a DataModel passed in the intent. The title goes in the top bar. The
 * content is turned into HTML by HtmlUtils.toHtml, cleaned with Jsoup on a worker thread, and then
 * loaded into the web view. A loading indicator covers the time between these steps.
 */
package tool.osadiw.rule.activty;

import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.uhhiu.osszq.hi.R;

import java.util.Iterator;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import tool.osadiw.rule.transfer.HtmlUtils;
import tool.osadiw.rule.ad.AdActivity;
import tool.osadiw.rule.entity.DataModel;
import tool.osadiw.rule.view.ProgressWebView;

public class ArticleDetailActivity extends AdActivity {

    @BindView
    QMUITopBarLayout topBar;

    @BindView
    ProgressWebView webView;

    @BindView
    ViewGroup bannerView;

    private void loadArticle(String content) {
        showLoading("加载中...");
        new Thread() {
            @Override
            public void run() {
                super.run();
                Document document = Jsoup.parse(content);
                document.getElementsByClass("single-content");
                for (Element img : document.getElementsByTag("img")) {
                    // Inline styles are dropped and 100% width with auto height is set, so each
                    // image scales to the page width and keeps its proportions.
                    img.removeAttr("style");
                    img.attr("width", "100%").attr("height", "auto");
                }
                // Strip links from the article
                Iterator<Element> iterator = document.getElementsByTag("a").iterator();
                while (iterator.hasNext()) {
                    // Without href the anchors stay as text but cannot be followed inside the web
                    // view.
                    iterator.next().removeAttr("href");
                }
                Elements replyRead = document.getElementsByClass("reply-read");
                if (replyRead != null) {
                    replyRead.remove();
                }
                final String html = document.html();
                // Views may only be touched on the main thread, so the finished HTML is posted
                // through the top bar's handler.
                topBar.post(() -> {
                    hideLoading();
                    // With a null base URL, relative links and image paths in the HTML have
                    // nothing to resolve against.
                    webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
                });
            }
        }.start();
    }

    private void onBackClick(View v) {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.web_ui;
    }

    @Override
    protected void initView() {
        topBar.addLeftBackImageButton().setOnClickListener(v -> onBackClick(v));
        // The starting intent must carry a DataModel under "model"; without it, the next line
        // throws.
        DataModel dataModel = (DataModel) getIntent().getSerializableExtra("model");
        topBar.setTitle(dataModel.title);
        loadArticle(HtmlUtils.toHtml(dataModel.content));
    }
}
