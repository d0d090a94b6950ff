// Stand-in for QMUI's dialog action class (QMUIDialogAction): only its click-listener interface
// ActionListener is used (onClick(dialog, index) is called when the action at index is tapped).
package com.qmuiteam.qmui.widget.dialog;

public final class QMUIDialogAction {
    private QMUIDialogAction() {
    }

    public interface ActionListener {
        void onClick(QMUIDialog dialog, int index);
    }
}
