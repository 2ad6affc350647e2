/*
 * Keeps an ordered list of stickers drawn over the layout's children and edits the one being
 * handled through touch. onTouchEvent forwards raw positions to the listener and then, unless
 * locked, runs onDown, onMove and onUp. onDown picks a handle of the handled sticker, or the top
 * sticker under the finger, and stores the starting matrix and point. onMove drags from those
 * stored values or passes the move to the handle's event, and onUp reports a drag end, a single
 * tap or a double tap. The handled sticker is drawn with a white border and its handles at the
 * corners.
 */
package app.editor.stickers;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.editphoto.photoeditorpro.photoeffects.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import photo.editor.sticker.IconSticker;
import photo.editor.sticker.StickerListener;
import photo.editor.sticker.icon.ZoomIconEvent;

/**
 * A layout that draws its stickers over its children. A touch picks the top sticker under the finger,
 * a drag moves it, the corner handles scale and rotate it, a tap on empty space lets it go.
 * Its listener type, StickerListenerAdapter, comes from photo.editor.sticker.StickerListener.
 */
public class StickerView extends FrameLayout implements StickerListener {
    /**
     * MODE_NONE means nothing is being edited. MODE_DRAG means the handled sticker follows the
     * finger. MODE_ICON means a handle was pressed and its event receives the moves.
     */
    public static final int MODE_NONE = 0, MODE_DRAG = 1, MODE_ICON = 2;
    /**
     * The number of milliseconds allowed between two taps on the same sticker for them to count as
     * a double tap.
     */
    public static final long DOUBLE_TAP_TIMEOUT = 300;

    /**
     * List order is drawing order, so the last sticker is drawn on top.
     */
    public List<EditableSticker> stickers = new ArrayList<>();
    public List<IconSticker> icons = new ArrayList<>();
    public EditableSticker handlingSticker;
    public EditableSticker lastHandlingSticker;
    public StickerListenerAdapter stickerListener;
    public boolean locked;
    /**
     * When set, each drag is corrected by constrain so the sticker's centre stays inside the view.
     */
    public boolean constrained;

    public int mode = MODE_NONE;
    public IconSticker currentIcon;
    /**
     * Gesture state captured on down. Each move is computed from these values instead of being
     * added to the previous move, so every step starts from the same matrix.
     */
    public Matrix downMatrix = new Matrix();
    public float downX, downY;
    public PointF midPoint = new PointF();
    public float oldDistance, oldRotation;
    public boolean moved;
    public EditableSticker lastTapSticker;
    public long lastTapTime;
    public Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public int touchSlop;

    public StickerView(Context context) {
        this(context, null);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(2f);
        // default handle: bottom-right corner scales and rotates
        IconSticker zoom = new IconSticker(ContextCompat.getDrawable(context, R.drawable.ic_sticker_ic_scale_black_18dp), 3, "ZOOM");
        zoom.iconEvent = new ZoomIconEvent();
        icons.add(zoom);
    }

    public void setIcons(List<IconSticker> icons) {
        // The list is copied, so later changes to the caller's list do not affect the handles.
        this.icons = new ArrayList<>(icons);
        invalidate();
    }

    public List<EditableSticker> getStickers() {
        return stickers;
    }

    public EditableSticker getCurrentSticker() {
        return handlingSticker;
    }

    public EditableSticker getLastHandlingSticker() {
        return lastHandlingSticker;
    }

    public void setHandlingSticker(EditableSticker sticker) {
        handlingSticker = sticker;
        // lastHandlingSticker keeps the most recent non-null sticker, so it survives a deselect.
        if (sticker != null) lastHandlingSticker = sticker;
        invalidate();
    }

    // Adds the sticker in the middle of the view and makes it the handled one
    public void addSticker(final EditableSticker sticker) {
        // Before layout the width is 0 and place would have no size to centre the sticker in, so
        // the add is retried from the message queue.
        if (getWidth() == 0) {
            post(new Runnable() {
                @Override
                public void run() {
                    addSticker(sticker);
                }
            });
            return;
        }
        sticker.place(getWidth(), getHeight());
        stickers.add(sticker);
        setHandlingSticker(sticker);
        if (stickerListener != null) stickerListener.onStickerAdded(sticker);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (EditableSticker sticker : stickers) {
            // Stickers are drawn after the children, so they cover them.
            if (sticker.visible) sticker.draw(canvas);
        }
        if (handlingSticker != null && handlingSticker.visible && !locked) {
            float[] c = handlingSticker.getMappedCorners();
            // Corners come as top-left, top-right, bottom-left, bottom-right pairs. The lines
            // therefore run top-left, top-right, bottom-right, bottom-left and back to the start,
            // closing the outline.
            canvas.drawLine(c[0], c[1], c[2], c[3], borderPaint);
            canvas.drawLine(c[2], c[3], c[6], c[7], borderPaint);
            canvas.drawLine(c[6], c[7], c[4], c[5], borderPaint);
            canvas.drawLine(c[4], c[5], c[0], c[1], borderPaint);
            updateIcons();
            for (IconSticker icon : icons) {
                icon.draw(canvas);
            }
        }
    }

    // Puts each handle on its corner of the handled sticker
    public void updateIcons() {
        float[] c = handlingSticker.getMappedCorners();
        for (IconSticker icon : icons) {
            // Each handle's position indexes a corner pair: position 3 takes c[6] and c[7], the
            // bottom-right corner.
            icon.x = c[icon.position * 2];
            icon.y = c[icon.position * 2 + 1];
        }
    }

    // The top visible sticker under the point, or null
    public EditableSticker findSticker(float x, float y) {
        List<EditableSticker> list = new ArrayList<>(stickers);
        // The list is searched from its end, so where stickers overlap the one drawn on top wins.
        Collections.reverse(list);
        for (EditableSticker sticker : list) {
            if (sticker.visible && sticker.contains(x, y)) return sticker;
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (stickerListener != null) stickerListener.onTouchDown(x, y);
                if (!locked) onDown(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (stickerListener != null) stickerListener.onTouchMove(x, y);
                if (!locked) onMove(event);
                return true;
            case MotionEvent.ACTION_UP:
                if (stickerListener != null) stickerListener.onTouchUp(x, y);
                if (!locked) onUp(event);
                return true;
        }
        // Returning true for every action keeps the whole gesture coming to this view.
        return true;
    }

    public void onDown(MotionEvent event) {
        downX = event.getX();
        downY = event.getY();
        moved = false;
        mode = MODE_NONE;
        currentIcon = null;
        if (handlingSticker != null && handlingSticker.visible) {
            updateIcons();
            for (IconSticker icon : icons) {
                // Every handle is checked, so if handles overlap the last matching one in the list
                // wins.
                if (icon.contains(downX, downY)) {
                    currentIcon = icon;
                }
            }
        }
        if (currentIcon != null) {
            mode = MODE_ICON;
            midPoint = handlingSticker.getMappedCenterPoint();
            // Example: a centre at (100, 100) and a down at (150, 100) give oldDistance 50 and
            // oldRotation 0.
            oldDistance = distance(midPoint.x, midPoint.y, downX, downY);
            oldRotation = rotation(midPoint.x, midPoint.y, downX, downY);
            downMatrix.set(handlingSticker.matrix);
            if (currentIcon.iconEvent != null) currentIcon.iconEvent.onActionDown(this, event);
            return;
        }
        EditableSticker touched = findSticker(downX, downY);
        if (touched != null) {
            mode = MODE_DRAG;
            setHandlingSticker(touched);
            downMatrix.set(touched.matrix);
            if (stickerListener != null) stickerListener.onStickerTouched(touched);
        } else if (handlingSticker != null) {
            setHandlingSticker(null);
            if (stickerListener != null) stickerListener.onStickerDeselected();
        }
    }

    public void onMove(MotionEvent event) {
        // A drag starts only once the finger has gone farther than touchSlop from the down point.
        // The offset applied is then the full distance from that point.
        if (!moved && distance(downX, downY, event.getX(), event.getY()) > touchSlop) moved = true;
        if (mode == MODE_DRAG && handlingSticker != null && moved) {
            Matrix m = new Matrix(downMatrix);
            m.postTranslate(event.getX() - downX, event.getY() - downY);
            if (constrained) constrain(m, handlingSticker);
            handlingSticker.setMatrix(m);
            invalidate();
        } else if (mode == MODE_ICON && currentIcon.iconEvent != null) {
            currentIcon.iconEvent.onActionMove(this, event);
        }
    }

    public void onUp(MotionEvent event) {
        EditableSticker sticker = handlingSticker;
        if (mode == MODE_ICON) {
            if (currentIcon.iconEvent != null) currentIcon.iconEvent.onActionUp(this, event);
        } else if (mode == MODE_DRAG && sticker != null) {
            if (moved) {
                if (stickerListener != null) stickerListener.onStickerDragFinished(sticker);
            } else if (sticker == lastTapSticker && event.getEventTime() - lastTapTime <= DOUBLE_TAP_TIMEOUT) {
                lastTapSticker = null;
                if (stickerListener != null) stickerListener.onTextStickerEdit(sticker);
                // the editing listener may have hidden it
                if (!sticker.visible && stickerListener != null) stickerListener.onStickerHidden(sticker);
            } else {
                lastTapSticker = sticker;
                lastTapTime = event.getEventTime();
                if (stickerListener != null) stickerListener.onStickerSelected(sticker);
            }
        }
        // Resetting the mode means a later move without a new down does nothing.
        mode = MODE_NONE;
    }

    // Scales and rotates the handled sticker about its centre so its handle follows the finger
    public void zoomAndRotateCurrentSticker(float x, float y) {
        // oldDistance is 0 when the handle was pressed exactly on the centre; this guard avoids
        // dividing by it.
        if (handlingSticker == null || oldDistance == 0) return;
        float scale = distance(midPoint.x, midPoint.y, x, y) / oldDistance;
        // Continuing the onDown example: a finger at (100, 200) is 100 away at 90 degrees, which
        // gives scale 2 and a 90-degree turn about the centre.
        float degrees = rotation(midPoint.x, midPoint.y, x, y) - oldRotation;
        Matrix m = new Matrix(downMatrix);
        m.postScale(scale, scale, midPoint.x, midPoint.y);
        m.postRotate(degrees, midPoint.x, midPoint.y);
        handlingSticker.setMatrix(m);
        invalidate();
    }

    // Moves the matrix so that the sticker's centre stays inside the view
    public void constrain(Matrix m, EditableSticker sticker) {
        float[] c = {sticker.getWidth() / 2f, sticker.getHeight() / 2f};
        m.mapPoints(c);
        // Only one term per axis can be non-zero. With a view 1000 wide, a centre at x -30 moves
        // by +30, one at 1050 moves by -50, and a centre inside the view moves by 0.
        m.postTranslate(Math.max(0, -c[0]) - Math.max(0, c[0] - getWidth()), Math.max(0, -c[1]) - Math.max(0, c[1] - getHeight()));
    }

    public static float distance(float x1, float y1, float x2, float y2) {
        return (float) Math.hypot(x2 - x1, y2 - y1);
    }

    public static float rotation(float x1, float y1, float x2, float y2) {
        return (float) Math.toDegrees(Math.atan2(y2 - y1, x2 - x1));
    }
}
