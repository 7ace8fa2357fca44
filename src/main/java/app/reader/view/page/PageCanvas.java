package app.reader.view.page;

import app.engine.text.TextStyle;
import app.reader.view.draw.PageElement;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;

import org.geometerplus.zlibrary.core.filesystem.ZLFile;

import engine.core.model.util.text.ArgbColor;

/**
 * The paged reader's paint context: a Canvas of a page or footer bitmap with its size, the width
 * kept for the scroll bar, the size of the whole view, where the bitmap sits in the view, and the
 * text paint (font family, size and style) the page and footer painters draw their text with.
 */
public class PageCanvas {

    public final Canvas canvas;
    public final Context context;
    public final int width;
    public final int height;
    public final int scrollbarWidth;
    public final int viewWidth;
    public final int viewHeight;
    /** Where the bitmap's top left corner sits in the view. */
    public final int left;
    public final int top;
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PageCanvas(Canvas canvas, int width, int height, int scrollbarWidth, int viewWidth,
            int viewHeight, int left, int top, Context context) {
        this.canvas = canvas;
        this.width = width;
        this.height = height;
        this.scrollbarWidth = scrollbarWidth;
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;
        this.left = left;
        this.top = top;
        this.context = context;
        textPaint.setLinearText(false);
        textPaint.setAntiAlias(true);
        textPaint.setSubpixelText(false);
    }

    /** The width that text and art may use: the bitmap's width less the scroll bar's. */
    public int getWidth() {
        return width - scrollbarWidth;
    }

    public int getHeight() {
        return height;
    }

    /**
     * Sets the text font: family (null or empty keeps the default), size in pixels, bold, italic,
     * underline and strike-through.
     */
    public void configure(String family, int size, boolean bold, boolean italic, boolean underline,
            boolean strikeThrough) {
        int style = (bold ? Typeface.BOLD : 0) | (italic ? Typeface.ITALIC : 0);
        Typeface base = TextUtils.isEmpty(family) ? Typeface.DEFAULT : Typeface.create(family, Typeface.NORMAL);
        textPaint.setTypeface(Typeface.create(base, style));
        if (size > 0) {
            textPaint.setTextSize(size);
        }
        textPaint.setUnderlineText(underline);
        textPaint.setStrikeThruText(strikeThrough);
    }

    /**
     * Fills the bitmap with a background image file (the image is stretched over it; the page
     * animation the touch handler gives does not change that). An unreadable file draws nothing.
     */
    public void drawFile(ZLFile file, PageAnimation animation) {
        if (file == null) {
            return;
        }
        Bitmap image = BitmapFactory.decodeFile(file.getPath());
        if (image != null) {
            canvas.drawBitmap(image, null, new Rect(0, 0, width, height), null);
            image.recycle();
        }
    }

    /** Fills the bitmap with a plain colour (when there is no background image file). */
    public void drawEmptyFooter(ArgbColor color) {
        if (color != null) {
            canvas.drawColor(Color.argb(color.alpha, color.red, color.green, color.blue));
        }
    }

    /** Draws text with its baseline at y. */
    public void drawText(int x, int y, String text) {
        if (text != null) {
            canvas.drawText(text, x, y, textPaint);
        }
    }

    public int measureText(String text) {
        return text == null ? 0 : (int) (textPaint.measureText(text) + 0.5f);
    }

    /** Writes the following text at the style's size. */
    public void setFont(TextStyle style, int size) {
        if (size > 0) {
            textPaint.setTextSize(size);
        }
    }

    /** Writes the following text in the style's colour. */
    public void setColor(TextStyle style, int size) {
        textPaint.setColor(style.color);
    }

    /** Draws the header rule across the top of the bitmap. */
    public void drawHeader(PageElement element, int height) {
        Paint paint = new Paint();
        paint.setColor(element.color);
        canvas.drawRect(0, 0, width, Math.max(0, height), paint);
    }

    /** Draws the footer rule across the bottom of the bitmap. */
    public void drawFooterElement(PageElement element, int height) {
        Paint paint = new Paint();
        paint.setColor(element.color);
        canvas.drawRect(0, this.height - Math.max(0, height), width, this.height, paint);
    }
}
