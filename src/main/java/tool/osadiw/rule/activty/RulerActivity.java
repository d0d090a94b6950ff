/*
 * Shows an on-screen ruler whose unit is switched by a radio group, with an optional live camera
 * preview behind it. A switch requests camera permission and, once it is granted, shows the
 * TextureView and opens a RulerCamera on it; turning the switch off only hides the preview. The
 * camera is created at most once while the field is non-null, and it is closed in onDestroy.
 * onActivityResult also starts it when a permission result comes back with the camera granted. The
 * static helpers let the anonymous listeners reach the inherited activity field and the private
 * startCamera.
 */
package tool.osadiw.rule.activty;

import android.content.Intent;
import android.os.Build;
import android.view.TextureView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioGroup;

import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.SwitchCompat;

import com.hjq.permissions.XXPermissions;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.quexin.pickmedialib.util.permission.PermissionHelper;
import com.uhhiu.osszq.hi.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

import tool.osadiw.rule.R$id;
import tool.osadiw.rule.transfer.RulerCamera;
import tool.osadiw.rule.ad.AdActivity;
import tool.osadiw.rule.base.BaseActivity;
import tool.osadiw.rule.view.ruler.RulerView;

public final class RulerActivity extends AdActivity {
    /**
     * Null until the camera is first started and again after onDestroy; startCamera uses null as
     * its not-yet-opened check.
     */
    private RulerCamera rulerCamera;
    private HashMap viewCache;

    /**
     * Gives listener code the base class's activity reference, which PermissionHelper needs.
     */
    public static final BaseActivity getActivity(RulerActivity activity) {
        return activity.activity;
    }

    public static final void startCameraFor(RulerActivity activity) {
        activity.startCamera();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private final void startCamera() {
        TextureView textureView = (TextureView) this.findCachedView(R$id.texture_view);
        Intrinsics.checkNotNullExpressionValue(textureView, "texture_view");
        textureView.setVisibility(View.VISIBLE);
        if (this.rulerCamera == null) {
            TextureView previewTarget = (TextureView) this.findCachedView(R$id.texture_view);
            Intrinsics.checkNotNullExpressionValue(previewTarget, "texture_view");
            this.rulerCamera = new RulerCamera(this, previewTarget);
            this.rulerCamera.openCamera();
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ruler;
    }


    @Override
    protected void initViews() {
        ((QMUITopBarLayout) this.findCachedView(R$id.topbar)).setTitle("直尺");
        ((QMUITopBarLayout) this.findCachedView(R$id.topbar)).addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                RulerActivity.this.finish();
            }
        });
        ((RadioGroup) this.findCachedView(R$id.radioGroup)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            // The rb_ruler1 button selects unit type 0, and any other checked id selects 1.
            @Override
            public final void onCheckedChanged(RadioGroup group, int checkedId) {
                ((RulerView) RulerActivity.this.findCachedView(R$id.rulerView)).setUnitType(checkedId == R.id.rb_ruler1 ? 0 : 1);
            }
        });
        ((SwitchCompat) this.findCachedView(R$id.switchCamera)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
                if (isChecked) {
                    // The request carries a rationale text. Only onGranted starts the camera;
                    // onDenied keeps the interface's default behaviour.
                    PermissionHelper.requestPermissions(getActivity(RulerActivity.this), "用于直尺测量打开摄像头", new PermissionHelper.PermissionCallback() {
                        @Override
                        public void onDenied() {
                            PermissionHelper.PermissionCallback.DefaultImpls.onDenied(this);
                        }

                        @Override
                        public void onGranted() {
                            RulerActivity.startCameraFor(RulerActivity.this);
                        }
                    }, "android.permission.CAMERA");
                } else {
                    // Turning the switch off hides the preview with INVISIBLE but does not close
                    // the camera, so switching back on only needs startCamera's visibility step.
                    TextureView textureView = (TextureView) RulerActivity.this.findCachedView(R$id.texture_view);
                    Intrinsics.checkNotNullExpressionValue(textureView, "texture_view");
                    textureView.setVisibility(View.INVISIBLE);
                }

            }
        });
    }

    /**
     * Same lazy id-to-view cache as PmjcActivity.findCachedView: each id is looked up once and
     * then served from viewCache.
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles a result that arrives with XXPermissions' request code. If the camera is granted
        // by then, the preview starts without the switch being toggled again.
        if (requestCode == XXPermissions.REQUEST_CODE && XXPermissions.isGranted(this.activity, "android.permission.CAMERA")) {
            this.startCamera();
        }

    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onDestroy() {
        super.onDestroy();
        // Closing and then nulling the camera releases it, and the null also means a later
        // startCamera would open a fresh one.
        RulerCamera camera = this.rulerCamera;
        if (camera != null) {
            camera.closeCamera();
        }

        this.rulerCamera = null;
    }

}
