/*
 * Fills AboutActivity's topBar and version fields from the inflated layout, using the ids topBar
 * and tvVersion. findRequiredViewAsType throws, naming the field, if a view is missing or has the
 * wrong type.
 */
package tool.osadiw.rule.activty;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.uhhiu.osszq.hi.R;

public class AboutActivity_ViewBinding implements Unbinder {

    @UiThread
    public AboutActivity_ViewBinding(AboutActivity activity, View source) {
        activity.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
        activity.version = Utils.findRequiredViewAsType(source, R.id.tvVersion, "field 'version'", TextView.class);
    }
}
