package tool.osadiw.rule.activty;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.garreza.mirror.camera.CameraManager;

import kotlin.jvm.internal.Intrinsics;

/**
 * Every 10 seconds it calls CameraManager.autoFocus() and schedules itself again. It runs until message 0 is removed.
 */
public final class KeepAliveHandler extends Handler {
    KeepAliveHandler(Looper looper) {
        super(looper);
    }

    /**
     * Sends message 0 after 10000 ms. Two calls without removeMessages start two chains.
     */
    public final void scheduleRepeat() {
        sendEmptyMessageDelayed(0, 10000L);
    }

    @Override
    public void handleMessage(Message message) {
        Intrinsics.checkNotNullParameter(message, "msg");
        CameraManager.autoFocus();
        scheduleRepeat();
    }
}
