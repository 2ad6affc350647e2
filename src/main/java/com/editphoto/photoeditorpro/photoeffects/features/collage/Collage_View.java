/*
 * Draws a Collage_Layout's areas filled with pictures, and lets the user rearrange them by touch,
 * with stickers from StickerView on top. relayout rebuilds the layout to the view's size, and
 * pieces are bound to areas by index, so piece i sits in area i of the layout's sorted list. A
 * touch down decides once per gesture whether the gesture goes to stickers or to the collage. In
 * the collage, it selects either a line in reach, whose moves then resize areas, or a picture.
 * Moving a picture shifts it, and over another picture it swaps the two on release.
 */
package com.editphoto.photoeditorpro.photoeffects.features.collage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

import app.editor.stickers.StickerView;
import app.features.collage.CollageLine;
import app.features.collage.area.AreaLine;
import app.features.collage.area.CollageArea;

/**
 * Shows one picture per area of a Collage_Layout, each cropped to fill its area, with stickers on top.
 * Dragging a picture moves it inside its area, dropping it on another area swaps the two pictures,
 * dragging a line resizes the areas beside it.
 */
public class Collage_View extends StickerView {

    // One picture in one area, shifted inside it by offsetX/offsetY.
    public static class Piece {
        public Bitmap bitmap;
        public CollageArea area;
        /**
         * The shift of the picture from centred, in view pixels. getMatrix clamps it so the
         * picture never leaves a gap in the area's box.
         */
        public float offsetX, offsetY;

        public Piece(Bitmap bitmap, CollageArea area) {
            this.bitmap = bitmap;
            this.area = area;
        }

        // Scales the picture to cover the area's box, centred, then shifts it as far as it still covers it.
        public Matrix getMatrix() {
            RectF r = new RectF(area.left(), area.top(), area.right(), area.bottom());
            // Worked example: a 300x200 area and a 600x600 bitmap give scale max(0.5, 0.333) =
            // 0.5. The picture draws at 300x300, with spareX 0 and spareY 50.
            float scale = Math.max(r.width() / bitmap.getWidth(), r.height() / bitmap.getHeight());
            float spareX = (bitmap.getWidth() * scale - r.width()) / 2, spareY = (bitmap.getHeight() * scale - r.height()) / 2;
            // The clamped values are written back, so dragging past an edge does not pile up
            // hidden offset. In the example, offsetX is forced to 0 and offsetY stays within
            // -50..50.
            offsetX = Math.max(-spareX, Math.min(spareX, offsetX));
            offsetY = Math.max(-spareY, Math.min(spareY, offsetY));
            Matrix m = new Matrix();
            m.setScale(scale, scale);
            // Scale comes first, then the translate. The scaled picture's corner goes to the
            // area's corner minus the spare, which centres it, plus the offset. In the example it
            // lands at (left, top - 50 + offsetY).
            m.postTranslate(r.left - spareX + offsetX, r.top - spareY + offsetY);
            return m;
        }
    }

    public Collage_Layout collageLayout;
    public List<Piece> pieces = new ArrayList<>();
    /**
     * The picture picked by the last touch down; it stays outlined after release.
     */
    public Piece selectedPiece;
    /**
     * The line in reach at the touch down, cleared on release.
     */
    public CollageLine selectedLine;
    /**
     * The piece under the finger while a picture is dragged over another one. It is outlined and
     * takes part in the swap on release.
     */
    public Piece swapPiece;
    public Piece lastSelectedPiece;
    /**
     * Pieces whose area has the selected line as a side, outlined while that line is dragged.
     */
    public List<Piece> highlightedPieces = new ArrayList<>();
    public Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    public Paint selectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Set at each touch down and kept for the rest of that gesture.
     */
    public boolean stickerTouch;
    /**
     * The position of the previous event, so that moves work on deltas.
     */
    public float lastX, lastY;

    public Collage_View(Context context) {
        this(context, null);
    }

    public Collage_View(Context context, AttributeSet attrs) {
        super(context, attrs);
        selectPaint.setStyle(Paint.Style.STROKE);
        selectPaint.setStrokeWidth(4f);
        selectPaint.setColor(Color.parseColor("#FFE91E63"));
    }

    // A square view.
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Both sides take the smaller measured side, so 1080x1500 becomes 1080x1080.
        int size = Math.min(getMeasuredWidth(), getMeasuredHeight());
        setMeasuredDimension(size, size);
    }

    // Shows the layout, without pictures until they are added.
    public void setCollageLayout(Collage_Layout layout) {
        collageLayout = layout;
        // Old pieces point at areas of the previous layout, so they are dropped along with every
        // selection.
        pieces.clear();
        selectedPiece = swapPiece = lastSelectedPiece = null;
        selectedLine = null;
        highlightedPieces.clear();
        relayout();
    }

    void relayout() {
        // The bounds come from the current size. Before the first layout pass that size is 0x0,
        // and onSizeChanged repeats this call with the real size.
        collageLayout.setOuterBounds(new RectF(0, 0, getWidth(), getHeight()));
        // layout() rebuilds areas and lines from the cut table, so a resize also puts dragged
        // lines back where the table places them.
        collageLayout.layout();
        for (int i = 0; i < pieces.size(); i++) {
            // The areas are new objects after layout(), so each piece is pointed again at the area
            // with its own index.
            pieces.get(i).area = collageLayout.getArea(i);
        }
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Skipped until a layout is set, because relayout needs one.
        if (collageLayout != null) relayout();
    }

    // Puts the picture into the next empty area.
    public void addImage(Bitmap bitmap) {
        // setCollageLayout must have been called first. Once every area has a picture, further
        // bitmaps are ignored.
        if (pieces.size() < collageLayout.getAreaCount()) {
            // The new piece's index equals the old size, so it takes the first area without a
            // picture.
            pieces.add(new Piece(bitmap, collageLayout.getArea(pieces.size())));
            invalidate();
        }
    }

    public void setImages(List<Bitmap> bitmaps) {
        // Fills areas in list order, so on an empty collage bitmaps[0] goes to area 0.
        for (Bitmap bitmap : bitmaps) {
            addImage(bitmap);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (collageLayout == null) return;
        float padding = collageLayout.padding, radian = collageLayout.radian;
        // A color of 0, which is fully transparent, skips the fill.
        if (collageLayout.color != 0) canvas.drawColor(collageLayout.color);
        for (Piece piece : pieces) {
            // save and restore keep each piece's clip from narrowing the drawing of the next
            // piece.
            canvas.save();
            // The area's outline, shaped by padding and radian, is also what the selection
            // outlines below trace.
            canvas.clipPath(piece.area.getPath(padding, radian));
            canvas.drawBitmap(piece.bitmap, piece.getMatrix(), bitmapPaint);
            canvas.restore();
        }
        // The outlines are drawn after all the pictures, so no picture covers them.
        if (selectedPiece != null) canvas.drawPath(selectedPiece.area.getPath(padding, radian), selectPaint);
        if (swapPiece != null) canvas.drawPath(swapPiece.area.getPath(padding, radian), selectPaint);
        for (Piece piece : highlightedPieces) {
            canvas.drawPath(piece.area.getPath(padding, radian), selectPaint);
        }
        if (selectedLine != null) {
            canvas.drawLine(selectedLine.startPoint().x, selectedLine.startPoint().y, selectedLine.endPoint().x, selectedLine.endPoint().y, selectPaint);
        }
    }

    public Piece findPiece(float x, float y) {
        // Returns the first piece whose area holds the point. Areas without a picture are never
        // found, so null means empty space or an empty area.
        for (Piece piece : pieces) {
            if (piece.area.contains(x, y)) return piece;
        }
        return null;
    }

    // Touches on a sticker (or while one is selected) go to the sticker view; the others to the collage.
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        // ACTION_DOWN alone decides the route. A sticker already being handled, or one under the
        // finger, sends the whole gesture to StickerView.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            stickerTouch = handlingSticker != null || findSticker(x, y) != null;
            if (!stickerTouch && collageLayout != null) onCollageDown(x, y);
        }
        // Everything is also passed on while no layout is set.
        if (stickerTouch || collageLayout == null) return super.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) onCollageMove(x, y);
        else if (event.getActionMasked() == MotionEvent.ACTION_UP) onCollageUp();
        // Stored after handling, so the next move's delta runs from this event.
        lastX = x;
        lastY = y;
        invalidate();
        // Returning true keeps the move and up events of this gesture coming here.
        return true;
    }

    void onCollageDown(float x, float y) {
        selectedLine = null;
        highlightedPieces.clear();
        // 12 dp in pixels, for example 36 px at density 3.
        float reach = getResources().getDisplayMetrics().density * 12;
        for (AreaLine line : collageLayout.getLines()) {
            // There is no break, so when several lines are in reach the last one in the list wins,
            // not the nearest.
            if (line.distance(x, y) < reach) selectedLine = line;
        }
        if (selectedLine != null) {
            for (Piece piece : pieces) {
                CollageArea a = piece.area;
                // Compared by identity, since areas share the line objects that cut them.
                if (a.lineLeft == selectedLine || a.lineTop == selectedLine || a.lineRight == selectedLine || a.lineBottom == selectedLine) {
                    highlightedPieces.add(piece);
                }
            }
        } else {
            // The previous selection is saved before the new pick. A touch on empty space clears
            // selectedPiece.
            lastSelectedPiece = selectedPiece;
            selectedPiece = findPiece(x, y);
        }
    }

    void onCollageMove(float x, float y) {
        if (selectedLine != null) {
            // A horizontal line moves up or down, so it takes the y delta; a vertical line takes
            // the x delta.
            float offset = selectedLine.direction() == CollageLine.Direction.HORIZONTAL ? y - lastY : x - lastX;
            // minSize is a tenth of the smaller side, for example 108 px on a 1080 px view.
            // moveLine undoes the step if any area would get thinner than that. The cast holds
            // because selectedLine is only set from getLines().
            collageLayout.moveLine((AreaLine) selectedLine, offset, Math.min(getWidth(), getHeight()) / 10f);
        } else if (selectedPiece != null) {
            Piece over = findPiece(x, y);
            // Over its own area or over empty space there is no swap target, so the picture
            // follows the finger instead.
            swapPiece = over != selectedPiece ? over : null;
            if (swapPiece == null) {
                // Offsets may run past the limit here; getMatrix clamps them at the next draw.
                selectedPiece.offsetX += x - lastX;
                selectedPiece.offsetY += y - lastY;
            }
        }
    }

    void onCollageUp() {
        if (swapPiece != null) {
            Bitmap bitmap = swapPiece.bitmap;
            // The bitmaps are swapped, not the pieces, so each piece keeps its area and the index
            // binding stays intact.
            swapPiece.bitmap = selectedPiece.bitmap;
            selectedPiece.bitmap = bitmap;
            // The offsets are reset, because they were clamped against the other bitmap's size.
            swapPiece.offsetX = swapPiece.offsetY = selectedPiece.offsetX = selectedPiece.offsetY = 0;
            // The selection moves with the dragged picture to its new area.
            selectedPiece = swapPiece;
            swapPiece = null;
        }
        // The selected picture stays outlined after release, while the line and its highlights are
        // cleared.
        selectedLine = null;
        highlightedPieces.clear();
    }
}
