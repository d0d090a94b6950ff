// Stand-in for QMUI's list popup (QMUIPopup): a normal popup whose content is a list; its preferred
// direction is kept.
package com.qmuiteam.qmui.widget.popup;

import android.content.Context;
import android.view.View;

public class QMUIPopup extends QMUINormalPopup {
    private int direction;

    public QMUIPopup(Context context, int width, int height, View content) {
        super(context, width, height, content);
    }

    /** Sets the preferred direction relative to the anchor (kept; it always shows below). */
    public QMUIPopup preferredDirection(int direction) {
        this.direction = direction;
        return this;
    }
}
