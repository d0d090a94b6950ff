package tool.osadiw.rule.activty;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.b.b;
import butterknife.b.c;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.uhhiu.osszq.hi.R;

public class SafeActivity_ViewBinding implements Unbinder {

    @UiThread
    public SafeActivity_ViewBinding(final SafeActivity target, View view) {
        target.topbar = c.c(view, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
        target.tv_card_name = c.c(view, R.id.tv_card_name, "field 'tv_card_name'", TextView.class);
        target.tv_speed = c.c(view, R.id.tv_speed, "field 'tv_speed'", TextView.class);
        target.tv_ip = c.c(view, R.id.tv_ip, "field 'tv_ip'", TextView.class);
        target.tvshow_seed = c.c(view, R.id.tvshow_seed, "field 'tvshow_seed'", TextView.class);
        target.ll_content = c.c(view, R.id.ll_content, "field 'll_content'", LinearLayout.class);
        target.iv_wifi = c.c(view, R.id.iv_wifi, "field 'iv_wifi'", ImageView.class);
        target.iv_gg = c.c(view, R.id.iv_gg, "field 'iv_gg'", ImageView.class);
        target.iv_wangzhan = c.c(view, R.id.iv_wangzhan, "field 'iv_wangzhan'", ImageView.class);
        target.tv_dns = c.c(view, R.id.tv_dns, "field 'tv_dns'", TextView.class);

        view = c.b(view, androidx.legacy.v4.R.id.start, "field 'start' and method 'onClick'");
        target.start = (TextView) c.a(view, androidx.legacy.v4.R.id.start, "field 'start'", TextView.class);
        view.setOnClickListener((View.OnClickListener) (new b() {
            @Override
            public void a(View clicked) {
                target.onClick(clicked);
            }
        }));

    }

}
