/*
 * Keeps one shared legacy Camera in a static field and drives its whole life: openCamera opens the
 * device at cameraId and configures it straight away, startPreview feeds frames into a
 * SurfaceTexture, autoFocus and getCameraSettings act on the open camera, and releaseCamera frees
 * it and clears the field. Every public method checks the field first and does nothing, or returns
 * null, while no camera is held, so open must come before preview.
 */
package com.garreza.mirror.camera;

import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;

import androidx.annotation.Nullable;

import com.garreza.mirror.common.config.PictureSize;
import com.garreza.mirror.util.FocusModeHelper;
import com.garreza.mirror.hardware.camera.params.CameraSettings;
import com.garreza.mirror.hardware.camera.params.CameraSizes;

import java.io.IOException;
import java.util.List;

public class CameraManager {
    /**
     * Index passed both to Camera.open and to getCameraInfo, so changing it affects the next open
     * and every later settings read.
     */
    public static int cameraId = 1;

    private static Camera camera;
    private static final Camera.AutoFocusCallback autoFocusCallback = new Camera.AutoFocusCallback() {

        @Override
        public void onAutoFocus(boolean success, Camera camera) {
           // Only a successful focus is followed by cancelAutoFocus; a failed attempt leaves the
           // camera as it is.
           if (success)
               camera.cancelAutoFocus();
        }
    };

    public synchronized static void autoFocus() {
        if (camera == null)
            return;
        try {
            camera.autoFocus(autoFocusCallback);
        } catch (Exception e) {
            // Any exception from autoFocus is printed and swallowed, so callers never see a
            // failure.
            e.printStackTrace();
        }
    }

    @Nullable
    public static CameraSettings getCameraSettings() {
        if (camera == null)
            return null;

        final Camera.Size previewSize = getPreviewSize();
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, cameraInfo);

        CameraSettings settings = new CameraSettings();
        settings.previewWidth = previewSize.width;
        settings.previewHeight = previewSize.height;
        settings.orientation = cameraInfo.orientation;
        settings.isFront = cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;

        return settings;
    }

    private static Camera.Size getPreviewSize() {
        return camera.getParameters().getPreviewSize();
    }

    public static void openCamera() {
        if (camera == null) {
            try {
                camera = Camera.open(cameraId);
                configureCamera();
            } catch (RuntimeException e) {
                // If configureCamera throws after open succeeded, the field stays set, so later
                // calls treat the camera as open.
                e.printStackTrace();
            }
        }
    }

    public static void releaseCamera() {
        if (camera != null) {
            // The callback is cleared and preview stopped before release; nulling the field lets
            // openCamera open a camera again.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    private static void configureCamera() {
        final Camera.Parameters parameters = camera.getParameters();

        List<String> focusModes = parameters.getSupportedFocusModes();

        // Auto focus is preferred over continuous video; if neither is listed, the device's
        // default focus mode stays.
        if (FocusModeHelper.getInstance().isSupported(focusModes, Camera.Parameters.FOCUS_MODE_AUTO)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        } else if (FocusModeHelper.getInstance().isSupported(focusModes, Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
        }

        final Camera.Size previewSize = CameraSizes.choosePreviewSize(camera);
        parameters.setPreviewSize(previewSize.width, previewSize.height);
        parameters.setPictureSize(PictureSize.width, PictureSize.height);
        parameters.setPictureFormat(ImageFormat.JPEG);

        parameters.setWhiteBalance(Camera.Parameters.WHITE_BALANCE_AUTO);
        parameters.setExposureCompensation(1);
        parameters.setSceneMode(Camera.Parameters.SCENE_MODE_AUTO);
        parameters.setAntibanding(Camera.Parameters.ANTIBANDING_AUTO);

        camera.setParameters(parameters);

        camera.autoFocus(autoFocusCallback);

        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, cameraInfo);
        int orientation;
        if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // Front example with orientation 270: (90+270)%360 is 0, 360-0 is 360, and the outer
            // %360 gives 0. Back example with 270: (360+180)%360 gives 180.
            orientation = (360 - (90 + cameraInfo.orientation) % 360) % 360;
        } else {
            orientation = (360 + (cameraInfo.orientation - 90)) % 360;
        }


        camera.setDisplayOrientation(orientation);
    }

    public static void startPreview(SurfaceTexture surfaceTexture) {
        if (camera != null) {
            try {
                camera.setPreviewTexture(surfaceTexture);
                camera.startPreview();
            } catch (IOException e) {
                // If attaching the texture throws, the error is printed and startPreview is
                // skipped.
                e.printStackTrace();
            }
        }
    }

}
