package live.filter.selfie.camera.mirrorphoto.mirrorphoto.surface.operation.mirror;

import live.filter.selfie.camera.mirrorphoto.corephoto.surface.operation.IOperation;

/**
 * Mirror operation laid out as a grid of rows and columns
 */
public interface IMirror extends IOperation {

  /**
   * Relative prefix; getThumbPath appends thumbFileName and ".jpg".
   */
  public String THUMB_PATH = "thumbs/mirrors/";
  public String TEXTURE_PATH = "textures/mirrors/";

  /**
   * Cell grid that MirrorGLSV fits the crop to.
   */
  int getRows();

  int getCols();

  void setIndex(int index);

  void setIsCamera(boolean isCamera);
}
