/*
 * Groups three independent reads. The speed test needs the two-argument constructor because it
 * posts to the stored handler and checks the stored context. getIpAddress is static and
 * getDnsAddress uses only its argument, so the empty constructor is enough for those two.
 */
package tool.osadiw.rule.transfer;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.TrafficStats;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.SystemClock;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Reads this device's network details: the download speed (sent to a handler as message 100 once a
 * second while the owning activity lives), its IPv4 address and the active network's DNS server.
 */
public class NetworkInfoHelper {

    public static final int MSG_SPEED = 100;

    private Context context;

    private Handler handler;

    private long lastRxBytes;

    private long lastTime;

    public NetworkInfoHelper(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    public NetworkInfoHelper() {
    }

    /** Sends the bytes received per second as text ("12.5KB/s") to the handler every second. */
    public void startSpeedTest() {
        // The starting counters are taken now, so the first tick one second later measures only
        // that second.
        lastRxBytes = totalRxBytes();
        lastTime = SystemClock.elapsedRealtime();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // This is the only stop: the runnable stops rescheduling itself once an activity
                // context is finishing or destroyed, and with any other context it keeps going.
                if (context instanceof Activity
                        && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed())) {
                    return;
                }
                long rx = totalRxBytes();
                long now = SystemClock.elapsedRealtime();
                // Bytes received since the last tick, scaled to one second: 25,600 bytes over 1000
                // ms gives 25,600 B/s. A counter that went backwards counts as 0, and the elapsed
                // time is at least 1 ms so there is no division by zero.
                long bytesPerSecond = Math.max(0, rx - lastRxBytes) * 1000 / Math.max(1, now - lastTime);
                lastRxBytes = rx;
                lastTime = now;
                handler.obtainMessage(MSG_SPEED, formatSpeed(bytesPerSecond)).sendToTarget();
                handler.postDelayed(this, 1000);
            }
        }, 1000);
    }

    private static long totalRxBytes() {
        long rx = TrafficStats.getTotalRxBytes();
        // Devices without traffic statistics report UNSUPPORTED; 0 is used instead, so the speed
        // then reads 0.0KB/s.
        return rx == TrafficStats.UNSUPPORTED ? 0 : rx;
    }

    private static String formatSpeed(long bytesPerSecond) {
        double kb = bytesPerSecond / 1024.0;
        // At 1024 KB/s and above the unit switches: 1,572,864 B/s is 1536 KB and prints as
        // 1.5MB/s. Locale.US keeps the decimal separator a dot.
        if (kb >= 1024) {
            return String.format(Locale.US, "%.1fMB/s", kb / 1024);
        }
        return String.format(Locale.US, "%.1fKB/s", kb);
    }

    /** This device's IPv4 address: the Wi-Fi one, else the first non-loopback interface's; "" if none. */
    public static String getIpAddress(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiManager == null ? null : wifiManager.getConnectionInfo();
        if (info != null && info.getIpAddress() != 0) {
            int ip = info.getIpAddress();
            // WifiInfo gives the address with the first octet in the lowest byte, so 0x0101A8C0
            // reads as 192.168.1.1.
            return (ip & 0xff) + "." + (ip >> 8 & 0xff) + "." + (ip >> 16 & 0xff) + "." + (ip >> 24 & 0xff);
        }
        try {
            // Falls back to the first IPv4 non-loopback address in interface order, for example
            // when the device is not on Wi-Fi.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            // no interfaces readable: no address
        }
        return "";
    }

    /** The active network's first DNS server, or "" when there is none. */
    public String getDnsAddress(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        Network network = cm == null ? null : cm.getActiveNetwork();
        LinkProperties properties = network == null ? null : cm.getLinkProperties(network);
        if (properties == null) {
            return "";
        }
        List<InetAddress> servers = properties.getDnsServers();
        return servers.isEmpty() ? "" : servers.get(0).getHostAddress();
    }
}
