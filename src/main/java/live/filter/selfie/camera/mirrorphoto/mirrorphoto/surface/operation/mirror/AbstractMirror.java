/*
 * Shared base for the mirror operations. It stores the grid size given by each subclass and the
 * index used for the name. It also stores the camera and half-effect flags that the subclasses'
 * getShaderContent reads, so both must be set before the shader text is built. Several IOperation
 * getters here return null or 0.
 */
package live.filter.selfie.camera.mirrorphoto.mirrorphoto.surface.operation.mirror;

import android.graphics.Bitmap;

public abstract class AbstractMirror implements IMirror {

  protected int rows;
  protected int cols;
  protected int index;
  protected boolean halfEffect;
  protected boolean isCamera;
  protected String thumbFileName;

  public AbstractMirror(int rows, int cols) {
    this.rows = rows;
    this.cols = cols;
  }

  @Override public String getShaderHeader() {
    return null;
  }

  @Override public int getStartTextId() {
    return 0;
  }

  @Override public int getRows() {
    return rows;
  }

  @Override public int getCols() {
    return cols;
  }

  @Override public String[] getTexturePaths() {
    return null;
  }

  /**
   * Index 3, for example, gives "M-3".
   */
  @Override public String getName() {
    return "M-" + index;
  }

  @Override public Bitmap getThumb() {
    return null;
  }

  /**
   * Joins the shared thumbnail folder with the name a subclass sets in its constructor; DUMirror
   * yields thumbs/mirrors/dumirror.jpg.
   */
  @Override public String getThumbPath() {
    return THUMB_PATH + thumbFileName + ".jpg";
  }

  @Override public void setIndex(int index) {
    this.index = index;
  }

  @Override public void setIsCamera(boolean isCamera) {
    this.isCamera = isCamera;
  }

  /**
   * Not declared in IMirror, so callers need the AbstractMirror type to set it.
   */
  public void setHalfEffect(boolean halfEffect) {
    this.halfEffect = halfEffect;
  }
}
