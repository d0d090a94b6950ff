// Stand-in for QMUI's status-bar helper: m(activity) makes the status bar translucent (window flag).
package com.qmuiteam.qmui.g;

import android.app.Activity;
import android.view.WindowManager;

public final class l {
    private l() {
    }

    public static void m(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }
}
