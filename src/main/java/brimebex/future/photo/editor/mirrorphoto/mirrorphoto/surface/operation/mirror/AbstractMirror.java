/*
 * Base for mirror operations: stores each subclass's grid size plus the index, thumbnail name,
 * camera and half-effect flags that subclasses read when building shader code, and returns empty
 * defaults for the rest of IOperation.
 */
package brimebex.future.photo.editor.mirrorphoto.mirrorphoto.surface.operation.mirror;

import android.graphics.Bitmap;

public abstract class AbstractMirror implements IMirror {
    protected int index;
    protected String thumbFileName;
    protected int rows, cols;
    protected boolean isCamera;
    protected boolean halfEffect;

    public AbstractMirror(int rows, int cols) {
        super();
        this.rows = rows;
        this.cols = cols;
    }

    @Override
    public int getCols() {
        return cols;
    }

    /**
     * The name is built from the index given to setIndex, so it reads M-0 until that is called.
     */
    @Override
    public String getName() {
        return "M-" + index;
    }

    @Override
    public int getRows() {
        return rows;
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

    /**
     * Shared folder plus the subclass's file name and .jpg, e.g. thumbs/mirrors/lrmirror.jpg for
     * LRMirror.
     */
    @Override
    public String getThumbPath() {
        return THUMB_PATH + thumbFileName + ".jpg";
    }

    @Override
    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public void setIsCamera(boolean isCamera) {
        this.isCamera = isCamera;
    }

    public void setHalfEffect(boolean halfEffect) {
        this.halfEffect = halfEffect;
    }
}
