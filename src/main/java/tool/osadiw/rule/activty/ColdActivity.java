/*
 * Phone-cooling screen that shows the battery temperature and runs a timed cooling step. A battery
 * receiver, registered in onResume and removed in onPause, keeps batteryTemp current and draws it.
 * Clicking the temperature button stores the view and calls showAd. The overridden startCooling
 * then shows five seconds of loading before it lowers the displayed value. The cooled flag links
 * the two: once it is set, later readings are shown 0.2℃ lower and further runs only show a rest
 * hint.
 */
package tool.osadiw.rule.activty;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.uhhiu.osszq.hi.R;

import tool.osadiw.rule.ad.AdActivity;

public class ColdActivity extends AdActivity {

    @BindView
    QMUITopBarLayout topBar;

    @BindView
    TextView tv_temprature;

    private View clickedView;

    private boolean cooled;

    private int batteryTemp;

    private Runnable coolingTask;

    private BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_BATTERY_CHANGED)) {
                // The extra is in tenths of a degree Celsius. For example, 352 is shown as 35.2℃,
                // or as 35.0℃ once cooled.
                batteryTemp = intent.getIntExtra("temperature", 0);//电池的温度
                if (cooled)
                    tv_temprature.setText((batteryTemp - 2) / 10.0f + "℃");
                else
                    tv_temprature.setText(batteryTemp / 10.0f + "℃");
            }
        }
    };

    private void onBackClick(View v) {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cold;
    }

    @Override
    protected void initView() {
        topBar.setTitle("手机降温").setTextColor(Color.WHITE);
        topBar.addRightImageButton(R.mipmap.back_white_icon, R.id.topbar_right_btn).setOnClickListener(v -> {
            onBackClick(v);
        });
    }

    @Override
    protected void startCooling() {
        super.startCooling();
        topBar.post(new Runnable() {
            @Override
            public void run() {
                // Needs clickedView to have been set by onClick first, and only the temperature
                // button starts a run.
                if (clickedView.getId() == R.id.qib_temprature) {
                    if (cooled) {
                        tv_temprature.post(() -> showRestHint());
                        return;
                    }
                    showLoading("正在降温");
                    coolingTask = () -> {
                        onCoolingDone();
                    };
                    // Kept in coolingTask so that onDestroy can cancel it if the screen closes
                    // within the five seconds.
                    tv_temprature.postDelayed(coolingTask, 5000);
                }
            }

            private void showRestHint() {
                showNormalTip(tv_temprature, "让手机休息会吧");
            }

            private void onCoolingDone() {
                hideLoading();
                Toast.makeText(context, "降温完成,", Toast.LENGTH_SHORT).show();
                // Shows half a degree below the last reading; for example, 352 becomes 34.7℃.
                tv_temprature.setText((batteryTemp - 5) / 10.0f + "℃");
                // Nothing in this class resets the flag, so each screen instance cools only once.
                cooled = true;
            }
        });
    }

    @OnClick
    public void onClick(View v) {
        clickedView = v;
        showAd();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        tv_temprature.removeCallbacks(coolingTask);
    }

    @Override
    public void onResume() {
        super.onResume();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so registering also delivers the current
        // battery state at once.
        context.registerReceiver(batteryReceiver, intentFilter);
    }

    @Override
    public void onPause() {
        super.onPause();
        context.unregisterReceiver(batteryReceiver);
    }
}
