/*
 * Binds ColdActivity's topBar and tv_temprature fields and wires the qib_temprature view to
 * activity.onClick. It is the only view given that listener here. DebouncingOnClickListener drops
 * a click that arrives right after another, so a quick double tap does not call onClick twice.
 */
package tool.osadiw.rule.activty;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.uhhiu.osszq.hi.R;

public class ColdActivity_ViewBinding implements Unbinder {

    @UiThread
    public ColdActivity_ViewBinding(ColdActivity activity, View source) {
        activity.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);

        View view = Utils.findRequiredView(source, R.id.qib_temprature, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClick(v);
            }
        });
        activity.tv_temprature = Utils.findRequiredViewAsType(source, R.id.tv_temprature, "field 'tv_temprature'", TextView.class);
    }
}
