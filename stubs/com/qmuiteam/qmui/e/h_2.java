// Stand-in for QMUI's skin manager: h(context) returns the one shared default manager; it holds no skin.
package com.qmuiteam.qmui.e;

import android.content.Context;

public final class h_2 {
    private static final h_2 DEFAULT = new h_2();

    private h_2() {
    }

    public static h_2 h(Context context) {
        return DEFAULT;
    }
}
