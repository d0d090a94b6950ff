package tool.osadiw.rule.view.ruler;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

/**
 * A ruler at real size along the left edge, from the display's ydpi: unit 0 is centimetres with
 * millimetre ticks, unit 1 is inches with eighth-inch ticks. The top edge is 0.
 */
public class RulerView extends View {

    private int unitType;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RulerView(Context context) {
        this(context, null);
    }

    public RulerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RulerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        linePaint.setColor(Color.parseColor("#605CFF"));
        linePaint.setStrokeWidth(dp(1));
        textPaint.setColor(Color.parseColor("#222222"));
        textPaint.setTextSize(dp(14));
    }

    /**
     * 0 centimetres, 1 inches.
     */
    public void setUnitType(int unitType) {
        this.unitType = unitType;
        invalidate();
    }

    /**
     * Pixels between two ticks along y: a millimetre (ydpi / 25.4) or an eighth of an inch (ydpi / 8).
     */
    public float getTickSpacing() {
        float ydpi = getResources().getDisplayMetrics().ydpi;
        return unitType == 0 ? ydpi / 25.4f : ydpi / 8f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float spacing = getTickSpacing();
        // Ticks per labelled unit and per half unit: 10 and 5 mm, or 8 and 4 eighths.
        int perUnit = unitType == 0 ? 10 : 8;
        int perHalf = perUnit / 2;
        for (int i = 0; i * spacing <= getHeight(); i++) {
            float y = i * spacing;
            float length;
            if (i % perUnit == 0) {
                length = dp(32);
                String label = String.valueOf(i / perUnit);
                // The "0" at the top edge moves down just enough to show whole.
                canvas.drawText(label, length + dp(4), Math.max(y + textPaint.getTextSize() / 3, -textPaint.ascent()), textPaint);
            } else if (i % perHalf == 0) {
                length = dp(24);
            } else if (unitType == 1 && i % 2 == 0) {
                length = dp(18);
            } else {
                length = dp(12);
            }
            canvas.drawLine(0, y, length, y, linePaint);
        }
        canvas.drawText(unitType == 0 ? "cm" : "inch", dp(64), textPaint.getTextSize() * 2, textPaint);
    }

    private float dp(float value) {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, metrics);
    }
}
