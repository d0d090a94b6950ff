/*
 * Holds a single stateless task that calls CameraManager.autoFocus once. KakemonoActivity posts it
 * one second after adding the preview.
 */
package tool.osadiw.rule.activty;

import com.garreza.mirror.camera.CameraManager;

final class MirrorStartRunnable implements Runnable {
    public static final MirrorStartRunnable INSTANCE = new MirrorStartRunnable();

    MirrorStartRunnable() {
    }

    @Override
    public final void run() {
        CameraManager.autoFocus();
    }
}
