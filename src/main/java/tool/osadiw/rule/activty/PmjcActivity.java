/*
 * Runs a timed full-screen color cycle. initViews shows a greeting and schedules colorRunnable to
 * start after 3 seconds. From then on the runnable re-posts itself every 1.5 seconds and calls
 * updateScreenColor, which paints the text view with the color for colorIndex and advances the
 * index. Once the index passes the last color, the cycle cancels the runnable and finishes the
 * activity. The handler, runnable and index are shared state, and onDestroy removes the runnable
 * so no tick runs after the activity is gone.
 */
package tool.osadiw.rule.activty;

import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.uhhiu.osszq.hi.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

import tool.osadiw.rule.R$id;
import tool.osadiw.rule.ad.AdActivity;

public final class PmjcActivity extends AdActivity {
    /**
     * Lazily created map from view id to view, filled by findCachedView.
     */
    private HashMap viewCache;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_pmjc;
    }


    @Override
    protected void initViews() {
        TextView textView = (TextView) this.findCachedView(R$id.myTextView);
        Intrinsics.checkNotNullExpressionValue(textView, "myTextView");
        textView.setText("\u6b22\u8fce\u4f7f\u7528\u5c4f\u5e55\u6d4b\u8bd5\u7a0b\u5e8f\uff01\uff013\u79d2\u540e\u5c4f\u5e55\u5f00\u59cb\u6d4b\u8bd5\uff01\uff01");
        ((TextView) this.findCachedView(R$id.myTextView)).setTextColor(Color.BLACK);
        // Resetting to 1 makes the first tick, at 3 s, paint red. Index 10 (magenta) lands at 3 +
        // 9 × 1.5 = 16.5 s, and index 11 at 18 s hits the default branch, which ends the screen.
        this.colorIndex = 1;
        this.handler.postDelayed(this.colorRunnable, 3000L);
    }

    private int colorIndex = 1;
    private final Handler handler = new Handler();
    private final Runnable colorRunnable = new Runnable() {
        @Override
        public void run() {
            // Posting the next run before painting keeps the 1.5 s rhythm. On the final tick, the
            // removeCallbacks in the default branch cancels this just-posted run, so this order is
            // what lets the cycle stop.
            getHandler(PmjcActivity.this).postDelayed(this, 1500L);
            PmjcActivity.this.updateScreenColor();
        }
    };

    /**
     * Looks a view up once and reuses it from viewCache afterward. A null lookup result is stored
     * too, but since get then returns null, that id is looked up again on the next call.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }


    public final void updateScreenColor() {
        TextView cached = (TextView) this.findCachedView(R$id.myTextView);
        Intrinsics.checkNotNullExpressionValue(cached, "myTextView");
        // Clearing the text leaves only the background color visible while a color is shown.
        cached.setText("");
        switch (this.colorIndex) {
            case 0:
                ((TextView) this.findCachedView(R$id.myTextView)).setBackgroundColor(Color.WHITE);
                break;
            case 1:
                ((TextView) this.findCachedView(R$id.myTextView)).setBackgroundColor(Color.RED);
                break;
            case 2:
                ((TextView) this.findCachedView(R$id.myTextView)).setBackgroundColor(Color.GREEN);
                break;
            case 3:
                ((TextView) this.findCachedView(R$id.myTextView)).setBackgroundColor(Color.BLUE);
                break;
            case 4:
                ((TextView) this.findCachedView(R$id.myTextView)).setBackgroundColor(Color.BLACK);
                break;
            case 5:
                ((TextView) this.findCachedView(R$id.myTextView)).setBackgroundColor(Color.DKGRAY);
                break;
            case 6:
                ((TextView) this.findCachedView(R$id.myTextView)).setBackgroundColor(Color.GRAY);
                break;
            case 7:
                ((TextView) this.findCachedView(R$id.myTextView)).setBackgroundColor(Color.LTGRAY);
                break;
            case 8:
                ((TextView) this.findCachedView(R$id.myTextView)).setBackgroundColor(Color.YELLOW);
                break;
            case 9:
                ((TextView) this.findCachedView(R$id.myTextView)).setBackgroundColor(Color.CYAN);
                break;
            case 10:
                ((TextView) this.findCachedView(R$id.myTextView)).setBackgroundColor(Color.MAGENTA);
                break;
            // Any index above 10 ends the cycle; removing the callback here is what cancels the
            // run already re-posted at the start of run().
            default:
                this.handler.removeCallbacks(this.colorRunnable);
                this.finish();
                break;
        }

        // Advanced after painting so the next tick shows the following color.
        ++this.colorIndex;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this, the self-posting runnable would keep firing every 1.5 s against a
        // destroyed activity.
        this.handler.removeCallbacks(this.colorRunnable);
    }

    /**
     * Static accessor that lets the anonymous runnable reach the private handler.
     */
    public static final Handler getHandler(PmjcActivity activity) {
        return activity.handler;
    }
}
