/*
 * Describes an image operation: its name, shader body and header, starting texture id, texture
 * paths, thumbnails and category details.
 */
package brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation;

import android.graphics.Bitmap;

public interface IOperation {
    /**
     * Relative path prefixes; IBlender redeclares THUMB_PATH, hiding this one for blenders.
     */
    String THUMB_PATH = "thumbs/";
    String TEXTURE_PATH = "textures/";

    String getName();

    String getShaderContent();

    String getShaderHeader();

    int getStartTextId();

    String[] getTexturePaths();

    Bitmap getThumb();

    String getThumbPath();

    String getFullPath();

    String getCategoryName();
    String getCategoryImageUrl();
}
