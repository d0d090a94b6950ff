/*
 * Phone info screen that fills five labels once on open: brand, model, Android version, the real
 * screen size in pixels and the total size of the data partition.
 */
package tool.osadiw.rule.activty;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.format.Formatter;
import android.util.DisplayMetrics;
import android.widget.TextView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.uhhiu.osszq.hi.R;

import tool.osadiw.rule.ad.AdActivity;

/**
 * 手机信息: brand, model, Android version, screen size in pixels and total storage.
 */
public class ShowPhoneActivity extends AdActivity {

    /**
     * Launches the screen with the given int attached as the "type" extra.
     */
    public static void start(Activity activity, int type) {
        Intent starter = new Intent(activity, ShowPhoneActivity.class);
        starter.putExtra("type", type);
        activity.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_show_phone;
    }

    @Override
    protected void initViews() {
        QMUITopBarLayout topbar = findViewById(R.id.topbar);
        topbar.setTitle("手机信息");
        topbar.addLeftBackImageButton().setOnClickListener(v -> finish());
        DisplayMetrics metrics = new DisplayMetrics();
        // getRealMetrics counts the full display, including areas taken by system bars, unlike
        // getMetrics.
        getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        // getTotalBytes is the whole size of the partition holding the data directory, not its
        // free space.
        long storage = new StatFs(Environment.getDataDirectory().getPath()).getTotalBytes();
        setText(R.id.tv_brand, "品牌： " + Build.BRAND);
        setText(R.id.tv_model, "型号： " + Build.MODEL);
        setText(R.id.tv_version, "Android 版本： " + Build.VERSION.RELEASE);
        setText(R.id.tv_screen, "屏幕尺寸： " + metrics.widthPixels + " x " + metrics.heightPixels);
        setText(R.id.tv_storage, "总存储： " + Formatter.formatFileSize(this, storage));
    }

    /**
     * Each id passed in must be a TextView in the layout, because the found view is cast to one.
     */
    private void setText(int id, String text) {
        ((TextView) findViewById(id)).setText(text);
    }
}
