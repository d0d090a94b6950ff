/*
 * Tab whose four clickable views record the tapped view and call showAd. When onShown fires, a
 * task posted on fl opens FileActivity for qtv_clear or PhotoOrVedioClearActivity for menu1 to
 * menu3.
 */
package tool.osadiw.rule.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.uhhiu.osszq.hi.R;

import tool.osadiw.rule.activty.FileActivity;
import tool.osadiw.rule.activty.PhotoOrVedioClearActivity;
import tool.osadiw.rule.ad.AdFragment;

public class Tab3Frament extends AdFragment {


    @BindView
    FrameLayout fl;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab3;
    }

    @Override
    protected  void initView(){
        super.initView();
        loadBanner(fl);
    }

    @OnClick
    public void onClick(View v) {
        // Stores only the most recent tap; the task posted from onShown reads it.
        clickedView = v;
        showAd();
    }

    private View clickedView;


    @Override
    protected  void onShown(){
        super.onShown();
        fl.post(new Runnable() {
            @Override
            public void run() {
                switch (clickedView.getId()) {
                    case R.id.qtv_clear:
                        startActivity(new Intent(mContext,FileActivity.class));
                        break;
                    case R.id.menu1:
                           // The three PhotoOrVedioClearActivity calls pass 1, 2 and 3 for menu1,
                           // menu2 and menu3, each with 1 as the last argument, where HomeFrament
                           // passes 0.
                           PhotoOrVedioClearActivity.start(mContext,1,1);
                        break;
                    case R.id.menu2:
                        PhotoOrVedioClearActivity.start(mContext,2,1);
                        break;
                    case R.id.menu3:
                        PhotoOrVedioClearActivity.start(mContext,3,1);
                        break;
                }
            }
        });
    }
}
