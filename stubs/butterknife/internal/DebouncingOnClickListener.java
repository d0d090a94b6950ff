// Stand-in for ButterKnife's internal DebouncingOnClickListener: passes a click to doClick and posts a
// re-enable task on the main loop; while that task is still queued, further clicks (on any such
// listener) are dropped, so a double tap within one main-loop pass calls doClick once.
package butterknife.internal;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

public abstract class DebouncingOnClickListener implements View.OnClickListener {
    private static final Runnable ENABLE_AGAIN = new Runnable() {
        @Override
        public void run() {
        }
    };

    private static Handler handler;

    @Override
    public final void onClick(View v) {
        Looper main = Looper.getMainLooper();
        if (handler == null || handler.getLooper() != main) {
            handler = new Handler(main);
        }
        if (handler.hasCallbacks(ENABLE_AGAIN)) {
            return;
        }
        handler.post(ENABLE_AGAIN);
        doClick(v);
    }

    public abstract void doClick(View v);
}
