package tool.osadiw.rule.activty;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.b;

/**
 * Shared action handler for the missing-sensor notice. It closes the dialog on click.
 */
final class KakemonoDialogClickListener implements b.b_2 {
    public static final KakemonoDialogClickListener INSTANCE = new KakemonoDialogClickListener();

    KakemonoDialogClickListener() {
    }

    @Override
    public final void a(QMUIDialog qMUIDialog, int i) {
        qMUIDialog.dismiss();
    }
}
