/*
 * Base blender that answers every IOperation accessor with null, 0 or an empty array and stores
 * the camera and half-effect flags that subclasses read when they build shader text in
 * getShaderContent.
 */
package brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.blender;

import android.graphics.Bitmap;

public class AbstractBlender implements IBlender{
    /**
     * Set through setCamera; subclasses use it to pick between camera shader code and code built
     * on splitV, blurV, srcTexel and desTexel.
     */
    protected boolean isCamera;
    /**
     * When true, subclasses insert effect() calls on one region or sample.
     */
    protected boolean halfEffect;

    @Override
    public String getName() {
        return null;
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
        // An empty array rather than null.
        return new String[0];
    }

    @Override
    public Bitmap getThumb() {
        return null;
    }

    @Override
    public String getThumbPath() {
        // THUMB_PATH resolves to IBlender's constant here, giving thumbs/blenders/0.jpg.
        return THUMB_PATH+"0.jpg";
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

    @Override
    public void setCamera(boolean camera) {
        isCamera = camera;
    }
    @Override
    public void setHalfEffect(boolean halfEffect) {
        this.halfEffect=halfEffect;
    }
}
