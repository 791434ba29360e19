/*
 * Holds one sticker image path and its full path behind the operation interface. The stored path
 * is both the thumbnail path and the single texture path. No shader text, header or start texture
 * id is provided, so those getters return null or 0.
 */
package live.filter.selfie.camera.mirrorphoto.corephoto.surface.operation.sticker;

import android.graphics.Bitmap;

public class Sticker implements ISticker {
  private static final String TAG = Sticker.class.getSimpleName();
  private String path;
  private String categoryImageUrl;
  private String categoryNames;
  private int index;
  private String fullPath;
  public Sticker(String categoryName, String categoryImageUrl, String path, String fullPath, int index) {
    this.categoryImageUrl = categoryImageUrl;
    this.categoryNames = categoryName;
    this.path = path;
    this.index = index;
    this.fullPath = fullPath;
  }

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
    // Always one element, even when path is null.
    String[] path = new String[1];
    path[0] = this.path;
    return path;
  }

  @Override
  public Bitmap getThumb() {
    return null;
  }

  @Override
  public String getThumbPath() {
    return path;
  }

  /**
   * Returned exactly as given to the constructor.
   */
  @Override
  public String getFullPath() {
    return fullPath;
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
