/*
 * Runs a network check screen. initViews fills in the carrier name, IP and DNS, and starts a speed
 * test that reports through speedHandler. The start button either begins a run or stops one:
 * beginning records the clicked view, sets detecting and calls showAd, while the diagnosis itself
 * is started from onPostCreate, which compares the recorded view with the start button's id. A run
 * animates three status icons, resets them after 2, 3 and 5 seconds, and after 5 seconds shows a
 * completion toast and clears detecting. Stopping hides the icons and removes every pending
 * runnable of the run.
 */
package tool.osadiw.rule.activty;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.uhhiu.osszq.hi.R;

import tool.osadiw.rule.App;
import tool.osadiw.rule.transfer.NetworkInfoHelper;
import tool.osadiw.rule.ad.AdActivity;

/**
 * 网络安全检测
 */
public class SafeActivity extends AdActivity {

    @BindView
    QMUITopBarLayout topbar;
    @BindView
    TextView tv_card_name;
    @BindView
    TextView tv_speed;
    @BindView
    TextView tv_ip;
    @BindView
    TextView tvshow_seed;
    @BindView
    LinearLayout ll_content;

    @BindView
    ImageView iv_wifi;
    @BindView
    ImageView iv_gg;
    @BindView
    ImageView iv_wangzhan;
    @BindView
    TextView start;

    @BindView
    TextView tv_dns;


    private String carrierName;
    private View clickedView;
    /**
     * True from the first click until the run completes or is stopped; decides which branch of
     * onClick a press takes.
     */
    boolean detecting = false;

    /**
     * Completion runnable posted on topbar, kept in a field so a stop can remove it.
     */
    private Runnable diagnosisRunnable;
    private Runnable blinkRunnable;

    /**
     * Created with the field initializers, so it handles messages on the thread that built the
     * activity. Only MSG_SPEED messages update the speed text, using the string form of the
     * message object; others are passed on unchanged.
     */
    private Handler speedHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == NetworkInfoHelper.MSG_SPEED) {
                tv_speed.setText("当前网速： " + msg.obj.toString());
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Shows iv with drawableId and the security animation, then after delayMillis clears the
     * animation and switches to normalDrawableId.
     */
    private void showStatusIcon(final ImageView iv, int delayMillis, int drawableId, final int normalDrawableId) {
        iv.setVisibility(View.VISIBLE); // 显示
        iv.setImageResource(drawableId);
        Animation a = AnimationUtils.loadAnimation(activity, R.anim.security_anime);
        a.setInterpolator(new LinearInterpolator());

        iv.startAnimation(a);

        blinkRunnable = new Runnable() {
            @Override
            public void run() {
                iv.clearAnimation();
                iv.setImageResource(normalDrawableId);
            }
        };
        // The runnable is kept in the view's tag because blinkRunnable is overwritten on each
        // call. onClick reads the tag back to cancel each icon's own pending reset.
        iv.setTag(blinkRunnable);

        // Here's the code that changes the image state after the given delay
        iv.postDelayed(blinkRunnable, delayMillis);
    }

    /**
     * Maps the SIM operator code to a carrier name using three fixed code lists. An unmatched code
     * leaves carrierName unchanged, which is null if nothing has matched before, so the returned
     * value can be null.
     */
    private String getCarrierName(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        String operator = telephonyManager.getSimOperator();
        if ("46001".equals(operator) || "46006".equals(operator) || "46009".equals(operator)) {
            carrierName = "中国联通";
        } else if ("46000".equals(operator) || "46002".equals(operator) || "46004".equals(operator) || "46007".equals(operator)) {
            carrierName = "中国移动";
        } else if ("46003".equals(operator) || "46005".equals(operator) || "46011".equals(operator)) {
            carrierName = "中国电信";
        }
        return carrierName;
    }


    private void onBackClick(View v) {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.acitivty_safe;
    }

    @Override
    protected void initViews() {
        topbar.setTitle("网络安全检测");
        topbar.addLeftBackImageButton().setOnClickListener(v -> onBackClick(v));
        showNetworkInfo();
    }

    private void showNetworkInfo() {
        ll_content.setVisibility(View.VISIBLE);
        tv_card_name.setText(getCarrierName(activity));
        // The helper reports speed results to speedHandler, while the IP and DNS values are read
        // directly and set right away.
        new NetworkInfoHelper(activity, speedHandler).startSpeedTest();
        String ip = NetworkInfoHelper.getIpAddress(App.getContext());
        tv_ip.setText(ip);
        tv_dns.setText(new NetworkInfoHelper().getDnsAddress(activity));
        Log.d("TAG", "ip: " + NetworkInfoHelper.getIpAddress(App.getContext()));
        Log.d("TAG", "ip: " + new NetworkInfoHelper().getDnsAddress(activity));
    }

    @Override
    protected void onPostCreate() {
        super.onPostCreate();
        topbar.post(new Runnable() {
            @Override
            public void run() {
                // The id compared here is the one SafeActivity_ViewBinding uses to find the start
                // button, so both must stay the same for a click to start a diagnosis. Posting to
                // topbar defers the check to the UI thread's queue.
                if (clickedView != null && clickedView.getId() == androidx.legacy.v4.R.id.start) {
                    startDiagnosis();
                }
                // Clearing the recorded view means each click starts at most one diagnosis, even
                // if onPostCreate runs again.
                clickedView = null;
            }
        });
    }

    private void startDiagnosis() {
        // Timeline: iv_wifi resets at 2 s, iv_gg at 3 s and iv_wangzhan at 5 s, and the completion
        // runnable below also fires at 5 s.
        showStatusIcon(iv_wifi, 2000, R.mipmap.anquan_round, R.mipmap.normal_icon);
        showStatusIcon(iv_gg, 3000, R.mipmap.anquan_round, R.mipmap.normal_icon);
        showStatusIcon(iv_wangzhan, 5000, R.mipmap.anquan_round, R.mipmap.normal_icon);

        diagnosisRunnable =
                new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity, "诊断完成，您的网络正常", Toast.LENGTH_SHORT).show();
                        start.setText("开始检测");
                        detecting = false;
                    }
                };

        topbar.postDelayed(diagnosisRunnable, 5000);
    }

    @OnClick
    public void onClick(View view) {
        // Recorded for onPostCreate, which starts the diagnosis only when this is the start
        // button.
        this.clickedView = view;
        if (!detecting) {
            detecting = true;
            start.setText("停止检测");
            showAd();
        } else {
            // Stopping undoes a run in progress. The icons are hidden, the completion runnable and
            // each icon's reset runnable (read from its tag) are removed, and the label goes back.
            hideStatusIcons();
            detecting = false;
            topbar.removeCallbacks(diagnosisRunnable);
            iv_wifi.removeCallbacks((Runnable) iv_wifi.getTag());
            iv_gg.removeCallbacks((Runnable) iv_gg.getTag());
            iv_wangzhan.removeCallbacks((Runnable) iv_wangzhan.getTag());
            start.setText("开始检测");
        }
    }

    private void hideStatusIcons() {
        hideIcon(iv_wifi);
        hideIcon(iv_gg);
        hideIcon(iv_wangzhan);
    }

    /**
     * GONE removes the icon from layout, and clearAnimation stops the animation started in
     * showStatusIcon.
     */
    private void hideIcon(ImageView iv) {
        iv.setVisibility(View.GONE); // 隐藏
        iv.clearAnimation();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (speedHandler != null) {
            speedHandler.removeMessages(100);
        }
    }
}
