/*
 * Home tab that loads a banner, shows a horizontal icon list and reacts to four fixed menu views.
 * A tap never navigates directly: a menu tap stores the view in clickedView, a list tap stores its
 * position in pendingIndex, and both then call showAd. Navigation waits for onShown, which posts
 * launchPendingTarget onto fl. That method reads whichever pending value is set, opens the
 * matching screen and then resets both fields. initView sets up the banner and the list once the
 * bound fields exist.
 */
package tool.osadiw.rule.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.uhhiu.osszq.hi.R;

import java.util.Arrays;

import tool.osadiw.rule.activty.AngleActivity;
import tool.osadiw.rule.activty.ColdActivity;
import tool.osadiw.rule.activty.CompassActivity;
import tool.osadiw.rule.activty.DecibelsActivity;
import tool.osadiw.rule.activty.JldwhsActivity;
import tool.osadiw.rule.activty.KakemonoActivity;
import tool.osadiw.rule.activty.PhotoOrVedioClearActivity;
import tool.osadiw.rule.activty.PmjcActivity;
import tool.osadiw.rule.activty.RulerActivity;
import tool.osadiw.rule.ad.AdFragment;
import tool.osadiw.rule.adapter.HomeAdapter;

public class HomeFrament extends AdFragment {


    /**
     * Bound from R.id.fl by HomeFrament_ViewBinding; initView hands it to loadBanner, and onShown
     * posts the pending launch onto it.
     */
    @BindView
    FrameLayout fl;


    @BindView
    RecyclerView list;

    /**
     * One icon per list item; positions 0 to 6 match the cases in launchPendingTarget.
     */
    private Integer[] menuIcons = new Integer[]{R.mipmap.home_iv0, R.mipmap.home_iv1, R.mipmap.home_iv2,
            R.mipmap.home_iv3, R.mipmap.home_iv4, R.mipmap.home_iv5, R.mipmap.home_iv6};

    //点击的视图
    private View clickedView;
    //点击的列表位置，-1 表示没有
    private int pendingIndex = -1;


    /**
     * Called from initView. Arrays.asList wraps menuIcons without copying, giving seven items
     * whose tapped position goes straight into pendingIndex.
     */
    private void initList() {
        list.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        BaseQuickAdapter adapter = new HomeAdapter();
        list.setAdapter(adapter);

        // Item taps go to onItemClick, which records the position instead of opening a screen
        // right away.
        adapter.setOnItemClickListener((quickAdapter, view, position) -> onItemClick(quickAdapter, view, position));


        adapter.setNewInstance(Arrays.asList(menuIcons));
    }



    @Override
    protected void onShown() {
        // The launch is posted to fl's message queue rather than run inline, so it executes on a
        // later main-thread pass after onShown returns.
        fl.post(this::launchPendingTarget);
    }


    @OnClick
    public void onClick(View v) {
        // Only the view is stored here; a second tap before onShown replaces the first one.
        clickedView = v;
        showAd();
    }


    //执行点击对应的跳转，然后清空点击状态
    private void launchPendingTarget() {
        Intent intent;
        // clickedView is checked first, so if a menu view and a list position were both pending,
        // only the menu view's screen opens.
        if (clickedView != null) {
            // Ids other than menu0 to menu3 match no case and open nothing; both pending values
            // are still cleared below.
            switch (clickedView.getId()) {
                case R.id.menu0:
                    intent = new Intent(mContext, DecibelsActivity.class);
                    startActivity(intent);
                    break;
                case R.id.menu1:
                    // The three PhotoOrVedioClearActivity.start calls differ only in their second
                    // argument (2, 3 and 1 for menu1, menu2 and menu3); the third is 0 for all of
                    // them here.
                    PhotoOrVedioClearActivity.start(mContext, 2, 0);
                    break;
                case R.id.menu2:
                    PhotoOrVedioClearActivity.start(mContext, 3, 0);
                    break;
                case R.id.menu3:
                    PhotoOrVedioClearActivity.start(mContext, 1, 0);
                    break;
            }
        } else if (pendingIndex != -1) {

            // Example: tapping the third icon gives position 2, which opens RulerActivity. A
            // position above 6 matches no case.
            switch (pendingIndex) {
                case 0:
                    intent = new Intent(mContext, PmjcActivity.class);
                    startActivity(intent);
                    break;
                case 1:
                    intent = new Intent(mContext, ColdActivity.class);
                    startActivity(intent);
                    break;
                case 2:
                    intent = new Intent(mContext, RulerActivity.class);
                    startActivity(intent);
                    break;
                case 3:
                    intent = new Intent(mContext, AngleActivity.class);
                    startActivity(intent);
                    break;
                case 4:
                    intent = new Intent(mContext, CompassActivity.class);
                    startActivity(intent);
                    break;
                case 5:
                    intent = new Intent(mContext, JldwhsActivity.class);
                    startActivity(intent);
                    break;
                case 6:
                    intent = new Intent(mContext, KakemonoActivity.class);
                    startActivity(intent);
                    break;
            }
        }
        // Both fields are reset on every run, even when nothing matched, so a later onShown with
        // no new tap launches nothing.
        clickedView = null;
        pendingIndex = -1;
    }

    /**
     * Mirrors onClick for list items: the position is stored and showAd is called, leaving
     * navigation to launchPendingTarget.
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        pendingIndex = position;
        showAd();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_ui;
    }

    /**
     * Uses the bound fl and list fields, so view binding must already have set them.
     */
    @Override
    protected void initView() {
        loadBanner(fl);
        initList();
    }




}
