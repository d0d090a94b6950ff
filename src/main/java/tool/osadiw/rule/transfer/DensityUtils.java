package tool.osadiw.rule.transfer;

import android.content.Context;

/**
 * Converts density-independent pixels to pixels for the current display.
 */
public final class DensityUtils {

    private DensityUtils() {
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
