/*
 * Wraps a font file name as an operation whose only real output is a preview bitmap. getThumb
 * loads the typeface from the fonts asset folder and draws sample text on a white square. The
 * shader and path methods return null, and getName returns an empty string. The stored context is
 * used only for the asset lookup in getThumb, and setFontName changes which file the next preview
 * loads.
 */
package live.filter.selfie.camera.mirrorphoto.corephoto.surface.operation.font;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;

/**
 * Font class.
 *
 */
public class Font implements IFont {
    private Context context;

    /**
     * fontName value.
     */
    private String fontName;

    /**
     * Instantiates a new Font.
     *
     * @param fontName the font name
     * @param context the context
     */
    public Font(String fontName, Context context) {
        this.fontName = fontName;
        this.context = context;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getFontName() {
        return fontName;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getName() {
        return "";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String[] getTexturePaths() {
        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getStartTextId() {
        return 0;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getShaderHeader() {
        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getShaderContent() {
        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getThumbPath() {
        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Bitmap getThumb() {
        // RGB_565 has no alpha channel, which is enough because the whole background is painted
        // opaque below.
        final Bitmap bitmap = Bitmap.createBitmap(120, 120,
                Bitmap.Config.RGB_565);
        final Canvas canvas = new Canvas(bitmap);
        final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
        // A new Typeface is built from assets on each call, and nothing is cached between calls.
        textPaint.setTypeface(Typeface.createFromAsset(context.getAssets(),
                "fonts/" + fontName));
        textPaint.setTextSize(60);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(Color.WHITE);
        // drawPaint fills the entire canvas with the paint's current colour, white, before the
        // colour is switched to black for the text.
        canvas.drawPaint(textPaint);
        textPaint.setColor(Color.BLACK);
        // The text starts at x 20 with its baseline at y 60. With a text size of 60, the glyphs
        // sit mostly in the upper half of the 120 by 120 bitmap.
        canvas.drawText("Aa", 20, 60, textPaint);
        return bitmap;
    }

    @Override
    public String getFullPath() {
        return null;
    }

    @Override
    public String getCategoryName() {
        return null;
    }

    @Override
    public String getCategoryImageUrl() {
        return null;
    }

    /**
     * Sets the font name.
     *
     * @param fontName the font name
     */
    public void setFontName(String fontName) {
        this.fontName = fontName;
    }
}
