/*
 * Protractor screen that can show a live camera picture behind the measuring view. Turning the
 * camera switch on asks for the camera permission; once it is granted, startCameraPreview shows
 * the TextureView and opens a RulerCamera on it the first time. That preview object stays in
 * cameraPreview until onDestroy closes it. Turning the switch off only hides the texture. A grant
 * that comes back through onActivityResult with XXPermissions' request code also starts the
 * preview, and every view is fetched through findCachedViewById.
 */
package tool.osadiw.rule.activty;

import android.content.Intent;
import android.os.Build;
import android.view.TextureView;
import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.SwitchCompat;

import com.hjq.permissions.XXPermissions;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.quexin.pickmedialib.util.permission.PermissionHelper;
import com.uhhiu.osszq.hi.R;

import java.util.HashMap;

import tool.osadiw.rule.R$id;
import tool.osadiw.rule.transfer.RulerCamera;
import tool.osadiw.rule.ad.AdActivity;
import tool.osadiw.rule.base.BaseActivity;

public final class AngleActivity extends AdActivity {
    /**
     * Id-to-view map filled lazily by findCachedViewById; it is null until the first lookup.
     */
    private HashMap viewCache;

    private RulerCamera cameraPreview;

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    private final void startCameraPreview() {
        TextureView textureView = (TextureView) findCachedViewById(R$id.texture_view);
        textureView.setVisibility(View.VISIBLE);
        // The camera is created and opened only once. Later calls, such as switching off and on
        // again, reuse the existing preview and only make the texture visible.
        if (cameraPreview == null) {
            cameraPreview = new RulerCamera(this, textureView);
            cameraPreview.openCamera();
        }
    }

    /**
     * Hands the listener callbacks the BaseActivity field activity, which is used as the host for
     * permission requests and checks.
     */
    public static final BaseActivity getHostActivity(AngleActivity activity) {
        return activity.activity;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_angle;
    }

    @Override
    protected void initView() {
        ((QMUITopBarLayout) findCachedViewById(R$id.top_bar)).setTitle("量角器");
        ((QMUITopBarLayout) findCachedViewById(R$id.top_bar)).addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                finish();
            }
        });
        ((SwitchCompat) findCachedViewById(R$id.switch_camera)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(CompoundButton btn, boolean checked) {
                if (checked) {
                    PermissionHelper.requestPermissions(getHostActivity(AngleActivity.this), "用于量角器测量打开摄像头", new PermissionHelper.PermissionCallback() {
                        @Override
                        public void onDenied() {
                            // A denial falls back to the default handling in
                            // PermissionCallback.DefaultImpls.
                            PermissionHelper.PermissionCallback.DefaultImpls.onDenied(this);
                        }

                        @Override
                        public void onGranted() {
                            onCameraPermissionGranted(AngleActivity.this);
                        }
                    }, "android.permission.CAMERA");
                    // Returns so that the hide branch below is skipped when the switch turns on.
                    return;
                }
                TextureView textureView = (TextureView) AngleActivity.this.findCachedViewById(R$id.texture_view);
                // INVISIBLE keeps the view's layout space. The camera is not closed here, so
                // switching back on only shows it again.
                textureView.setVisibility(View.INVISIBLE);
            }
        });
    }

    // Looks a view up once and keeps it by id.
    public View findCachedViewById(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        // A null result from findViewById is stored, but it looks the same as a miss, so that id
        // is looked up again next time.
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    public static final void onCameraPermissionGranted(AngleActivity activity) {
        activity.startCameraPreview();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For XXPermissions.REQUEST_CODE the preview starts only when XXPermissions.isGranted passes
        // for the camera permission.
        if (requestCode == XXPermissions.REQUEST_CODE && XXPermissions.isGranted(this.activity, "android.permission.CAMERA")) {
            startCameraPreview();
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onDestroy() {
        super.onDestroy();
        if (cameraPreview != null) {
            cameraPreview.closeCamera();
        }
        // Cleared so that a later startCameraPreview builds a new RulerCamera instead of reusing a
        // closed one.
        cameraPreview = null;
    }
}
