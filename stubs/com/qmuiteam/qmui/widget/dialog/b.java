// Stand-in for QMUI's dialog action class: only its click-listener interface b_2 is used
// (a(dialog, index) is called when the action at index is tapped).
package com.qmuiteam.qmui.widget.dialog;

public final class b {
    private b() {
    }

    public interface b_2 {
        void a(QMUIDialog dialog, int index);
    }
}
