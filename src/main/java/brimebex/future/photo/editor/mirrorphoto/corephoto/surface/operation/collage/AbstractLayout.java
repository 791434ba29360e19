package brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.collage;

import android.graphics.Bitmap;

/**
 * What grids and curves share: their number in TemplateGenerator's order, which the layout chooser
 * shows, the border width, and the operation members a layout has nothing for.
 */
public abstract class AbstractLayout implements ILayout {
    protected float borderWidth;
    protected int number;

    /**
     * Position in TemplateGenerator's list of all grids, or of all curves.
     */
    public void setNumber(int number) {
        this.number = number;
    }

    @Override
    public void setBorderWidth(float borderWidth) {
        this.borderWidth = borderWidth;
    }

    @Override
    public String getShaderContent() {
        return null;
    }

    @Override
    public String getShaderHeader() {
        return null;
    }

    @Override
    public int getStartTextId() {
        return 0;
    }

    @Override
    public String[] getTexturePaths() {
        return null;
    }

    @Override
    public Bitmap getThumb() {
        return null;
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
}
