package tool.osadiw.rule.activty;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.camera.view.PreviewView;

import com.king.zxing.m;
import com.king.zxing.p;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.b;
import com.uhhiu.osszq.hi.R;

import com.google.zxing.Result;
import d.c.a.j0;

import kotlin.text.Regex;

import java.util.HashMap;

import tool.osadiw.rule.R$id;
import tool.osadiw.rule.ad.AdActivity;

public final class ScanActivity extends AdActivity {
    private m scanHelper;
    private HashMap viewCache;

    public static final void forwardResult(ScanActivity activity, String s) {
        activity.handleScanResult(s);
    }

    private final void startScan() {
        this.scanHelper = (m) (new p(this, (PreviewView) this.findCachedView(R$id.previewView)));
        m helper = this.scanHelper;
        if (helper != null) {
            helper.e(new m.a() {
                @Override
                public final boolean d(Result result) {
                    ScanActivity.forwardResult(ScanActivity.this, result.getText());
                    return false;
                }

                @Override
                public void g() {
                    com.king.zxing.l.a(this);
                }
            });
        }

        helper = this.scanHelper;
        if (helper != null) {
            helper.a();
        }

    }

    private final void showPermissionDialog() {
        QMUIDialog.c builder = new QMUIDialog.c(this.context);
        builder.C("未授予相机权限，无法进行扫描！");
        builder.c("取消", new b.b_2() {
            @Override
            public final void a(QMUIDialog dialog, int index) {
                dialog.dismiss();
                ScanActivity.this.finish();
            }
        });
        builder.c("去授权", new b.b_2() {
            @Override
            public final void a(QMUIDialog dialog, int index) {
                dialog.dismiss();
                j0.n(ScanActivity.this, "android.permission.CAMERA");
            }
        });
        builder.u(false);
        builder.t(false);
        builder.w();
    }

    private final void handleScanResult(String result) {
        String message = "result=" + result;
        System.out.println(message);
        Regex reg = new Regex("((2[0-4]\\d|25[0-5]|[01]?\\d\\d?)\\.){3}(2[0-4]\\d|25[0-5]|[01]?\\d\\d?)");
        if (reg.matches((CharSequence) result)) {
            Intent intent = new Intent();
            intent.putExtra("ipAddress", result);
            this.setResult(-1, intent);
            this.finish();
        } else {
            Toast.makeText(this, (CharSequence) "未识别的设备！", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scan;
    }


    @Override
    protected void initViews() {
        ((QMUITopBarLayout) this.findCachedView(R$id.topbar)).k().setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                ScanActivity.this.finish();
            }
        }));
        com.qmuiteam.qmui.g.l.m(this);
        this.startScan();
    }

    @Override
    protected void onPageResumed() {
        super.onPageResumed();
        if (j0.f(this, "android.permission.CAMERA")) {
            this.startScan();
        } else {
            this.showPermissionDialog();
        }

    }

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
