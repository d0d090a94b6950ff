/*
 * Binds SafeActivity's ten view fields by id and wires the start button to its onClick. Each
 * lookup uses Butter Knife's required-view helpers, which throw when a view is missing or has a
 * different type, so every id here must exist in the activity's layout.
 */
package tool.osadiw.rule.activty;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.uhhiu.osszq.hi.R;

public class SafeActivity_ViewBinding implements Unbinder {

    @UiThread
    public SafeActivity_ViewBinding(final SafeActivity target, View view) {
        target.topbar = Utils.findRequiredViewAsType(view, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
        target.tv_card_name = Utils.findRequiredViewAsType(view, R.id.tv_card_name, "field 'tv_card_name'", TextView.class);
        target.tv_speed = Utils.findRequiredViewAsType(view, R.id.tv_speed, "field 'tv_speed'", TextView.class);
        target.tv_ip = Utils.findRequiredViewAsType(view, R.id.tv_ip, "field 'tv_ip'", TextView.class);
        target.tvshow_seed = Utils.findRequiredViewAsType(view, R.id.tvshow_seed, "field 'tvshow_seed'", TextView.class);
        target.ll_content = Utils.findRequiredViewAsType(view, R.id.ll_content, "field 'll_content'", LinearLayout.class);
        target.iv_wifi = Utils.findRequiredViewAsType(view, R.id.iv_wifi, "field 'iv_wifi'", ImageView.class);
        target.iv_gg = Utils.findRequiredViewAsType(view, R.id.iv_gg, "field 'iv_gg'", ImageView.class);
        target.iv_wangzhan = Utils.findRequiredViewAsType(view, R.id.iv_wangzhan, "field 'iv_wangzhan'", ImageView.class);
        target.tv_dns = Utils.findRequiredViewAsType(view, R.id.tv_dns, "field 'tv_dns'", TextView.class);

        // The start button's id comes from another R class, and SafeActivity.onPostCreate compares
        // against the same id, so the two must stay in step. The untyped findRequiredView is used
        // because the view serves both as the field, cast on the next line, and as the click
        // source.
        view = Utils.findRequiredView(view, androidx.legacy.v4.R.id.start, "field 'start' and method 'onClick'");
        target.start = Utils.castView(view, androidx.legacy.v4.R.id.start, "field 'start'", TextView.class);
        // DebouncingOnClickListener ignores a click that arrives before the previous one has been
        // processed, so a quick double tap does not start a run and then immediately stop it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });

    }

}
