package com.garreza.mirror.hardware.camera.params;

/**
 * Preview size, sensor orientation and facing of the open camera.
 */
public class CameraSettings {
    public int previewWidth;
    public int previewHeight;
    public int orientation;
    public boolean isFront;
}
