/*
 * Holds a single no-op dismiss callback for the tv_mb popup. Closing that menu triggers nothing
 * further.
 */
package tool.osadiw.rule.activty;

import android.widget.PopupWindow;

final class UnitPopupDismissListener implements PopupWindow.OnDismissListener {
    public static final UnitPopupDismissListener INSTANCE = new UnitPopupDismissListener();

    UnitPopupDismissListener() {

    }

    @Override
    public final void onDismiss() {
    }
}
