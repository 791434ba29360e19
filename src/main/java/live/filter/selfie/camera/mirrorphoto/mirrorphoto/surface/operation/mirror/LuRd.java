/*
 * Two-column layout whose shader fills the right half with the left half turned through 180
 * degrees.
 */
package live.filter.selfie.camera.mirrorphoto.mirrorphoto.surface.operation.mirror;

public class LuRd extends AbstractMirror {
  public LuRd() {
    super(1, 2);
    thumbFileName = "lurd";
  }

  /**
   * Flipping both coordinates past the fold is a point reflection: s = 0.7, t = 0.2 reads s = 0.3,
   * t = 0.8. The camera branch folds on t instead, flipping s with it. halfEffect limits the
   * effect to the folded half.
   */
  @Override public String getShaderContent() {
    String content = "";
    if (isCamera) {
      content = "float s=coordX;\n"
          + "float t=coordY;\n"
          + "if(t>0.5){t=1.0-t; s=1.0-s;}\n"
          + "texel = texture2D(inputImageTexture, vec2(s,t)).rgb;\n"
          + (halfEffect ? "if(coordY>0.5){texel=effect(texel);}\n" : "");
    } else {
      content = "float s=textureCoordinate.s;\n"
          + "float t=textureCoordinate.t;\n"
          + "if(s>0.5){s=1.0-s; t=1.0-t;}\n"
          + "texel = texture2D(inputImageTexture, vec2(sX+s*fW,sY+t*fH)).rgb;\n"
          + (halfEffect ? "if(textureCoordinate.s>0.5){texel=effect(texel);}\n" : "");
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
