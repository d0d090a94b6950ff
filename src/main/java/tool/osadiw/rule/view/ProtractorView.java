/*
 * Draws an angle gauge: two thick lines that start near a half-visible dot in the middle of the
 * left edge, with the angle between them written in rotated white text. The first onDraw builds
 * both segments from the view size and computes the starting angle. After that, a press picks a
 * segment by a box test, and each move puts that segment's free end under the finger and
 * recomputes the angle. Lifting the finger releases the segment. Each segment is a RectF used only
 * as two endpoints, (left, top) and (right, bottom), and selectLine, moveLine, updateAngle and
 * drawProtractor all share those fields.
 */
package tool.osadiw.rule.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import java.math.BigDecimal;

public class ProtractorView extends View {

    private static final String TAG = ProtractorView.class.getSimpleName();
    /**
     * These hold endpoints, not bounds: RectF keeps its fields as given, so left may exceed right,
     * as in line1 running from (width, 0) to (5, centerY). Both stay null until the first draw.
     */
    private RectF line1Rect, line2Rect;
    private Paint textPaint, linePaint, circlePaint;
    /**
     * Replaced on the first draw. Computed values pass through float-to-string conversion, so they
     * appear as, for example, 90.0° rather than 90.00°.
     */
    private String angleText = "120.00°";
    /**
     * "line1", "line2" or "none"
     */
    private String touchedLine = "none";

    public ProtractorView(Context context) {
        super(context);
        initPaints();
    }

    public ProtractorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public ProtractorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawProtractor(canvas);
    }

    /**
     * Measures from line1's free end (left, top) and line2's free end (right, bottom), the only
     * ends moveLine changes, then redraws.
     */
    private void updateAngle() {
        // 获取向量begin-center,向量end-center
        angleText = computeAngle(line1Rect.left, line1Rect.top, line2Rect.right, line2Rect.bottom) + "°";

        //刷新View
        invalidate();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                selectLine(event.getX(), event.getY());
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                moveLine(event.getX(), event.getY());
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // Clearing the selection means later moves do nothing until a new press lands on a
                // segment.
                touchedLine = "none";
                logRects();
                Log.d(TAG, "-------------------------------------------------");
                break;
            }
        }

        // Returning true for every event keeps this view the target of the whole gesture, so MOVE
        // and UP events keep arriving after DOWN.
        return true;
    }

    /**
     * Only the free end moves. line1 gets (x, y + 5) and line2 gets (x, y - 5), so the end sits 5
     * px below or above the finger, while the ends near the dot stay fixed.
     */
    private void moveLine(float x, float y) {
        if ("line1".equals(touchedLine)) {
            line1Rect.left = x;
            line1Rect.top = y + 5;
        } else if ("line2".equals(touchedLine)) {
            line2Rect.right = x;
            line2Rect.bottom = y - 5;
        } else {
            return;
        }

        updateAngle();
    }

    /**
     * Hit-tests each segment's bounding box rather than its distance from the line. Line1's box is
     * widened by 15 px on x only; line2's box spans its raw left to right on x and is widened by
     * 15 px on y only. Line1 is tested first, so it wins where the boxes overlap. Example at start
     * with width 1000 and height 2000: line1 covers x -10..1015 and y 0..1000, line2 covers x
     * 0..1000 and y 985..2015, and a press at (500, 990) selects line1.
     */
    private void selectLine(float x, float y) {
        Log.d(TAG, "downRect: x=" + x + ", y=" + y);
        logRects();

        float line1RightBoundary = Math.max(line1Rect.left, line1Rect.right) + 15;
        float line1LeftBoundary = Math.min(line1Rect.left, line1Rect.right) - 15;
        float line1BottomBoundary = Math.max(line1Rect.top, line1Rect.bottom);
        float line1TopBoundary = Math.min(line1Rect.top, line1Rect.bottom);

        float line2BottomBoundary = Math.max(line2Rect.top - 15, line2Rect.bottom + 15);
        float line2TopBoundary = Math.min(line2Rect.top - 15, line2Rect.bottom + 15);

        if (x >= line1LeftBoundary && x <= line1RightBoundary
                && y >= line1TopBoundary && y <= line1BottomBoundary) {
            touchedLine = "line1";
        } else if (x >= line2Rect.left && x <= line2Rect.right
                && y >= line2TopBoundary && y <= line2BottomBoundary) {
            touchedLine = "line2";
        } else {
            touchedLine = "none";
        }

        Log.d(TAG, "downRect: " + touchedLine);
    }

    private void logRects() {
        Log.d(TAG, "mLine1Rect=" + line1Rect.left + ", " + line1Rect.top + ", " + line1Rect.right + ", " + line1Rect.bottom);
        Log.d(TAG, "mLine2Rect=" + line2Rect.left + ", " + line2Rect.top + ", " + line2Rect.right + ", " + line2Rect.bottom);
    }

    /**
     * 绘制可拖动量角仪
     */
    private void drawProtractor(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // The pivot is (0, centerY). The dot of radius 50 is centered there on the left edge, so
        // only its right half shows, and computeAngle measures around the same point.
        float centerY = (float) height / 2;

        // 绘制圆
        canvas.drawCircle(0, centerY, 50, circlePaint);

        // Segments are built once, on the first draw, when the size is known: line1 from the
        // top-right corner to near the pivot, line2 from the pivot to the bottom-right corner.
        // Later size changes keep these coordinates.
        if (line1Rect == null) {
            // 绘制线1
            line1Rect = new RectF(width, 0, 5, centerY);

            // 绘制线2
            line2Rect = new RectF(0, centerY, width, height);

            updateAngle();
        }

        // 绘制线1
        canvas.drawLine(line1Rect.left, line1Rect.top, line1Rect.right, line1Rect.bottom, linePaint);

        // 绘制线2
        canvas.drawLine(line2Rect.left, line2Rect.top, line2Rect.right, line2Rect.bottom, linePaint);

        // 绘制角度
        canvas.save();
        // The label anchor is 144 px left of the right edge and 36 px above the middle. Rotating
        // 90° clockwise about it makes the text run downward, and restore keeps the rotation from
        // affecting later drawing.
        float x = width - 144;
        float y = centerY - 36;
        canvas.rotate(90, x, y);
        canvas.drawText(angleText, x, y, textPaint);
        canvas.restore();
    }

    /**
     * 计算两个向量的夹角
     *
     * @param x1 第1个点的x坐标
     * @param y1 第1个点的y坐标
     * @param x2 第2个点的x坐标
     * @param y2 第2个点的y坐标
     * @return 计算结果
     */
    private float computeAngle(float x1, float y1, float x2, float y2) {
        // Both vectors run from the pivot (0, height / 2), so the result is their angle in 0..180
        // degrees and never a reflex angle. Example at start with width 1000 and height 2000: the
        // vectors (1000, -1000) and (1000, 1000) have a dot product of 0, so acos gives 90
        // degrees.
        float centerX = 0;
        float centerY = getHeight() / 2.0F;

        // 获取圆心坐标
        // 几何方法求夹角

        // 获取向量begin-center,向量end-center
        float vectorX1 = x1 - centerX;
        float vectorY1 = y1 - centerY;

        float vectorX2 = x2 - centerX;
        float vectorY2 = y2 - centerY;

        // 进行运算得到角度
        // The cosine is kept within -1..1, since float rounding can take it just past 1.
        double radian = Math.acos(Math.max(-1, Math.min(1, (vectorX1 * vectorX2 + vectorY1 * vectorY2)
                / Math.sqrt((Math.abs(vectorX1 * vectorX1) + Math.abs(vectorY1 * vectorY1))
                * (Math.abs(vectorX2 * vectorX2) + Math.abs(vectorY2 * vectorY2))
        ))));

        double angle = (180 * radian) / Math.PI;
        // An end on the center has no direction, so the angle shows as 0.
        if (Double.isNaN(angle)) {
            return 0;
        }

        //保留小数点2位
        BigDecimal bigDecimal = new BigDecimal(angle);
        // Rounds half up to two decimals, for example 47.1266 to 47.13. The exact binary value of
        // the double is what gets rounded, so a value that prints ending in 5 may round down.
        return bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    /**
     * 初始化笔刷
     */
    private void initPaints() {
        // Sizes here are raw pixels, not scaled by screen density. The lines share the dot's color
        // with a 10 px stroke.
        int mainColorInt = Color.parseColor("#605CFF");

        circlePaint = new Paint();
        circlePaint.setColor(mainColorInt);
        circlePaint.setAntiAlias(true);
        circlePaint.setStyle(Paint.Style.FILL);

        linePaint = new Paint();
        linePaint.setColor(mainColorInt);
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(10);
        linePaint.setStyle(Paint.Style.FILL);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(72);
    }
}
