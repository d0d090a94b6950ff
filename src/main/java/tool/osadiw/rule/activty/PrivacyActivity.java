/*
 * Shows either the privacy policy or the user agreement in a WebView, chosen by the integer "type"
 * extra passed through start. initViews configures the WebView and then calls one of two loaders.
 * Each loader asks the policy endpoint for a page path: code 200 loads the returned remote page,
 * while any other code or a request error loads a bundled asset page. Whenever a page finishes
 * loading, the WebViewClient runs two page scripts that fill in the company and app names. The
 * loading indicator shown at request start is hidden in onComplete or onError.
 */
package tool.osadiw.rule.activty;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.rxjava.rxlife.RxLife;
import com.uhhiu.osszq.hi.R;

import io.reactivex.observers.DisposableObserver;

import rxhttp.wrapper.param.RxHttp;
import rxhttp.wrapper.param.RxHttpNoBodyParam;

import tool.osadiw.rule.base.BaseActivity;
import tool.osadiw.rule.entity.ChannelIdConfig;
import tool.osadiw.rule.entity.PolicyInfoModel;

public class PrivacyActivity extends BaseActivity {

    @BindView
    WebView webView;
    @BindView
    QMUITopBarLayout topBar;


    /**
     * Requests the privacy-policy page info. RxLife.asOnMain binds the subscription to this
     * activity's lifecycle and delivers the response on the main thread, so the WebView can be
     * touched directly in the callbacks.
     */
    private void loadPrivacyPolicy() {
        showLoading("加载中...");
        RxHttpNoBodyParam request = RxHttp.get("api/getPolicyInfo");
        request.add("umengid", "com.uhhiu.osszq.hi");
        request.add("channelId", ChannelIdConfig.getValue());
        request.asClass(PolicyInfoModel.class).as(RxLife.asOnMain(this)).subscribe(new DisposableObserver<PolicyInfoModel>() {
            @Override
            public void onNext(PolicyInfoModel value) {
                System.out.println("onNext: " + value);
                // Any code other than 200 falls back to the local asset, so a page is still shown.
                // onNext itself does not hide the loading indicator; that is left to onComplete.
                if (value.getCode() == 200) {
                    webView.loadUrl("http://203.0.113.10/m/" + value.getObj().getPageUrl());
                } else {
                    webView.loadUrl("file:///android_asset/privacy_policy.html");
                }
            }

            @Override
            public void onError(Throwable e) {
                System.out.println("onError: " + e.getMessage());
                hideLoading();
                webView.loadUrl("file:///android_asset/privacy_policy.html");
            }

            @Override
            public void onComplete() {
                System.out.println("onComplete");
                hideLoading();
            }
        });

    }

    /**
     * Same flow as loadPrivacyPolicy, but with the user-agreement identifier and
     * user_agreement.html as the fallback page.
     */
    private void loadUserAgreement() {
        showLoading("加载中...");
        RxHttpNoBodyParam request = RxHttp.get("api/getPolicyInfo");
        request.add("umengid", "com.uhhiu.osszq.hi.UserRule");
        request.add("channelId", ChannelIdConfig.getValue());
        request.asClass(PolicyInfoModel.class).as(RxLife.asOnMain(this)).subscribe(new DisposableObserver<PolicyInfoModel>() {
            @Override
            public void onNext(PolicyInfoModel value) {
                System.out.println("onNext: " + value);
                if (value.getCode() == 200) {
                    webView.loadUrl("http://203.0.113.10/m/" + value.getObj().getPageUrl());
                } else {
                    webView.loadUrl("file:///android_asset/user_agreement.html");
                }
            }

            @Override
            public void onError(Throwable e) {
                System.out.println("onError: " + e.getMessage());
                hideLoading();
                webView.loadUrl("file:///android_asset/user_agreement.html");
            }

            @Override
            public void onComplete() {
                System.out.println("onComplete");
                hideLoading();
            }
        });


    }


    /**
     * A type of 0 opens the privacy policy; any other value opens the user agreement.
     */
    public static void start(Context mContext, int type) {
        Intent starter = new Intent(mContext, PrivacyActivity.class);
        starter.putExtra("type", type);
        mContext.startActivity(starter);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.privacy_ui;
    }

    @Override
    protected void initViews() {
        // A missing extra defaults to 0, which selects the privacy policy.
        int type = getIntent().getIntExtra("type", 0);
        // JavaScript must be enabled for the evaluateJavascript calls in onPageFinished to have
        // any effect.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Calls setCompany, a function the loaded page is expected to define, passing the
                // company name inside single quotes; the returned value is ignored. This runs for
                // every finished page, remote or bundled.
                webView.evaluateJavascript("setCompany('" + getString(R.string.companyname) + "')", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {

                    }
                });
                // textModify receives the app name in the same way, after setCompany has been
                // queued.
                webView.evaluateJavascript("textModify('" + getString(org.litepal.R.string.app_name) + "')", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {

                    }
                });
            }
        });
        if (type == 0) {
            topBar.setTitle("隐私政策");
            loadPrivacyPolicy();
        } else {
            topBar.setTitle("用户协议");
            loadUserAgreement();
        }
        topBar.addLeftBackImageButton().setOnClickListener(v -> onBackClick(v));
    }

    private void onBackClick(View v) {
        finish();
    }


}
