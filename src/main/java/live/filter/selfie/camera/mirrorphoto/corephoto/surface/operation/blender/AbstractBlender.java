/*
 * Base blender: it stores the camera and half-effect flags, which subclasses read on every
 * getShaderContent call to choose and extend their GLSL text. The setters must run before the
 * shader text is fetched, because the string is rebuilt on each call and not cached. All other
 * getters return neutral defaults.
 */
package live.filter.selfie.camera.mirrorphoto.corephoto.surface.operation.blender;

import android.graphics.Bitmap;

public class AbstractBlender implements IBlender {

    /**
     * Set through setCamera; subclasses emit their live-camera branch when true and their
     * split/blend branch otherwise.
     */
    protected boolean isCamera;
    /**
     * When true, subclasses insert effect(...) calls on one region of the output.
     */
    protected boolean halfEffect;

    public AbstractBlender() {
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
        // An empty array rather than null, so a blender needs no texture handling.
        return new String[0];
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public Bitmap getThumb() {
        return null;
    }

    @Override
    public void setCamera(boolean isCamera) {
        this.isCamera = isCamera;
    }

    @Override
    public String getThumbPath() {
        // THUMB_PATH here is IBlender's, which hides IOperation's, so this resolves to
        // thumbs/blenders/0.jpg.
        return THUMB_PATH + "0.jpg";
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
    public void setHalfEffect(boolean halfEffect) {
        this.halfEffect = halfEffect;
    }
}
