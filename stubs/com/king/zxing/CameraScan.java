// Stand-in for zxing-lite's camera-scan base class (CameraScan): setOnScanResultCallback(callback)
// sets who hears about decoded codes, startCamera() starts scanning.
package com.king.zxing;

import com.google.zxing.Result;

public abstract class CameraScan {
    protected OnScanResultCallback callback;

    /** Sets the scan callback and returns this. */
    public CameraScan setOnScanResultCallback(OnScanResultCallback callback) {
        this.callback = callback;
        return this;
    }

    /** Starts the camera and the scan. */
    public abstract void startCamera();

    /**
     * Scan callback: onScanResultCallback(result) gets each new decoded code and returns true to
     * stop scanning; the scan-failure hook does nothing unless overridden.
     */
    public interface OnScanResultCallback {
        boolean onScanResultCallback(Result result);

        default void onScanResultFailure() {
        }
    }
}
