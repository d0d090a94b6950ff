// Stand-in for QMUI's normal popup (QMUINormalPopup): a popup of a given size holding one content
// view on a rounded white card. The animation style and skin manager are kept, the shadow is an
// elevation, the radius is in px; show(anchor) shows it below the anchor.
package com.qmuiteam.qmui.widget.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.qmuiteam.qmui.skin.QMUISkinManager;

public class QMUINormalPopup extends QMUIBasePopup {
    private final int width;
    private final int height;
    private final View content;
    private int animStyle;
    private boolean shadow;
    private int radius;
    private QMUISkinManager skinManager;

    public QMUINormalPopup(Context context, int width, int height, View content) {
        super(context);
        this.width = width;
        this.height = height;
        this.content = content;
    }

    /** Sets the animation style (kept; the popup shows without animation here). */
    public QMUINormalPopup animStyle(int animStyle) {
        this.animStyle = animStyle;
        return this;
    }

    /** Turns the shadow (elevation) on or off. */
    public QMUINormalPopup shadow(boolean shadow) {
        this.shadow = shadow;
        return this;
    }

    /** Sets the card's corner radius in pixels. */
    public QMUINormalPopup radius(int radius) {
        this.radius = radius;
        return this;
    }

    /** Sets the skin manager (kept). */
    public QMUINormalPopup skinManager(QMUISkinManager skinManager) {
        this.skinManager = skinManager;
        return this;
    }

    /** Sets what runs when the popup closes. */
    public QMUINormalPopup onDismiss(PopupWindow.OnDismissListener listener) {
        window.setOnDismissListener(listener);
        return this;
    }

    /** Shows the popup below the anchor and returns it. */
    public QMUINormalPopup show(View anchor) {
        FrameLayout card = new FrameLayout(context);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(radius);
        card.setBackground(background);
        if (content.getParent() instanceof ViewGroup) {
            ((ViewGroup) content.getParent()).removeView(content);
        }
        card.addView(content, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        window.setContentView(card);
        window.setWidth(width);
        window.setHeight(height);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setElevation(shadow ? 8 * context.getResources().getDisplayMetrics().density : 0);
        window.showAsDropDown(anchor);
        return this;
    }
}
