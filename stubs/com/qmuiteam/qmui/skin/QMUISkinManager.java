// Stand-in for QMUI's skin manager (QMUISkinManager): defaultInstance(context) returns the one shared default manager; it holds no skin.
package com.qmuiteam.qmui.skin;

import android.content.Context;

public final class QMUISkinManager {
    private static final QMUISkinManager DEFAULT = new QMUISkinManager();

    private QMUISkinManager() {
    }

    public static QMUISkinManager defaultInstance(Context context) {
        return DEFAULT;
    }
}
