/*
 * Draws a semicircular protractor with one tick per degree and lets the user drag a pointer around
 * it, showing the pointed angle as large text. Tick length and text sizes are converted from dp
 * once in each constructor. The radius, the center offset and the view size are recomputed from
 * getWidth and getHeight on every drawRuler call. Touch down and move go to updatePointer, which
 * projects the touch onto the arc, stores the pointer and its whole-degree angle, and invalidates
 * so the next draw shows both. updatePointer reads the sizes saved by the last draw, so before the
 * first draw they are all zero.
 */
package tool.osadiw.rule.view.ruler;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

public class CycleRulerView extends View {

    //组件宽高
    private int viewWidth;
    /**
     * Written by drawRuler and read by updatePointer and drawAngleText.
     */
    private int viewHeight;

    //刻度尺长度
    private float tickLength;
    //刻度尺上刻度值大小
    private float tickTextSize;

    //圆弧半径
    private float radius;
    //圆心相对于组件底部的偏移量
    private float centerOffset;

    //圆上一点
    static class Point {
        /**
         * Touch points are stored in view coordinates, while the pointer field holds coordinates
         * relative to the arc center.
         */
        private float x;
        private float y;

        public Point() {
        }

        public Point(float x, float y) {
            this.x = x;
            this.y = y;
        }

        public float getX() {
            return x;
        }

        public float getY() {
            return y;
        }

        public void setX(float x) {
            this.x = x;
        }

        public void setY(float y) {
            this.y = y;
        }
    }

    //当前点
    private Point pointer;
    //当前角度
    private int angle;

    //文字大小
    private float textSize;


    public CycleRulerView(Context context) {
        super(context);
        initDimens(context);
    }

    public CycleRulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDimens(context);
    }

    public CycleRulerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDimens(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawRuler(canvas);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only down and move are handled. Returning true keeps the gesture coming to this view,
        // and lifting the finger leaves the pointer where it was.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                onPressed(new Point(event.getX(), event.getY()));
                break;
            case MotionEvent.ACTION_MOVE:
                onMoved(new Point(event.getX(), event.getY()));
                break;
        }
        return true;
    }

    /**
     * 按下时
     *
     * @param point 当前点
     */
    private void onPressed(Point point) {
        updatePointer(point);
    }

    /**
     * 移动时
     *
     * @param point 当前点
     */
    private void onMoved(Point point) {
        updatePointer(point);

    }

    /**
     * 刷新游标
     *
     * @param point 当前触摸点
     */
    private void updatePointer(Point point) {
        // The arc center in view coordinates, the same point drawRuler translates the canvas to.
        float originX = viewWidth / 2.0f;
        float originY = viewHeight - centerOffset;

        // A touch below the center line is lifted onto it, so the pointer stays on the upper half;
        // such a touch maps to one end of the arc.
        if (point.getY() > originY) {
            point.setY(originY);
        }

        float dx = point.getX() - originX;
        float dy = point.getY() - originY;
        double distance = Math.sqrt(dx * dx + dy * dy);

        // Scales the direction to length radius, so the pointer lies on the arc however far away
        // the touch is. Example with radius 500: a touch 100 left of and 100 above the center
        // gives (-353.6, -353.6).
        float x = (float) (dx / distance * radius);
        float y = (float) (dy / distance * radius);

        pointer = new Point(x, y);
        // Since dy <= 0, a touch left of center gives 0..90 and one right of center gives -90..0,
        // which the next step turns into 90..180. Straight up (dx = 0) gives atan(-inf) = -90,
        // which becomes 90. Straight right gives 180.
        angle = (int) Math.round(Math.atan(dy / dx) / Math.PI * 180);
        // Example: dx = 100 and dy = -100 give atan(-1) = -45, and adding 180 yields 135, counting
        // from the left end like the tick labels.
        if (dx >= 0) {
            angle = 180 + angle;
        }

        invalidate();
    }

    /**
     * 绘制刻度尺
     *
     * @param canvas 画布
     */
    private void drawRuler(Canvas canvas) {
        // Sizes are re-read on every draw, so later touches use the latest layout.
        viewWidth = getWidth();
        viewHeight = getHeight();
        radius = viewWidth / 2f;

        // Splits the spare height equally above and below the semicircle. Example: width 1000 and
        // height 1200 give radius 500 and centerOffset 350, putting the center at y 850 and the
        // arc top at 350, with 350 px free at both top and bottom.
        centerOffset = (viewHeight - viewWidth / 2f) / 2f;

        //保存画布
        canvas.save();
        //设置初始点为圆心
        canvas.translate(viewWidth / 2f, viewHeight - centerOffset);

        Paint scaleRulerPaint = new Paint();
        scaleRulerPaint.setAntiAlias(true);
        scaleRulerPaint.setColor(Color.parseColor("#cc66ff"));
        scaleRulerPaint.setStrokeWidth(1);

        Paint tickTextPaint = new Paint();
        tickTextPaint.setAntiAlias(true);
        tickTextPaint.setTextSize(tickTextSize);
        tickTextPaint.setColor(Color.parseColor("#cc66ff"));

        // Ticks run from 1 to 179 only; 0 and 180 lie on the diameter that drawArc draws to close
        // the outline.
        for (int i = 1; i < 180; i++) {
            //外侧点，内侧点
            Point outer, inner;

            //内侧辅助点
            float innerRadius;

            outer = polarPoint(radius, i);

            float px = outer.getX();
            float py = outer.getY();

            // innerRadius is the inner end of the tick: half the tick length in from the arc by
            // default, three quarters every 5°, and the full length with a label every 10°.
            innerRadius = radius - tickLength / 2;

            if (i % 5 == 0) {
                if ((i & 1) == 0) {
                    String text = String.valueOf(i);
                    // Labels sit a further 1.25 label heights inside the longest ticks, and
                    // buildTextPath lays each one along the arc.
                    Path path = buildTextPath(text, tickTextPaint, i, radius - tickLength - (tickTextSize * 5) / 4);
                    canvas.drawTextOnPath(text, path, 0, 0, tickTextPaint);
                    innerRadius = radius - tickLength;
                } else {
                    innerRadius = radius - tickLength * 3 / 4;
                }
            }
            // Both points are negated when drawn. polarPoint returns (r cos, r sin) with canvas y
            // pointing down, so flipping both signs puts 1° just above the left end, 90° at the
            // top and 179° near the right end.
            inner = polarPoint(innerRadius, i);

            //防止java坐标与绘图坐标错乱
            canvas.drawLine(-inner.getX(), -inner.getY(), -px, -py, scaleRulerPaint);
        }

        Paint ringPaint = new Paint();
        ringPaint.setAntiAlias(true);
        ringPaint.setColor(Color.parseColor("#cc66ff"));
        ringPaint.setStrokeWidth(1);
        ringPaint.setStyle(Paint.Style.STROKE);
        RectF rectF = new RectF();
        // The oval's top and bottom reduce to -width / 2 and width / 2, because viewHeight - 2 *
        // centerOffset equals viewWidth / 2. With the example sizes the oval is the square
        // -500..500, the full circle of this radius.
        rectF.left = -viewWidth / 2f;
        rectF.top = 2 * centerOffset - viewHeight;
        rectF.right = viewWidth / 2f;
        rectF.bottom = viewHeight - 2 * centerOffset;
        // Sweeping 180° from 180° runs clockwise over the top, and useCenter closes the outline
        // along the diameter.
        canvas.drawArc(rectF, 180, 180, true, ringPaint);

        //绘制0度刻线
        canvas.drawLine(0, 0, 0, -tickLength, scaleRulerPaint);

        //绘制指针
        if (pointer != null) {
            // The pointer is stored relative to the center, so it must be drawn while the canvas
            // is still translated, before restore.
            canvas.drawLine(0, 0, pointer.getX(), pointer.getY(), scaleRulerPaint);
        }

        //恢复画布
        canvas.restore();

        // Runs after restore, so it works in plain view coordinates.
        drawAngleText(canvas);
    }

    /**
     * Centers the text horizontally and puts its vertical middle near three fifths of the height.
     * For a 1200 px tall view the baseline is 720 plus half the glyph height, which in the example
     * layout lies inside the semicircle, above the center at 850.
     */
    private void drawAngleText(Canvas canvas) {
        String text = String.valueOf(angle);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.parseColor("#cc66ff"));
        paint.setTextSize(textSize);
        float textLen = paint.measureText(text);
        Rect rect = new Rect();
        paint.getTextBounds(text, 0, text.length(), rect);
        float x = viewWidth / 2f - textLen / 2f;
        float y = viewHeight * 3f / 5f + rect.height() / 2f;
        canvas.drawText(text, x, y, paint);
    }

    /**
     * 左半圆内的极坐标换算
     * 在绘图坐标系中组建坐标系java坐标系，统一横坐标有效值域
     *
     * @param radius 半径，到绘图坐标系原点距离
     * @param angle  角度
     * @return 极坐标转换后的笛卡尔坐标
     */
    private Point polarPoint(float radius, double angle) {
        // Takes degrees and returns (radius cos, radius sin) relative to the center with y
        // pointing down; callers negate both to reach the upper half.
        float x = (float) (radius * Math.cos(angle / 180 * Math.PI));
        float y = (float) (radius * Math.sin(angle / 180 * Math.PI));
        return new Point(x, y);
    }

    /**
     * 构建文字路径，控制文字竖直状况
     *
     * @param text  文字内容
     * @param paint 笔
     * @param angle 角度
     */
    private Path buildTextPath(String text, Paint paint, double angle, float radius) {
        // Builds a straight segment exactly as long as the text, centered on the label point and
        // tangent to the arc, so drawTextOnPath writes the label along the arc from left to right.
        // absAngle is the segment's tilt away from vertical subtracted from 90: at 90 the segment
        // is flat, and at 10 it is steep. Example at 10: the x span is cos 80 times the text width
        // and the y span is sin 80 times it.
        double absAngle = Math.abs(90 - angle);
        double textWidth = paint.measureText(text);
        float height = (float) (Math.sin(absAngle / 180 * Math.PI) * textWidth);
        float width = (float) (Math.cos(absAngle / 180 * Math.PI) * textWidth);
        height = Math.abs(height);
        width = Math.abs(width);
        Point polarPoint = polarPoint(radius, angle);
        Point p1 = new Point();
        Point p2 = new Point();
        p1.setX(-polarPoint.getX() - width / 2);
        p2.setX(-polarPoint.getX() + width / 2);
        // Below 90 the segment climbs from p1 to p2, and from 90 up it descends, following the
        // arc's slope on the left and right halves.
        if (angle < 90) {
            p1.setY(-polarPoint.getY() + height / 2);
            p2.setY(-polarPoint.getY() - height / 2);
        } else {
            p1.setY(-polarPoint.getY() - height / 2);
            p2.setY(-polarPoint.getY() + height / 2);
        }
        Path textPath = new Path();
        textPath.moveTo(p1.getX(), p1.getY());
        textPath.lineTo(p2.getX(), p2.getY());
        return textPath;
    }

    /**
     * 初始化尺寸
     *
     * @param context 构造方法传来的上下文
     */
    private void initDimens(Context context) {
        // Converts dp to pixels with the default display's metrics: at a density of 3, 15, 11 and
        // 40 dp become 45, 33 and 120 px.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        tickLength = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, metrics);
        tickTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 11, metrics);
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, metrics);
    }
}
