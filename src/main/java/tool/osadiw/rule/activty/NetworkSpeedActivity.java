/*
 * Network speed screen. NetworkInfoHelper gets the main-thread handler and sends it MSG_SPEED
 * messages whose obj is the speed text. The handler puts that text into the speed label. On
 * destroy, pending speed messages are dropped.
 */
package tool.osadiw.rule.activty;

import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.uhhiu.osszq.hi.R;

import tool.osadiw.rule.ad.AdActivity;
import tool.osadiw.rule.transfer.NetworkInfoHelper;

/**
 * 网速测试: the live download speed, updated every second, and this device's IP address.
 */
public class NetworkSpeedActivity extends AdActivity {

    private TextView tvSpeed;

    /**
     * Bound to the main looper, so the label is always set on the UI thread whatever thread sends
     * the message. Returning true marks every message as handled.
     */
    private final Handler speedHandler = new Handler(Looper.getMainLooper(), msg -> {
        if (msg.what == NetworkInfoHelper.MSG_SPEED) {
            tvSpeed.setText("当前网速： " + msg.obj);
        }
        return true;
    });

    @Override
    protected int getLayoutId() {
        return R.layout.activity_network_speed;
    }

    @Override
    protected void initViews() {
        QMUITopBarLayout topbar = findViewById(R.id.topbar);
        topbar.setTitle("网速测试");
        topbar.addLeftBackImageButton().setOnClickListener(v -> finish());
        tvSpeed = findViewById(R.id.tv_speed);
        // Placeholder until the first MSG_SPEED message arrives.
        tvSpeed.setText("当前网速： 0.0KB/s");
        ((TextView) findViewById(R.id.tv_ip)).setText("IP地址： " + NetworkInfoHelper.getIpAddress(this));
        new NetworkInfoHelper(this, speedHandler).startSpeedTest();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes queued speed messages so none update the label after the screen is gone.
        speedHandler.removeMessages(NetworkInfoHelper.MSG_SPEED);
    }
}
