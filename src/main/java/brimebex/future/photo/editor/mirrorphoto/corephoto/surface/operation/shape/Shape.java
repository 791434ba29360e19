/*
 * Describes one shape by a file prefix, a number and a texture unit id. It builds the image path
 * used for both texture and thumbnail, and a fragment-shader fragment that samples that texture
 * and uses its red channel to choose each pixel's colour.
 */
package brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.shape;

import android.graphics.Bitmap;

public class Shape implements IShape {

  private static final String TAG ="Shape";
  private int id;
  private String path;
  private String fullPath;
  private int textId;
  private boolean isCamera;

  public Shape(String path, String fullPath,int id, int textId, boolean isCamera) {
    this.id = id;
    this.fullPath = fullPath;
    this.path = path;
    this.textId = textId;
    this.isCamera = isCamera;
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
  public String getShaderContent() {
    // The sampler name is built from textId, so the surrounding shader must declare a matching
    // uniform; for example, textId 3 reads inputImageTexture3.
    String s = "inputImageTexture" + textId;
    // The camera variant replaces texel with the input sample where the mask's red exceeds 0.5.
    // The edit variant first blends patternTexel with texel by splitV (0.25 gives 0.25 pattern
    // plus 0.75 texel). It then takes the input sample where red is below 0.5 and the blend
    // elsewhere.
    return isCamera ?
            "channelR=texture2D(" + s + ", textureCoordinate).r;if(channelR>0.5){texel = texture2D(inputImageTexture, vec2(coordX, coordY)).rgb;}\n"
            : "channelR=texture2D(" + s
            + ", textureCoordinate).r;\npatternTexel=splitV*patternTexel+texel*(1.0-splitV);\nif(channelR<0.5){texel = texture2D(inputImageTexture, vec2(coordX, coordY)).rgb;}else{texel=patternTexel;}\n";
  }

  @Override
  public String[] getTexturePaths() {
    // Texture and thumbnail share one file name; for example, path "heart" with id 2 gives
    // "thumbs/shapes/heart2.jpg".
    return new String[]{TEXTURE_PATH + path + id + ".jpg"};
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
