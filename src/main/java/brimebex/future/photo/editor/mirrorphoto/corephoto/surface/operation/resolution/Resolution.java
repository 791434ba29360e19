/*
 * Holds a fixed width-to-height ratio and a thumbnail file name. Of the operation methods, only
 * getWHRatio and getThumbPath return data; the others return null or zero.
 */
package brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.resolution;

import android.graphics.Bitmap;

public class Resolution implements IResolution {

    private float whRatio;
    private String thumbName;

    public Resolution(String thumbName, float whRatio) {
        this.whRatio = whRatio;
        this.thumbName = thumbName;
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public float getWHRatio() {
        return whRatio;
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
    public String getThumbPath() {
        // The thumbnail name is appended directly to THUMB_PATH, so it must carry its own
        // extension; for example, "square.png" gives "thumbs/resolutions/square.png".
        return THUMB_PATH + thumbName;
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
