/*
 * Holds a single no-op dismiss callback for the tv_dqdw popup. Closing that menu runs no code and
 * changes no state.
 */
package tool.osadiw.rule.activty;

import android.widget.PopupWindow;

final class CurrentUnitPopupDismissListener implements PopupWindow.OnDismissListener {
    public static final CurrentUnitPopupDismissListener INSTANCE = new CurrentUnitPopupDismissListener();

    CurrentUnitPopupDismissListener() {

    }

    @Override
    public final void onDismiss() {
    }
}
