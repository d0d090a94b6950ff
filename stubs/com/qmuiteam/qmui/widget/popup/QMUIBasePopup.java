// Stand-in for QMUI's base popup (QMUIBasePopup): wraps a PopupWindow; dismiss() closes it.
package com.qmuiteam.qmui.widget.popup;

import android.content.Context;
import android.widget.PopupWindow;

public class QMUIBasePopup {
    protected final Context context;
    protected final PopupWindow window;

    public QMUIBasePopup(Context context) {
        this.context = context;
        this.window = new PopupWindow(context);
        window.setFocusable(true);
        window.setOutsideTouchable(true);
    }

    /** Dismisses the popup. */
    public final void dismiss() {
        window.dismiss();
    }
}
