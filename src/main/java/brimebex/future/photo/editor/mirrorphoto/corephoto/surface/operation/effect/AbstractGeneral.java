/*
 * Base class for effects identified by a name and an asset path given at construction rather than
 * by an index, so setIndex does nothing here. The shader call line follows the same header-only
 * rule as AbstractEffect. Texture and thumbnail paths are both built from the path string.
 */
package brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.effect;

import android.graphics.Bitmap;

public abstract class AbstractGeneral implements IEffect {
    protected String name;
    protected String path;

    public AbstractGeneral(String name, String path){
        super();
        this.name = name;
        this.path = path;
    }

    /**
     * Although declared after the constructor, it starts as false, so the call line is emitted
     * until setHeaderOnly(true) is called.
     */
    private boolean headerOnly;

    @Override
    public String getShaderContent() {
        String sub = "";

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
    public String getName() {
        return this.name;
    }

    @Override
    public String[] getTexturePaths() {
        // With path "x" this yields textures/x.jpg, then textures/effects/overlayMap.png and
        // textures/effects/amaroMap.png, in that order.
        return new String[]{"textures/"+this.path+".jpg", TEXTURE_PATH+"overlayMap.png", TEXTURE_PATH+"amaroMap.png"};
    }

    @Override
    public String getThumbPath() {
        return "thumbs/"+this.path+".png";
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
    public void setIndex(int index) {
    }

}
