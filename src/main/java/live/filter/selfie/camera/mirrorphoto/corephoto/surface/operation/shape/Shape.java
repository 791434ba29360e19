/*
 * Supplies one shape mask as a GLSL fragment plus one image path. The fragment reads the mask's
 * red channel and, per pixel, picks a photo sample or keeps what the host shader computed. It uses
 * channelR, texel, coordX and coordY, and off camera also patternTexel and splitV, so the host
 * shader must declare them.
 */
package live.filter.selfie.camera.mirrorphoto.corephoto.surface.operation.shape;

import android.graphics.Bitmap;

public class Shape implements IShape{
  private static final String TAG = Shape.class.getSimpleName();
  private String path;
  private int id;
  private String fullPath;
  private int textId;
  private boolean isCamera;

  public Shape(String path, String fullPath,  int id, int startTextId, boolean isCamera) {
    this.id = id;
    this.fullPath = fullPath;
    this.path = path;
    this.textId = startTextId;
    this.isCamera = isCamera;
  }

  @Override
  public String getName() {
    return null;
  }

  @Override
  public String getShaderContent() {
    // The mask sampler is named after the start id, e.g. id 3 reads inputImageTexture3.
    String texture = "inputImageTexture" + textId;
      // At exactly 0.5 the camera variant keeps texel, while the other variant uses the splitV mix
      // of patternTexel and texel.
      return isCamera ? "channelR=texture2D(" + texture + ", textureCoordinate).r;"
              + "if(channelR>0.5){texel = texture2D(inputImageTexture, vec2(coordX, coordY)).rgb;}\n" :
              "channelR=texture2D(" + texture + ", textureCoordinate).r;\npatternTexel=splitV*patternTexel+texel*(1.0-splitV);\nif(channelR<0.5){texel = texture2D(inputImageTexture, vec2(coordX, coordY)).rgb;}else{texel=patternTexel;}\n";
  }

  @Override
  public String getShaderHeader() {
      return null;
  }

  @Override
  public int getStartTextId() {
    return textId;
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

  @Override
  public String[] getTexturePaths() {
    String[] path = new String[1];
    // No separator is added: path "a_" and id 2 give thumbs/shapes/a_2.jpg, the same string
    // getThumbPath returns.
    path[0] = THUMB_PATH + this.path + id + ".jpg";
    return path;
  }

  @Override
  public Bitmap getThumb() {
    return null;
  }

  @Override
  public String getThumbPath() {
    return THUMB_PATH + path + id + ".jpg";
  }
}
