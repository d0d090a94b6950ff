/*
 * Tab with a banner and four menu views. onClick stores the tapped view and calls showAd, and
 * onShown later posts a task on fl that opens the screen for that view's id. menu0 and menu1 start
 * activities directly, while menu2 and menu3 go through the start helpers of NetUtilActivity and
 * ShowPhoneActivity.
 */
package tool.osadiw.rule.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.uhhiu.osszq.hi.R;

import tool.osadiw.rule.activty.NetUtilActivity;
import tool.osadiw.rule.activty.NetworkSpeedActivity;
import tool.osadiw.rule.activty.SafeActivity;
import tool.osadiw.rule.activty.ShowPhoneActivity;
import tool.osadiw.rule.ad.AdFragment;

public class Tab2Frament extends AdFragment {



    @BindView
    FrameLayout fl;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab2;
    }

    @Override
    protected  void initView(){
        super.initView();
        loadBanner(fl);
    }


    @OnClick
    public void onClick(View v) {
        // Only the latest tap is kept; a second tap before onShown replaces it.
        clickedView = v;
        showAd();
    }

    //点击的视图
    private View clickedView;

    @Override
    protected  void onShown(){
        super.onShown();
        fl.post(new Runnable() {
            @Override
            public void run() {
                Intent intent = null;
                // Ids outside menu0 to menu3 fall through the switch and open nothing.
                switch (clickedView.getId()) {
                    case R.id.menu0:
                        intent =   new Intent(mContext, NetworkSpeedActivity.class);
                        startActivity(intent);
                        break;
                    case R.id.menu1:
                        intent =  new Intent(mContext, SafeActivity.class);
                        startActivity(intent);
                        break;
                    case R.id.menu2:
                        NetUtilActivity.start(mContext,3);
                        break;
                    case R.id.menu3:
                        // ShowPhoneActivity receives mActivity rather than mContext, together with
                        // the argument 2.
                        ShowPhoneActivity.start(mActivity,2);
                        break;
                }
            }
        });
    }


}
