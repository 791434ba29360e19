/*
 * Treats a font choice as an operation. It keeps an asset font file name and renders a preview
 * thumbnail with it, returning null or 0 for every shader and texture query. Calling setFontName
 * changes which asset the next thumbnail loads.
 */
package brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.font;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;

public class Font implements IFont {

    private Context context;
    private String fontName;

    public Font(String fontName, Context context) {
        this.fontName = fontName;
        this.context = context;
    }

    @Override
    public String[] getTexturePaths() {
        return null;
    }

    @Override
    public String getShaderHeader() {
        return null;
    }

    @Override
    public String getShaderContent() {
        return null;
    }

    @Override
    public int getStartTextId() {
        return 0;
    }

    @Override
    public String getThumbPath() {
        return null;
    }

    @Override
    public Bitmap getThumb() {
        // Each call allocates a new 120x120 bitmap and loads the typeface from assets/fonts again.
        // Nothing is cached.
        Bitmap bmp = Bitmap.createBitmap(120, 120, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bmp);
        TextPaint tp = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
        Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/" + fontName);
        tp.setTypeface(tf);
        tp.setTextSize(60);
        tp.setStyle(Paint.Style.FILL);
        tp.setColor(Color.WHITE);
        // With FILL style and white colour, drawPaint covers the whole canvas as the background
        // before the colour switches to black for the text.
        canvas.drawPaint(tp);
        tp.setColor(Color.BLACK);
        // The baseline is at y 60 and x starts at 20, so at size 60 the glyphs sit mostly in the
        // upper half of the tile.
        canvas.drawText("Aa", 20, 60, tp);
        return bmp;
    }

    @Override
    public String getFullPath() {
        return null;
    }

    @Override
    public String getFontName() {
        return fontName;
    }

    @Override
    public String getCategoryName() {
        return null;
    }

    @Override
    public String getCategoryImageUrl() {
        return null;

    }


    public void setFontName(String fontName) {
        this.fontName = fontName;
    }

    @Override
    public String getName() {

        return "";
    }
}
