// Stand-in for zxing-lite's camera scan on a PreviewView (DefaultCameraScan): once the CAMERA
// permission is granted, startCamera() decodes the PreviewView's current frame (getBitmap()) with
// zxing core every 300 ms on the main thread, until the activity finishes or is destroyed, a newer
// scan takes over the same PreviewView, or the callback's onScanResultCallback(result) returns
// true. Each decoded text that differs from the last reported one goes to
// onScanResultCallback(result); frames without a code report nothing.
package com.king.zxing;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import androidx.camera.view.PreviewView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Map;
import java.util.WeakHashMap;

public class DefaultCameraScan extends CameraScan {
    private static final long FRAME_INTERVAL_MS = 300;
    /** The scan currently analysing each PreviewView; a newer scan replaces an older one. */
    private static final Map<PreviewView, DefaultCameraScan> CURRENT = new WeakHashMap<>();

    private final Activity activity;
    private final PreviewView previewView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final MultiFormatReader reader = new MultiFormatReader();
    private boolean running;
    private String lastText;

    private final Runnable analyse = new Runnable() {
        @Override
        public void run() {
            if (!isCurrent()) {
                running = false;
                return;
            }
            Result result = decode(previewView.getBitmap());
            if (result != null && result.getText() != null && !result.getText().equals(lastText)) {
                lastText = result.getText();
                if (callback != null && callback.onScanResultCallback(result)) {
                    running = false;
                    return;
                }
            }
            handler.postDelayed(this, FRAME_INTERVAL_MS);
        }
    };

    public DefaultCameraScan(Activity activity, PreviewView previewView) {
        this.activity = activity;
        this.previewView = previewView;
    }

    @Override
    public void startCamera() {
        if (activity.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        CURRENT.put(previewView, this);
        if (!running) {
            running = true;
            handler.postDelayed(analyse, FRAME_INTERVAL_MS);
        }
    }

    private boolean isCurrent() {
        return !activity.isFinishing() && !activity.isDestroyed() && CURRENT.get(previewView) == this;
    }

    private Result decode(Bitmap frame) {
        if (frame == null) {
            return null;
        }
        int width = frame.getWidth();
        int height = frame.getHeight();
        int[] pixels = new int[width * height];
        frame.getPixels(pixels, 0, width, 0, 0, width, height);
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
        try {
            return reader.decode(image);
        } catch (ReaderException e) {
            return null;
        } finally {
            reader.reset();
        }
    }
}
