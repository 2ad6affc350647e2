/*
 * Lays the sticker's text out once, when the object is built, as a centred StaticLayout whose
 * TextPaint carries the size, asset font and shadow, and draws it inside a padding. The base class
 * draws through the sticker matrix by calling drawContent and sizes the sticker with getWidth and
 * getHeight. These are overridden here because no drawable is passed to super.
 */
package app.editor.stickers;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;

import cyretor.picker.Sticker;

/**
 * The text sticker: renders the text of a Sticker (font, size, shadow) in its colour.
 */
public class BitmapSticker extends EditableSticker {
    public Sticker stickerText;
    public int color;
    public TextPaint paint;
    public StaticLayout layout;
    public int padding;

    public BitmapSticker(Context context, Sticker sticker) {
        super(null);
        this.stickerText = sticker;
        this.color = sticker.textColor;
        paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        // The size is in sp and falls back to 30 when the sticker's size is not positive.
        int size = sticker.textSize > 0 ? sticker.textSize : 30;
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, context.getResources().getDisplayMetrics()));
        if (sticker.fontName != null) {
            paint.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/" + sticker.fontName));
        }
        if (sticker.shadowStyle != null) {
            paint.setShadowLayer(sticker.shadowStyle.radius, sticker.shadowStyle.dx, sticker.shadowStyle.dy, sticker.shadowStyle.color);
        }
        String text = sticker.text == null ? "" : sticker.text;
        // The layout width is the widest line, and at least 1 so the layout always gets a positive
        // width; since no line is wider, none is wrapped.
        int width = 1;
        for (String line : text.split("\n")) {
            width = Math.max(width, (int) Math.ceil(paint.measureText(line)));
        }
        layout = new StaticLayout(text, paint, width, Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);
        // The padding is a quarter of the pixel text size on each side, for example 20px around
        // 80px text.
        padding = (int) paint.getTextSize() / 4;
    }

    @Override
    public int getWidth() {
        return layout.getWidth() + 2 * padding;
    }

    @Override
    public int getHeight() {
        return layout.getHeight() + 2 * padding;
    }

    @Override
    public void drawContent(Canvas canvas) {
        // the colour chosen in the text editor (color is the touch mark)
        paint.setColor(stickerText.textColor);
        // setColor also sets the colour's own alpha, which is then scaled by the sticker opacity,
        // so an opaque colour at opacity 128 draws at 128.
        paint.setAlpha(Color.alpha(stickerText.textColor) * alpha / 255);
        canvas.save();
        canvas.translate(padding, padding);
        layout.draw(canvas);
        canvas.restore();
    }
}
