/*
 * Tab with send and receive buttons. onClick stores the tapped view and calls showAd, and onShown
 * posts openTransfer on fl. openTransfer uses TransferState to pick a screen: a new send is
 * refused while a receive is marked active, receiving is refused while both send lists are
 * non-empty, and a pending send goes straight to TransmissionActivity.
 */
package tool.osadiw.rule.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.uhhiu.osszq.hi.R;

import tool.osadiw.rule.activty.SendMiddleActivity;
import tool.osadiw.rule.activty.TransmissionActivity;
import tool.osadiw.rule.activty.WaitingConnectionActivity;
import tool.osadiw.rule.ad.AdFragment;
import tool.osadiw.rule.transfer.TransferState;

public class Tab4Frament extends AdFragment {

    @BindView
    FrameLayout fl;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab4;
    }

    @Override
    protected  void initView(){
        super.initView();
    }

    //点击的视图
    private View clickedView;


    @OnClick
    public void onClick(View v) {
        clickedView = v;
        showAd();
    }

    @Override
    protected  void onShown(){
        fl.post(() -> openTransfer());
    }

    private void openTransfer(){
        Intent intent;
        switch (clickedView.getId()) {
            case R.id.send:
                // A send counts as pending only when sendFiles and sendTargets both have entries;
                // if either is empty a new send may start, unless receiveState is 1.
                if (TransferState.sendFiles.isEmpty() ||  TransferState.sendTargets.isEmpty()) {
                    if (TransferState.receiveState == 1)
                        Toast.makeText(mActivity, "正在接收中，请稍后...", Toast.LENGTH_SHORT).show();
                    else {
                        intent = new Intent(mActivity, SendMiddleActivity.class);
                        startActivity(intent);
                    }
                } else {
                    intent = new Intent(mActivity, TransmissionActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.receive:
                // Same pending-send test as above: with files and targets both present, receiving
                // is blocked with a toast.
                if (TransferState.sendFiles.isEmpty() ||  TransferState.sendTargets.isEmpty()) {
                    intent = new Intent(mActivity, WaitingConnectionActivity.class);
                    startActivity(intent);
                } else {
                    Toast.makeText(mActivity, "正在发送中，请稍后...", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
