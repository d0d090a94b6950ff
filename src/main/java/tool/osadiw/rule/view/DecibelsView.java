/*
 * Draws a sound-level gauge from the shared static TransferState.decibels, not from any state of
 * its own, so code that updates that field must call refresh() to see it. Each draw clamps the
 * reading to 0..120 and turns it into part of a 270° sweep. It then paints a grey track, the
 * coloured part over it, a needle to that part's end and the value.
 */
package tool.osadiw.rule.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import tool.osadiw.rule.transfer.TransferState;

/**
 * A gauge of the last reading, TransferState.decibels: a 270° arc for 0..120 dB, the part up to the
 * reading coloured, a needle pointing at it and the number in the middle. refresh() redraws it.
 */
public class DecibelsView extends View {

    private static final float MAX_DECIBELS = 120f;
    /**
     * Canvas angles run clockwise from three o'clock, so 135° starts the dial at lower left and a
     * 270° sweep ends at 45°, lower right, leaving the gap at the bottom.
     */
    private static final float START_ANGLE = 135f;
    private static final float SWEEP_ANGLE = 270f;

    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint needlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused by every draw instead of being allocated per frame.
     */
    private final RectF arcRect = new RectF();

    public DecibelsView(Context context) {
        this(context, null);
    }

    public DecibelsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DecibelsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(12 * density);
        needlePaint.setColor(Color.RED);
        needlePaint.setStrokeWidth(3 * density);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(32 * density);
    }

    /** Redraws the gauge with the current reading. */
    public void refresh() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Subtracting the stroke width keeps the thick arc inside the view.
        float radius = Math.min(cx, cy) - arcPaint.getStrokeWidth();
        // A view not yet laid out, or too small for its stroke, draws nothing.
        if (radius <= 0) {
            return;
        }
        // 150 dB is drawn as 120, a negative reading as 0.
        float value = Math.max(0f, Math.min(MAX_DECIBELS, TransferState.decibels));
        // For example 60 dB gives 270 × 60 / 120 = 135° of coloured arc.
        float sweep = SWEEP_ANGLE * value / MAX_DECIBELS;
        arcRect.set(cx - radius, cy - radius, cx + radius, cy + radius);
        // The full grey track goes first, or it would cover the coloured part.
        arcPaint.setColor(Color.LTGRAY);
        canvas.drawArc(arcRect, START_ANGLE, SWEEP_ANGLE, false, arcPaint);
        arcPaint.setColor(Color.rgb(0x60, 0x5C, 0xFF));
        canvas.drawArc(arcRect, START_ANGLE, sweep, false, arcPaint);
        // At 60 dB this is 135 + 135 = 270°, which on the y-down canvas points straight up.
        double angle = Math.toRadians(START_ANGLE + sweep);
        float needle = radius * 0.8f;
        canvas.drawLine(cx, cy, cx + (float) (needle * Math.cos(angle)), cy + (float) (needle * Math.sin(angle)), needlePaint);
        // The cast truncates, so 59.9 shows as "59 dB".
        canvas.drawText((int) value + " dB", cx, cy + radius * 0.6f, textPaint);
    }
}
