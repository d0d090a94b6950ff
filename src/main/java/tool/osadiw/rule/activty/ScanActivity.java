/*
 * Scans codes with the camera and returns a scanned IPv4 address to the caller. startScan builds a
 * DefaultCameraScan over the preview view, routes each decoded text to handleScanResult and starts
 * the camera. It runs from initViews, and again from onPageResumed when the camera permission is
 * granted. Without the permission, a non-cancelable dialog offers to leave or to open the
 * permission settings. A text that is a dotted IPv4 address is put in the "ipAddress" extra with
 * RESULT_OK and the activity finishes; any other text only shows a toast.
 */
package tool.osadiw.rule.activty;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.camera.view.PreviewView;

import com.hjq.permissions.XXPermissions;
import com.king.zxing.CameraScan;
import com.king.zxing.DefaultCameraScan;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.uhhiu.osszq.hi.R;

import com.google.zxing.Result;

import kotlin.text.Regex;

import java.util.HashMap;

import tool.osadiw.rule.R$id;
import tool.osadiw.rule.ad.AdActivity;

public final class ScanActivity extends AdActivity {
    private CameraScan scanHelper;
    private HashMap viewCache;

    /**
     * Static bridge so the anonymous scan callback can reach the private handleScanResult.
     */
    public static final void forwardResult(ScanActivity activity, String result) {
        activity.handleScanResult(result);
    }

    /**
     * Each call builds a new helper and replaces the previous reference held in scanHelper.
     */
    private final void startScan() {
        this.scanHelper = new DefaultCameraScan(this, (PreviewView) this.findCachedView(R$id.previewView));
        CameraScan helper = this.scanHelper;
        if (helper != null) {
            helper.setOnScanResultCallback(new CameraScan.OnScanResultCallback() {
                @Override
                public final boolean onScanResultCallback(Result result) {
                    // Only the decoded text is passed on; the result's other fields are not used.
                    ScanActivity.forwardResult(ScanActivity.this, result.getText());
                    return false;
                }

                @Override
                public void onScanResultFailure() {
                    CameraScan.OnScanResultCallback.super.onScanResultFailure();
                }
            });
        }

        helper = this.scanHelper;
        if (helper != null) {
            helper.startCamera();
        }

    }

    /**
     * Both actions dismiss the dialog. Cancel also finishes the activity, while authorize opens
     * the settings page for the camera permission, and the grant is checked again in
     * onPageResumed. Turning off cancel and outside touches forces the user to pick one of the
     * two.
     */
    private final void showPermissionDialog() {
        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(this.context);
        builder.setMessage("未授予相机权限，无法进行扫描！");
        builder.addAction("取消", new QMUIDialogAction.ActionListener() {
            @Override
            public final void onClick(QMUIDialog dialog, int index) {
                dialog.dismiss();
                ScanActivity.this.finish();
            }
        });
        builder.addAction("去授权", new QMUIDialogAction.ActionListener() {
            @Override
            public final void onClick(QMUIDialog dialog, int index) {
                dialog.dismiss();
                XXPermissions.startPermissionActivity(ScanActivity.this, "android.permission.CAMERA");
            }
        });
        builder.setCanceledOnTouchOutside(false);
        builder.setCancelable(false);
        builder.show();
    }

    private final void handleScanResult(String result) {
        String message = "result=" + result;
        System.out.println(message);
        Regex reg = new Regex("((2[0-4]\\d|25[0-5]|[01]?\\d\\d?)\\.){3}(2[0-4]\\d|25[0-5]|[01]?\\d\\d?)");
        if (reg.matches(result)) {
            Intent intent = new Intent();
            intent.putExtra("ipAddress", result);
            this.setResult(RESULT_OK, intent);
            this.finish();
        } else {
            Toast.makeText(this, "未识别的设备！", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scan;
    }


    @Override
    protected void initViews() {
        ((QMUITopBarLayout) this.findCachedView(R$id.topbar)).addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                ScanActivity.this.finish();
            }
        });
        // Makes the status bar translucent before the scan starts.
        QMUIStatusBarHelper.translucent(this);
        this.startScan();
    }

    @Override
    protected void onPageResumed() {
        super.onPageResumed();
        // Re-checks the permission on each call, so coming back from the settings page with the
        // camera granted starts scanning.
        if (XXPermissions.isGranted(this, "android.permission.CAMERA")) {
            this.startScan();
        } else {
            this.showPermissionDialog();
        }

    }

    /**
     * Same lazy id-to-view cache as the other activities: each id is looked up once and then
     * served from viewCache.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

}
