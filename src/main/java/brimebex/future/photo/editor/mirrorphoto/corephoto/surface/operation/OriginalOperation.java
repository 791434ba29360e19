/*
 * Operation that carries only a name and a thumbnail path; every other accessor returns null or 0,
 * so it supplies no shader code, textures or category.
 */
package brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation;

import android.graphics.Bitmap;

public class OriginalOperation implements IOperation {
    private String thumbPath;
    private String name;

    /**
     * Falls back to "Original" as the display name when none is given.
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
        // Null rather than an empty array, unlike AbstractBlender.getTexturePaths.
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
