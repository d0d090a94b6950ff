/*
 * Picks a camera preview size from the camera's supported list.
 */
package com.garreza.mirror.hardware.camera.params;

import android.hardware.Camera;

import java.util.List;

public class CameraSizes {

    /**
     * The largest supported preview size not above 1920×1080; the smallest one if none fits.
     */
    public static Camera.Size choosePreviewSize(Camera camera) {
        List<Camera.Size> sizes = camera.getParameters().getSupportedPreviewSizes();
        Camera.Size best = null;
        Camera.Size smallest = null;
        for (Camera.Size size : sizes) {
            // Sizes are compared by area. For example, among 640x480, 1920x1080 and 2560x1440,
            // best becomes 1920x1080, because 2560x1440 exceeds the limit even though its area is
            // larger.
            int area = size.width * size.height;
            if (smallest == null || area < smallest.width * smallest.height) {
                smallest = size;
            }
            if (size.width <= 1920 && size.height <= 1080
                    && (best == null || area > best.width * best.height)) {
                best = size;
            }
        }
        // If no size fits within 1920x1080, the smallest area is used. An empty list leaves both
        // null, and null is returned.
        return best != null ? best : smallest;
    }
}
