/*
 * Turns horizontal drags into whole-degree steps within minDegrees..maxDegrees and reports them to
 * a ScrollingListener. onTouchEvent keeps the finger's travel, with its fractional remainder, in
 * dragRest and converts it into steps of tickSpacing pixels. It applies them through
 * setCurrentDegrees, which clamps and redraws. onDraw places one tick per degree relative to the
 * view centre, so the current value always sits in the middle.
 */
package com.editphoto.photoeditorpro.photoeffects.filters;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

// A horizontal degree wheel: dragging sideways moves the value one degree per tick
public class Degree_SeekBar extends View {
    public interface ScrollingListener {
        void onScrollStart();

        void onScroll(int degrees);

        void onScrollEnd();
    }

    public int minDegrees = -45, maxDegrees = 45, currentDegrees;
    public ScrollingListener scrollingListener;
    public float tickSpacing;
    public float lastX;
    public float dragRest;
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Degree_SeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // One degree equals 10 dp, both of finger travel and of tick spacing.
        tickSpacing = 10 * getResources().getDisplayMetrics().density;
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * getResources().getDisplayMetrics().density);
    }

    public void setRange(int min, int max) {
        minDegrees = min;
        maxDegrees = max;
        // Clamps the current value into the new range.
        setCurrentDegrees(currentDegrees);
    }

    public void setCurrentDegrees(int degrees) {
        // Example: with the range -45..45, a value of 60 becomes 45.
        currentDegrees = Math.max(minDegrees, Math.min(maxDegrees, degrees));
        invalidate();
    }

    public void setScrollingListener(ScrollingListener listener) {
        scrollingListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                // A new drag starts with no carried-over distance.
                dragRest = 0;
                if (scrollingListener != null) scrollingListener.onScrollStart();
                return true;
            case MotionEvent.ACTION_MOVE:
                // dragging to the left turns the wheel up
                dragRest += lastX - event.getX();
                lastX = event.getX();
                // The cast truncates toward zero, and the remainder stays in dragRest. With
                // tickSpacing 30 px, a dragRest of 75 gives 2 steps and leaves 15, while -75 gives
                // -2 and leaves -15.
                int steps = (int) (dragRest / tickSpacing);
                if (steps != 0) {
                    dragRest -= steps * tickSpacing;
                    int old = currentDegrees;
                    setCurrentDegrees(currentDegrees + steps);
                    // At a range end the value does not change, so no onScroll is sent.
                    if (old != currentDegrees && scrollingListener != null) scrollingListener.onScroll(currentDegrees);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (scrollingListener != null) scrollingListener.onScrollEnd();
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, h = getHeight();
        for (int d = minDegrees; d <= maxDegrees; d++) {
            // Each degree sits tickSpacing from its neighbour, and ticks that fall outside the
            // view are skipped.
            float x = cx + (d - currentDegrees) * tickSpacing;
            if (x < 0 || x > getWidth()) continue;
            paint.setAlpha(d == 0 ? 255 : 128);
            // Degree 0 is drawn opaque and the rest half-transparent. Every fifth degree gets a
            // longer tick, negatives included, since -5 % 5 is 0.
            canvas.drawLine(x, h * 0.55f, x, d % 5 == 0 ? h * 0.95f : h * 0.8f, paint);
        }
        paint.setAlpha(255);
        canvas.drawText(currentDegrees + "", cx, h * 0.4f, paint);
    }
}
