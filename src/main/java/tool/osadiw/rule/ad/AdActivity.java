package tool.osadiw.rule.ad;

import android.view.ViewGroup;

import tool.osadiw.rule.base.BaseActivity;

/**
 * No ad SDK is built in: showAd runs the after-ad hooks at once, and the ad containers stay empty.
 */
public abstract class AdActivity extends BaseActivity {

    protected void showAd() {
        onPostCreate();
        startCooling();
    }

    protected void onPostCreate() {
    }

    protected void startCooling() {
    }

    protected void onPageResumed() {
    }

    protected void checkCameraPermission() {
    }

    protected void loadAds(ViewGroup topContainer, ViewGroup bottomContainer) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        onPageResumed();
        checkCameraPermission();
    }
}
