// Stand-in for QMUI's status-bar helper (QMUIStatusBarHelper): translucent(activity) makes the status bar translucent (window flag).
package com.qmuiteam.qmui.util;

import android.app.Activity;
import android.view.WindowManager;

public final class QMUIStatusBarHelper {
    private QMUIStatusBarHelper() {
    }

    public static void translucent(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }
}
