/*
 * Network tools screen: on open, it fills three labels once, with the connection type, the device
 * IP address and the DNS server, taken from the system and NetworkInfoHelper. Nothing refreshes
 * them while the screen stays open.
 */
package tool.osadiw.rule.activty;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.uhhiu.osszq.hi.R;

import tool.osadiw.rule.ad.AdActivity;
import tool.osadiw.rule.transfer.NetworkInfoHelper;

/**
 * 网络工具: the connection type (Wi-Fi, mobile or none), IP address and DNS server.
 */
public class NetUtilActivity extends AdActivity {

    /**
     * Launches the screen with the given int attached as the "type" extra.
     */
    public static void start(Context mContext, int type) {
        Intent starter = new Intent(mContext, NetUtilActivity.class);
        starter.putExtra("type", type);
        mContext.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_net_util;
    }

    @Override
    protected void initViews() {
        QMUITopBarLayout topbar = findViewById(R.id.topbar);
        topbar.setTitle("网络工具");
        topbar.addLeftBackImageButton().setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_net_type)).setText("网络类型： " + getNetworkType());
        ((TextView) findViewById(R.id.tv_ip)).setText("IP地址： " + NetworkInfoHelper.getIpAddress(this));
        ((TextView) findViewById(R.id.tv_dns)).setText("DNS： " + new NetworkInfoHelper().getDnsAddress(this));
    }

    private String getNetworkType() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo gives null when no network is active. That case and a network that
        // is not yet connected both show 无网络.
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "无网络";
        }
        // Wi-Fi is checked before mobile; the two type constants are distinct, so at most one of
        // these branches matches.
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "Wi-Fi";
        }
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            return "移动网络";
        }
        // Other transports, such as Ethernet or Bluetooth tethering, show the system's own type
        // name.
        return info.getTypeName();
    }
}
