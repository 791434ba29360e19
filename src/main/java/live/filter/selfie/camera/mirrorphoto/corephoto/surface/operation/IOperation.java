/*
 * Describes one image operation: its name, a GLSL shader body and header, the texture id and asset
 * paths it binds, a thumbnail, and category data.
 */
package live.filter.selfie.camera.mirrorphoto.corephoto.surface.operation;

import android.graphics.Bitmap;

public interface IOperation {

    /**
     * Relative asset prefixes that implementations prepend to file names.
     */
    String TEXTURE_PATH = "textures/";
    String THUMB_PATH = "thumbs/";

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
