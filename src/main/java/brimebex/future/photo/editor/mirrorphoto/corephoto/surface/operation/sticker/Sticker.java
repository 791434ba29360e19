/*
 * Wraps one sticker image. Its path serves as both the single texture path and the thumbnail path,
 * while getFullPath hands back the fullPath given at construction. The remaining operation methods
 * return null or zero.
 */
package brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.sticker;

import android.graphics.Bitmap;

public class Sticker implements ISticker {

  private static final String TAG ="Sticker";
  private int index;
  private String categoryNames;
  private String categoryImageUrl;
  private String path;
  private String fullPath;

  public Sticker(String categoryNames, String categoryImageUrl, String path, String fullPath, int index) {
    this.categoryImageUrl = categoryImageUrl;
    this.categoryNames = categoryNames;
    this.path = path;
    this.index = index;
    this.fullPath = fullPath;
  }

  @Override
  public String getName() {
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

  @Override
  public String getShaderContent() {
    return null;
  }

  @Override
  public String[] getTexturePaths() {
    // A one-element array: the sticker is drawn from a single texture, the same file returned by
    // getThumbPath.
    return new String[]{path};
  }

  @Override
  public Bitmap getThumb() {
    return null;
  }

  @Override
  public String getThumbPath() {
    return path;
  }
}
