/*
 * Opens the back camera, or the first camera when none faces back, and streams a repeating preview
 * request into the TextureView's surface. The closed flag and the cameraDevice field tie the
 * asynchronous steps together: the surface listener or openCamera calls open, onOpened stores the
 * device and calls startPreview, and onConfigured starts the repeating request. closeCamera sets
 * closed first, so a camera that opens after it is closed at once.
 */
package tool.osadiw.rule.transfer;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.os.Handler;
import android.os.Looper;
import android.util.Size;
import android.view.Surface;
import android.view.TextureView;

import java.util.Collections;

/**
 * Camera2 preview of the back camera on a TextureView. openCamera waits for the view's surface if
 * it is not ready yet; closeCamera releases the session and the camera.
 */
public class RulerCamera {

    private final Activity activity;
    private final TextureView textureView;
    /**
     * Camera and session callbacks are delivered here, on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private CameraDevice cameraDevice;
    private CameraCaptureSession captureSession;
    private Size previewSize;
    /**
     * Set by closeCamera and cleared by openCamera; open and onOpened check it so that no camera
     * stays open after closeCamera.
     */
    private boolean closed;

    private final TextureView.SurfaceTextureListener surfaceListener = new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
            open();
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            // Returning true tells the TextureView it may release the SurfaceTexture itself.
            release();
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        }
    };

    private final CameraDevice.StateCallback stateCallback = new CameraDevice.StateCallback() {
        @Override
        public void onOpened(CameraDevice camera) {
            // The camera finished opening after closeCamera ran, so it is closed instead of kept.
            if (closed) {
                camera.close();
                return;
            }
            cameraDevice = camera;
            startPreview();
        }

        @Override
        public void onDisconnected(CameraDevice camera) {
            camera.close();
            // Clearing the field lets a later open proceed, because open skips while cameraDevice
            // is set.
            cameraDevice = null;
        }

        @Override
        public void onError(CameraDevice camera, int error) {
            camera.close();
            cameraDevice = null;
        }
    };

    public RulerCamera(Activity activity, TextureView textureView) {
        this.activity = activity;
        this.textureView = textureView;
    }

    public void openCamera() {
        closed = false;
        textureView.setSurfaceTextureListener(surfaceListener);
        // If the surface already exists no availability callback will come, so open is called
        // directly; otherwise the listener calls it later.
        if (textureView.isAvailable()) {
            open();
        }
    }

    public void closeCamera() {
        closed = true;
        // Removing the listener stops a later surface callback from opening the camera again.
        textureView.setSurfaceTextureListener(null);
        release();
    }

    private void release() {
        if (captureSession != null) {
            captureSession.close();
            captureSession = null;
        }
        if (cameraDevice != null) {
            cameraDevice.close();
            cameraDevice = null;
        }
    }

    private void open() {
        if (closed || cameraDevice != null
                || activity.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        CameraManager manager = (CameraManager) activity.getSystemService(Context.CAMERA_SERVICE);
        try {
            String[] ids = manager.getCameraIdList();
            if (ids.length == 0) {
                return;
            }
            String cameraId = ids[0];
            for (String id : ids) {
                Integer facing = manager.getCameraCharacteristics(id).get(CameraCharacteristics.LENS_FACING);
                if (facing != null && facing == CameraCharacteristics.LENS_FACING_BACK) {
                    cameraId = id;
                    break;
                }
            }
            // The size is chosen before the device opens, so startPreview can size the buffer as
            // soon as onOpened arrives.
            previewSize = choosePreviewSize(manager.getCameraCharacteristics(cameraId));
            manager.openCamera(cameraId, stateCallback, handler);
        } catch (CameraAccessException | SecurityException e) {
            e.printStackTrace();
        }
    }

    /**
     * The largest output size for a SurfaceTexture not above 1920×1080, or the view's size.
     */
    private Size choosePreviewSize(CameraCharacteristics characteristics) {
        Size best = null;
        StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
        Size[] sizes = map == null ? null : map.getOutputSizes(SurfaceTexture.class);
        if (sizes != null) {
            for (Size size : sizes) {
                // Among 4000×3000, 1920×1080 and 1280×720, the first is over the limit and
                // 1920×1080 has the larger area, so it is chosen.
                if (size.getWidth() <= 1920 && size.getHeight() <= 1080
                        && (best == null || size.getWidth() * size.getHeight() > best.getWidth() * best.getHeight())) {
                    best = size;
                }
            }
        }
        return best != null ? best : new Size(textureView.getWidth(), textureView.getHeight());
    }

    private void startPreview() {
        SurfaceTexture texture = textureView.getSurfaceTexture();
        if (texture == null) {
            return;
        }
        // The camera delivers frames at the surface's buffer size, so this sets the preview
        // resolution.
        texture.setDefaultBufferSize(previewSize.getWidth(), previewSize.getHeight());
        final Surface surface = new Surface(texture);
        try {
            final CaptureRequest.Builder builder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            builder.addTarget(surface);
            builder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
            cameraDevice.createCaptureSession(Collections.singletonList(surface), new CameraCaptureSession.StateCallback() {
                @Override
                public void onConfigured(CameraCaptureSession session) {
                    // The camera can be closed while the session is being configured; the new
                    // session is then closed rather than kept.
                    if (cameraDevice == null) {
                        session.close();
                        return;
                    }
                    captureSession = session;
                    try {
                        // A repeating request keeps frames coming until the session or the device
                        // is closed.
                        session.setRepeatingRequest(builder.build(), null, handler);
                    } catch (CameraAccessException | IllegalStateException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onConfigureFailed(CameraCaptureSession session) {
                    session.close();
                }
            }, handler);
        } catch (CameraAccessException | IllegalStateException e) {
            e.printStackTrace();
        }
    }
}
