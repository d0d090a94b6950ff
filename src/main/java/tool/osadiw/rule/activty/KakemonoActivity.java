/*
 * Runs a tilt guide screen. An orientation listener rotates iv_kakemono by the reported device
 * angle and writes a tip in tv_kakemono saying which way and how far to turn. The qib_camera
 * button toggles a live MirrorView preview in fl_camera. The preview is built only after the
 * camera permission is granted, either from the button or from checkCameraPermission. Once the
 * preview exists, MirrorStartRunnable focuses once after a second and KeepAliveHandler refocuses
 * every ten seconds. onDestroy disables the listener, removes the handler's message 0 and releases
 * the camera.
 */
package tool.osadiw.rule.activty;

import android.annotation.SuppressLint;
import android.os.Looper;
import android.view.OrientationEventListener;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.garreza.mirror.camera.CameraManager;
import com.garreza.mirror.core.widget.MirrorView;
import com.hjq.permissions.XXPermissions;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.uhhiu.osszq.hi.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

import tool.osadiw.rule.ad.AdActivity;
import tool.osadiw.rule.base.BaseActivity;

/**
 * 挂物矫正
 */
public final class KakemonoActivity extends AdActivity {
    /**
     * Bound to the main looper, so its repeating focus message runs on the UI thread. Message 0
     * keeps it going until that message is removed.
     */
    private final KeepAliveHandler handler = new KeepAliveHandler(Looper.getMainLooper());
    /**
     * Created in initView and enabled only when a sensor is found; onDestroy disables it.
     */
    private OrientationEventListener orientationListener;
    /**
     * Created once by the first startCamera call; later calls reuse it instead of rebuilding the
     * preview.
     */
    private MirrorView mirrorView;
    private HashMap viewCache;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_kakemono;
    }

    @Override
    protected void initView() {
        ((QMUITopBarLayout) findCachedView(R.id.topbar)).setTitle("挂物矫正");
        ((QMUITopBarLayout) findCachedView(R.id.topbar)).addLeftBackImageButton().setOnClickListener(new BackClickListener());
        // 创建方向监听器
        orientationListener = new OrientationEventListener(this, 3) {
            @Override
            @SuppressLint("SetTextI18n")
            public void onOrientationChanged(int orientation) {
                // Every sensor reading is printed to standard output.
                String message = "orientation: " + orientation;
                System.out.println(message);
                runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        TextView tvKakemono;
                        String tip;
                        // The listener reports 0..359, or -1 (ORIENTATION_UNKNOWN) when the angle
                        // can't be read. Values 1..360 take the rotating branch below, and 0 and
                        // -1 are handled here.
                        if (1 > orientation || 360 < orientation) {
                            if (orientation == 0) {
                                ImageView ivKakemono = (ImageView) findCachedView(R.id.iv_kakemono);
                                Intrinsics.checkNotNullExpressionValue(ivKakemono, "iv_kakemono");
                                // The pivot sits at three quarters of the width and one quarter of
                                // the height. For example, a 200×400 view pivots at (150, 100).
                                ivKakemono.setPivotX(ivKakemono.getWidth() / 4.0F * 3);
                                ivKakemono.setPivotY(ivKakemono.getHeight() / 4.0F);
                                TextView tvTip = (TextView) findCachedView(R.id.tv_kakemono);
                                Intrinsics.checkNotNullExpressionValue(tvTip, "tv_kakemono");
                                tvTip.setText("请保持当前角度");
                                ivKakemono.setRotation(0.0F);
                                return;
                            }
                            // Any other value outside 1..360 leaves the tip and image untouched.
                            if (orientation != -1) {
                                return;
                            }
                            tvKakemono = (TextView) findCachedView(R.id.tv_kakemono);
                            Intrinsics.checkNotNullExpressionValue(tvKakemono, "tv_kakemono");
                            // For -1 the tip asks the user to hold the device upright, and the
                            // image rotation is left to the second runnable.
                            tip = "请保存设备垂直";
                        } else {
                            ImageView ivKakemono = (ImageView) findCachedView(R.id.iv_kakemono);
                            Intrinsics.checkNotNullExpressionValue(ivKakemono, "iv_kakemono");
                            ivKakemono.setPivotX(ivKakemono.getWidth() / 4.0F * 3);
                            ivKakemono.setPivotY(ivKakemono.getHeight() / 4.0F);
                            // The image turns by the raw angle; for example, 30 rotates it 30
                            // degrees.
                            ivKakemono.setRotation(orientation);
                            tvKakemono = (TextView) findCachedView(R.id.tv_kakemono);
                            Intrinsics.checkNotNullExpressionValue(tvKakemono, "tv_kakemono");
                            // For example, 350 gives a tip to shift left by 10˚ and 30 gives a tip
                            // to shift right by 30˚. Exactly 180 asks for a half turn either way.
                            if (orientation > 180) {
                                tip = "请向左偏移" + (360 - orientation) + '\u02da';
                            } else if (orientation >= 180) {
                                tip = "请向左或向右旋转180°";
                            } else {
                                tip = "请向右偏移" + orientation + '\u02da';
                            }
                        }
                        tvKakemono.setText(tip);
                    }
                });
                // Sets the rotation a second time: 0 for any value outside 1..360, which includes
                // -1, and otherwise the same angle.
                if (1 > orientation || 360 < orientation) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public final void run() {
                            ImageView ivKakemono = (ImageView) findCachedView(R.id.iv_kakemono);
                            Intrinsics.checkNotNullExpressionValue(ivKakemono, "iv_kakemono");
                            ivKakemono.setRotation(0.0F);
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public final void run() {
                            ImageView ivKakemono = (ImageView) findCachedView(R.id.iv_kakemono);
                            Intrinsics.checkNotNullExpressionValue(ivKakemono, "iv_kakemono");
                            ivKakemono.setRotation(orientation);
                        }
                    });
                }
            }
        };

        // 判断下设备是否存在传感器
        if (orientationListener.canDetectOrientation()) {
            OrientationEventListener orientationEventListener = orientationListener;
            if (orientationEventListener != null) {
                orientationEventListener.enable();
            }
        } else {
            QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(this);
            builder.setCancelable(false);
            builder.setMessage("未检测到相关的传感器，挂物矫正无法运作！");
            // The dialog can't be cancelled by back or outside taps; its single action just
            // dismisses it.
            builder.addAction("知道了", KakemonoDialogClickListener.INSTANCE);
            builder.show();
        }
        ((QMUIAlphaImageButton) findCachedView(R.id.qib_camera)).setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View view) {
                QMUIAlphaImageButton qibCamera = (QMUIAlphaImageButton) findCachedView(R.id.qib_camera);
                Intrinsics.checkNotNullExpressionValue(qibCamera, "qib_camera");
                // The button's selected state acts as the preview toggle, and startCamera sets it.
                if (qibCamera.isSelected()) {
                    QMUIAlphaImageButton qibCamera2 = (QMUIAlphaImageButton) findCachedView(R.id.qib_camera);
                    Intrinsics.checkNotNullExpressionValue(qibCamera2, "qib_camera");
                    qibCamera2.setSelected(false);
                    FrameLayout flCamera = (FrameLayout) findCachedView(R.id.fl_camera);
                    Intrinsics.checkNotNullExpressionValue(flCamera, "fl_camera");
                    // Turning the preview off only hides fl_camera and shows the background image.
                    // The MirrorView and the focus loop are left running, so the next startCamera
                    // just shows them again.
                    flCamera.setVisibility(View.INVISIBLE);
                    ImageView ivKakemonoBg = (ImageView) findCachedView(R.id.iv_kakemono_bg);
                    Intrinsics.checkNotNullExpressionValue(ivKakemonoBg, "iv_kakemono_bg");
                    ivKakemonoBg.setVisibility(View.VISIBLE);
                } else {
                    BaseActivity baseActivity = activity;
                    Intrinsics.checkNotNullExpressionValue(baseActivity, "activity");
                    // Requests the camera permission with a reason text. A grant starts the
                    // camera, and a denial goes to the interface's default handling.
                    com.quexin.pickmedialib.util.permission.PermissionHelper.requestPermissions(baseActivity, "用于挂物矫正打开摄像头", new com.quexin.pickmedialib.util.permission.PermissionHelper.PermissionCallback() {
                        @Override
                        public void onDenied() {
                            com.quexin.pickmedialib.util.permission.PermissionHelper.PermissionCallback.DefaultImpls.onDenied(this);
                        }

                        @Override
                        public void onGranted() {
                            startCamera();
                        }
                    }, "android.permission.CAMERA");
                }
            }
        });
    }

    @Override
    protected void checkCameraPermission() {
        // After the base check, the camera starts at once if XXPermissions.isGranted returns true for
        // the camera permission.
        super.checkCameraPermission();
        if (XXPermissions.isGranted(this.context, "android.permission.CAMERA")) {
            startCamera();
        }
    }

    /**
     * Shows the preview frame, hides the background with GONE and marks the button selected on
     * every call. Only the first call builds the MirrorView and starts focusing.
     */
    private void startCamera() {
        QMUIAlphaImageButton qibCamera = (QMUIAlphaImageButton) findCachedView(R.id.qib_camera);
        Intrinsics.checkNotNullExpressionValue(qibCamera, "qib_camera");
        qibCamera.setSelected(true);
        FrameLayout flCamera = (FrameLayout) findCachedView(R.id.fl_camera);
        Intrinsics.checkNotNullExpressionValue(flCamera, "fl_camera");
        flCamera.setVisibility(View.VISIBLE);
        ImageView ivKakemonoBg = (ImageView) findCachedView(R.id.iv_kakemono_bg);
        Intrinsics.checkNotNullExpressionValue(ivKakemonoBg, "iv_kakemono_bg");
        ivKakemonoBg.setVisibility(View.GONE);
        if (mirrorView == null) {
            ((FrameLayout) findCachedView(R.id.fl_camera)).removeAllViews();
            // Sets the shared static camera id before the MirrorView is created.
            CameraManager.cameraId = 0;
            mirrorView = new MirrorView(this);
            ((FrameLayout) findCachedView(R.id.fl_camera)).addView(mirrorView);
            ((FrameLayout) findCachedView(R.id.fl_camera)).postDelayed(MirrorStartRunnable.INSTANCE, 1000L);
            // Any pending message 0 is removed before scheduling, so only one repeating chain
            // exists. Its first focus comes 10 seconds after this call.
            handler.removeMessages(0);
            handler.scheduleRepeat();
        }
    }

    /**
     * Same id-to-view memo as in JldwhsActivity: a hit returns the stored view, and a miss calls
     * findViewById and stores the result.
     */
    public View findCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(i);
        if (view != null) {
            return view;
        }
        View found = findViewById(i);
        this.viewCache.put(i, found);
        return found;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops sensor callbacks so they can't reach views after the screen is gone.
        OrientationEventListener orientationEventListener = orientationListener;
        if (orientationEventListener != null) {
            orientationEventListener.disable();
        }
        // 停止周期任务，避免界面销毁后继续执行
        handler.removeMessages(0);
        // Frees the camera taken by the MirrorView preview.
        CameraManager.releaseCamera();
    }

    final class BackClickListener implements View.OnClickListener {
        BackClickListener() {
        }

        @Override
        public final void onClick(View view) {
            finish();
        }
    }
}
