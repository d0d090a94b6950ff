// Stand-in for QMUI's QMUIDialog and its message-dialog builder c: the dialog shows the message in a
// TextView and one Button per action; tapping action i calls its listener's a(dialog, i).
package com.qmuiteam.qmui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class QMUIDialog extends Dialog {
    public QMUIDialog(Context context) {
        super(context);
    }

    /** Builds a dialog with a message and action buttons. */
    public static class c {
        private final Context context;
        private CharSequence message;
        private final List<CharSequence> actionTexts = new ArrayList<>();
        private final List<b.b_2> actionListeners = new ArrayList<>();
        private boolean cancelable = true;
        private boolean canceledOnTouchOutside = true;

        public c(Context context) {
            this.context = context;
        }

        /** Sets the message. */
        public c C(CharSequence message) {
            this.message = message;
            return this;
        }

        /** Adds an action button. */
        public c c(CharSequence text, b.b_2 listener) {
            actionTexts.add(text);
            actionListeners.add(listener);
            return this;
        }

        /** Sets whether back cancels the dialog. */
        public c t(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /** Sets whether a touch outside cancels the dialog. */
        public c u(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        /** Builds the dialog, shows it and returns it. */
        public QMUIDialog w() {
            final QMUIDialog dialog = new QMUIDialog(context);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
            root.setPadding(pad, pad, pad, pad);
            TextView messageView = new TextView(context);
            messageView.setText(message);
            root.addView(messageView);
            LinearLayout actions = new LinearLayout(context);
            actions.setOrientation(LinearLayout.HORIZONTAL);
            actions.setGravity(Gravity.END);
            for (int i = 0; i < actionTexts.size(); i++) {
                final int index = i;
                final b.b_2 listener = actionListeners.get(i);
                Button button = new Button(context);
                button.setText(actionTexts.get(i));
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.a(dialog, index);
                        }
                    }
                });
                actions.addView(button);
            }
            root.addView(actions);
            dialog.setContentView(root);
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            dialog.show();
            return dialog;
        }
    }
}
