/*
 * Holds a single dialog action listener used by the no-sensor message in KakemonoActivity. Its
 * only effect is to dismiss the dialog it belongs to.
 */
package tool.osadiw.rule.activty;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

final class KakemonoDialogClickListener implements QMUIDialogAction.ActionListener {
    public static final KakemonoDialogClickListener INSTANCE = new KakemonoDialogClickListener();

    KakemonoDialogClickListener() {
    }

    @Override
    public final void onClick(QMUIDialog qMUIDialog, int i) {
        qMUIDialog.dismiss();
    }
}
