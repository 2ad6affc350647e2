// Stand-in for com.github.pavlospt:circleview (CircleView), which is not served:
// a view that draws a filled circle with a ring around it.
package com.github.pavlospt;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class CircleView extends View {
    public final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircleView(Context context) {
        this(context, null);
    }

    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // XML attributes are not read; the library takes its colours and widths from them.
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(4f * context.getResources().getDisplayMetrics().density);
        backgroundPaint.setColor(0);
    }

    public void setFillColor(int color) {
        fillPaint.setColor(color);
        invalidate();
    }

    public void setStrokeColor(int color) {
        strokePaint.setColor(color);
        invalidate();
    }

    // The colour of the ring behind the circle
    @Override
    public void setBackgroundColor(int color) {
        backgroundPaint.setColor(color);
        invalidate();
    }

    /**
     * Only circles are drawn; the library's view also draws title and subtitle text.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        float radius = Math.min(cx, cy);
        float ring = strokePaint.getStrokeWidth();
        canvas.drawCircle(cx, cy, radius, backgroundPaint);
        canvas.drawCircle(cx, cy, radius - ring, fillPaint);
        canvas.drawCircle(cx, cy, radius - ring * 1.5f, strokePaint);
    }
}
