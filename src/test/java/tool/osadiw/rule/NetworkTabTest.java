/*
 * Checks the network tab and its four screens against a host network faked before each test. The
 * setup gives a connected Wi-Fi network with two DNS servers, a Wi-Fi IP and a SIM operator code.
 * The tests look for texts anywhere in the window and move the main looper's clock to drive timed
 * work: the diagnosis run, the once-a-second speed updates and their stop after finish. The last
 * tests cover the IP fallback when Wi-Fi reports none and the device facts on the phone screen.
 */
package tool.osadiw.rule;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.view.View;

import com.uhhiu.osszq.hi.R;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.*;

import tool.osadiw.rule.activty.*;
import tool.osadiw.rule.transfer.NetworkInfoHelper;

@RunWith(RobolectricTestRunner.class)
public class NetworkTabTest {
    /**
     * JUnit makes a new instance for each test, so these fields always refer to that test's
     * application.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);

    @Before
    public void hostNetwork() throws Exception {
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        LinkProperties lp = new LinkProperties();
        lp.setDnsServers(Arrays.asList(InetAddress.getByName("192.0.2.53"), InetAddress.getByName("192.0.2.54")));
        // Link properties are keyed by the active network, so this must follow
        // setActiveNetworkInfo.
        shadowOf(cm).setLinkProperties(cm.getActiveNetwork(), lp);
        setWifiIp("192.168.1.23");
        shadowOf(app.getSystemService(TelephonyManager.class)).setSimOperator("46001");
    }

    private void setWifiIp(String ip) throws Exception {
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        // With null the WifiInfo has no address, which forces the helper's fallback.
        if (ip != null) shadowOf(wifi).setInetAddress(InetAddress.getByName(ip));
        shadowOf(app.getSystemService(WifiManager.class)).setConnectionInfo(wifi);
    }

    private static void assertShows(Activity a, String... texts) {
        for (String text : texts) {
            ArrayList<View> found = new ArrayList<>();
            // findViewsWithText matches case-insensitive substrings of the shown text, so "15" is
            // also found inside a longer text.
            a.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            assertFalse("shows " + text, found.isEmpty());
        }
    }

    private static void idle(int seconds) {
        // With 0 seconds only the tasks already due are run.
        ShadowLooper.idleMainLooper(seconds, java.util.concurrent.TimeUnit.SECONDS);
    }

    @Test
    public void networkTabOpensItsFourScreens() {
        app.getSharedPreferences("LuckyPrivacy", Context.MODE_PRIVATE).edit().putBoolean("first", false).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_network).performClick();
        idle(0);
        int[] menus = {R.id.menu0, R.id.menu1, R.id.menu2, R.id.menu3};
        Class<?>[] screens = {NetworkSpeedActivity.class, SafeActivity.class, NetUtilActivity.class, ShowPhoneActivity.class};
        // A missing extra also reads as 0 below, so the first two entries pass whether or not the
        // extra is set.
        int[] types = {0, 0, 3, 2};
        for (int i = 0; i < 4; i++) {
            main.findViewById(menus[i]).performClick();
            idle(0);
            // Each tap's intent is taken off the queue here, so the next round sees only its own.
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            assertEquals(types[i], next.getIntExtra("type", 0));
        }
    }

    @Test
    public void safeScreenShowsNetworkAndFinishesDiagnosis() {
        SafeActivity a = Robolectric.buildActivity(SafeActivity.class).setup().get();
        assertShows(a, "网络安全检测", "中国联通", "192.168.1.23", "192.0.2.53");
        a.findViewById(R.id.start).performClick();
        idle(1);
        // After one second the button has its stop label, and the speed is 0.0 KB/s because the
        // byte count has not changed.
        assertShows(a, "停止检测", "当前网速： 0.0KB/s");
        assertEquals(View.VISIBLE, a.findViewById(R.id.iv_wifi).getVisibility());
        // The diagnosis ends within these 5 further seconds, 6 in all, and shows its toast.
        idle(5);
        assertEquals("诊断完成，您的网络正常", ShadowToast.getTextOfLatestToast());
        assertShows(a, "开始检测");
    }

    @Test
    public void secondTapStopsDiagnosis() {
        SafeActivity a = Robolectric.buildActivity(SafeActivity.class).setup().get();
        a.findViewById(R.id.start).performClick();
        idle(0);
        a.findViewById(R.id.start).performClick();
        // Six seconds, which covers a full run, pass after the stop; no toast and a hidden icon
        // show that the pending work was dropped.
        idle(6);
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, a.findViewById(R.id.iv_wifi).getVisibility());
        assertShows(a, "开始检测");
    }

    @Test
    public void speedFollowsTrafficUntilFinished() {
        // This count is the baseline before the screen starts measuring.
        ShadowTrafficStats.setTotalRxBytes(1000);
        NetworkSpeedActivity a = Robolectric.buildActivity(NetworkSpeedActivity.class).setup().get();
        assertShows(a, "网速测试", "192.168.1.23");
        // 12800 more bytes in one second is 12800 / 1024 = 12.5 KB/s.
        ShadowTrafficStats.setTotalRxBytes(1000 + 12800);
        idle(1);
        assertShows(a, "12.5KB/s");
        // 13800 is the previous total, so exactly 3 * 1024 * 1024 bytes arrive in one second: 3.0
        // MB/s.
        ShadowTrafficStats.setTotalRxBytes(13800 + 3 * 1024 * 1024);
        idle(1);
        assertShows(a, "3.0MB/s");
        a.finish();
        // A jump after finish leaves the old value, so the updates stop with the screen.
        ShadowTrafficStats.setTotalRxBytes(100_000_000);
        idle(2);
        assertShows(a, "3.0MB/s");
    }

    @Test
    public void netUtilShowsConnection() {
        Activity a = Robolectric.buildActivity(NetUtilActivity.class).setup().get();
        assertShows(a, "网络工具", "Wi-Fi", "192.168.1.23", "192.0.2.53");
    }

    @Test
    public void netUtilWithoutNetwork() {
        // With no active network the screen shows its no-network text.
        shadowOf(cm).setActiveNetworkInfo(null);
        Activity a = Robolectric.buildActivity(NetUtilActivity.class).setup().get();
        assertShows(a, "无网络");
    }

    @Test
    public void ipFallsBackToAnInterfaceWhenWifiHasNone() throws Exception {
        setWifiIp(null);
        String ip = NetworkInfoHelper.getIpAddress(app);
        assertTrue(ip, ip.isEmpty() || ip.matches("\\d+\\.\\d+\\.\\d+\\.\\d+") && !ip.equals("0.0.0.0") && !ip.startsWith("127."));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void phoneScreenShowsDevice() {
        ShadowBuild.setBrand("Acme");
        ShadowBuild.setModel("A1");
        ShadowBuild.setVersionRelease("15");
        // With the shadow's 4096-byte blocks, 262144 blocks are 1073741824 bytes, shown as 1.07 GB
        // with 10^9 bytes to the gigabyte.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 262144, 0, 0);
        Activity a = Robolectric.buildActivity(ShowPhoneActivity.class).setup().get();
        assertShows(a, "手机信息", "Acme", "A1", "15", "1080 x 1920", "1.07 GB");
    }
}
