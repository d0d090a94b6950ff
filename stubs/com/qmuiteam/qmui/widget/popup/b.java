// Stand-in for QMUI's list popup: a normal popup whose content is a list; E = preferred direction (kept).
package com.qmuiteam.qmui.widget.popup;

import android.content.Context;
import android.view.View;

public class b extends c {
    private int direction;

    public b(Context context, int width, int height, View content) {
        super(context, width, height, content);
    }

    /** Sets the preferred direction relative to the anchor (kept; it always shows below). */
    public b E(int direction) {
        this.direction = direction;
        return this;
    }
}
