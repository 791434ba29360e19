/*
 * Describes an output aspect-ratio choice. It carries a width-to-height ratio and a thumbnail file
 * name placed under thumbs/resolutions/. The name, texture, shader and full-path methods return
 * null and the start texture id is 0, so it contributes no shader code or textures of its own.
 */
package live.filter.selfie.camera.mirrorphoto.corephoto.surface.operation.resolution;

import android.graphics.Bitmap;

/**
 * Resolution class.
 *
 */
public class Resolution implements IResolution {
    /**
     * wHRatio value.
     */
    private float whRatio;
    /**
     * thumbName value.
     */
    private String thumbName;

    /**
     * Instantiates a new Resolution.
     *
     * @param thumbName thumb name value.
     * @param whRatio   width/height ratio value.
     */
    public Resolution(String thumbName, float whRatio) {
        // whRatio is width divided by height, so 16:9 is stored as about 1.78. getWHRatio returns
        // it unchanged.
        this.whRatio = whRatio;
        this.thumbName = thumbName;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getName() {
        return null;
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
        // thumbName is appended as given, so it must carry its own file extension, unlike Frame
        // and Pattern, which add .png or .jpg themselves.
        return THUMB_PATH + thumbName;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public float getWHRatio() {
        return whRatio;
    }

    /**
     * {@inheritDoc}
     */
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
