/*
 * Base class for the numbered shader effects. It supplies the line that calls a subclass's GLSL
 * effect function, plus a name and thumbnail path built from the index given to setIndex.
 * Subclasses provide the shader header and the texture paths.
 */
package brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.effect;

import android.graphics.Bitmap;

public abstract class AbstractEffect implements IEffect {
    private boolean headerOnly;
    private int index;

    public AbstractEffect(){
        this(false);
    }

    public AbstractEffect(boolean headerOnly) {
        super();
        this.headerOnly = headerOnly;
    }

    @Override
    public String getShaderContent() {
        String sub = "";

        // In header-only mode the call line is left out, so only the function defined by
        // getShaderHeader is emitted.
        if (!this.headerOnly) {
            sub = "texel=effect(texel);\n";
        }

        return sub;
    }

    @Override
    public void setHeaderOnly(boolean headerOnly) {
        this.headerOnly = headerOnly;
    }

    @Override
    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public String getName() {
        return "FX-"+this.index;
    }

    @Override
    public Bitmap getThumb() {
        return null;
    }

    @Override
    public int getStartTextId() {
        return 2;
    }

    @Override
    public String getThumbPath() {
        // With index 3 this gives thumbs/effects/3.png, and getName gives FX-3.
        return THUMB_PATH + this.index + ".png";
    }
}
