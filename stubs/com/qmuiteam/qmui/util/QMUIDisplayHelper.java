// Stand-in for QMUI's display helper (QMUIDisplayHelper): dp2px(context, dp) converts dp to pixels by the display density.
package com.qmuiteam.qmui.util;

import android.content.Context;

public final class QMUIDisplayHelper {
    private QMUIDisplayHelper() {
    }

    public static int dp2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
