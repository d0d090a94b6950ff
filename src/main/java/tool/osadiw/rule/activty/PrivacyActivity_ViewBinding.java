/*
 * Binds PrivacyActivity's webView and topBar fields from the inflated view by id. Butter Knife's
 * findRequiredViewAsType throws if either view is missing or of another type, so both ids must
 * exist in privacy_ui.
 */
package tool.osadiw.rule.activty;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.uhhiu.osszq.hi.R;

public class PrivacyActivity_ViewBinding implements Unbinder {

    @UiThread
    public PrivacyActivity_ViewBinding(PrivacyActivity target, View view) {
        target.webView = Utils.findRequiredViewAsType(view, R.id.webView, "field 'webView'", WebView.class);
        target.topBar = Utils.findRequiredViewAsType(view, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
    }

}
