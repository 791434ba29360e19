/*
 * An IOperation that holds only a name and a thumbnail path, with no shader, textures or category.
 */
package live.filter.selfie.camera.mirrorphoto.corephoto.surface.operation;

import android.graphics.Bitmap;

public class OriginalOperation implements IOperation {

    private String name;
    private String thumbPath;

    /**
     * The name defaults to "Original" when only a thumbnail path is given.
     */
    public OriginalOperation(String thumbPath) {
        this(thumbPath, "Original");
    }

    public OriginalOperation(String thumbPath, String name) {
        this.thumbPath = thumbPath;
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getShaderContent() {
        // Returns null, not the empty string B1 returns, so code that uses this shader sees null.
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
        // Returns null here, while AbstractBlender returns an empty array, so iterating callers
        // must check for null.
        return null;
    }

    @Override
    public Bitmap getThumb() {
        return null;
    }

    @Override
    public String getThumbPath() {
        return thumbPath;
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
