// Stand-in for QMUI's base popup: wraps a PopupWindow; b() dismisses it.
package com.qmuiteam.qmui.widget.popup;

import android.content.Context;
import android.widget.PopupWindow;

public class a {
    protected final Context context;
    protected final PopupWindow window;

    public a(Context context) {
        this.context = context;
        this.window = new PopupWindow(context);
        window.setFocusable(true);
        window.setOutsideTouchable(true);
    }

    /** Dismisses the popup. */
    public final void b() {
        window.dismiss();
    }
}
