// Stand-in for QMUI's QMUITopBarLayout: a horizontal bar holding [back button][title][right buttons].
// setTitle(title) sets and returns the title TextView (white on a dark bar, dark on a light one),
// addLeftBackImageButton() adds (once) and returns a "返回" back button, addRightImageButton(icon, id)
// adds a right-side image button and returns it.
package com.qmuiteam.qmui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;

public class QMUITopBarLayout extends LinearLayout {
    private Button backButton;
    private TextView titleView;

    public QMUITopBarLayout(Context context) {
        this(context, null);
    }

    public QMUITopBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    /** Sets the centred title text and returns its TextView. */
    public TextView setTitle(String title) {
        if (titleView == null) {
            titleView = new TextView(getContext());
            titleView.setGravity(Gravity.CENTER);
            titleView.setTextSize(17);
            // White on a dark bar, dark grey on a light one: the colour that contrasts more.
            titleView.setTextColor(Color.luminance(backgroundColor()) < 0.2f ? Color.WHITE : 0xFF222222);
            addView(titleView, backButton == null ? 0 : 1, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        titleView.setText(title);
        return titleView;
    }

    /** The bar's own solid colour, else the nearest one behind it, else the light theme's white. */
    private int backgroundColor() {
        for (ViewParent view = this; view instanceof View; view = view.getParent()) {
            Drawable background = ((View) view).getBackground();
            if (background instanceof ColorDrawable && Color.alpha(((ColorDrawable) background).getColor()) > 0) {
                return ((ColorDrawable) background).getColor();
            }
        }
        return Color.WHITE;
    }

    /** Adds the left back button on the first call and returns it. */
    public View addLeftBackImageButton() {
        if (backButton == null) {
            backButton = new Button(getContext());
            backButton.setText("返回");
            addView(backButton, 0, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        return backButton;
    }

    /** Adds a right-side image button showing iconRes, with the given view id, and returns it. */
    public QMUIAlphaImageButton addRightImageButton(int iconRes, int id) {
        if (titleView == null) {
            // Keeps the right buttons at the right edge even without a title.
            setTitle("");
        }
        QMUIAlphaImageButton button = new QMUIAlphaImageButton(getContext());
        button.setImageResource(iconRes);
        button.setId(id);
        addView(button, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return button;
    }
}
