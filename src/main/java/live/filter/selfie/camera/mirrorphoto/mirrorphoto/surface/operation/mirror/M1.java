/*
 * Single-cell layout that samples the crop unchanged and applies the effect everywhere.
 */
package live.filter.selfie.camera.mirrorphoto.mirrorphoto.surface.operation.mirror;

public class M1 extends AbstractMirror {
  public M1() {
    super(1, 1);
    thumbFileName = "m1";
  }

  /**
   * halfEffect is ignored, and effect runs on every pixel in both branches. With one row and one
   * column, s*fW and t*fH cover the crop exactly.
   */
  @Override public String getShaderContent() {
    String content = "";
    if (isCamera) {
      content = "float s=coordX;\n"
          + "float t=coordY;\n"
          + "texel = texture2D(inputImageTexture, vec2(s,t)).rgb;\n"
          + "texel=effect(texel);\n";
    } else {
      content = "float s=textureCoordinate.s;\n"
          + "float t=textureCoordinate.t;\n"
          + "texel = texture2D(inputImageTexture, vec2(sX+s*fW,sY+t*fH)).rgb;\n"
          + "texel=effect(texel);\n";
    }
    return content;
  }

  @Override public String getFullPath() {
    return null;
  }

  @Override public String getCategoryName() {
    return null;
  }

  @Override public String getCategoryImageUrl() {
    return null;
  }
}
