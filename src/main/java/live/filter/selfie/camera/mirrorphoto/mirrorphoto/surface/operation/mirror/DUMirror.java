/*
 * Two-row mirror whose shader reflects the picture about the middle, with halfEffect limiting the
 * effect to one side of the fold.
 */
package live.filter.selfie.camera.mirrorphoto.mirrorphoto.surface.operation.mirror;

/**
 * Mirror UD
 */
public class DUMirror extends AbstractMirror {
  public DUMirror() {
    super(2, 1);
    thumbFileName = "dumirror";
  }

  /**
   * Outside camera mode t is folded as the distance from 0.5, so t = 0.75 and t = 0.25 both read
   * 0.25 and the centre line reads 0. With fH scaled by rows = 2, t*fH spans the crop height once.
   * The camera branch folds s the same way instead and samples raw camera coordinates.
   */
  @Override public String getShaderContent() {
    String content = "";
    if (isCamera) {
      content = "float s=coordX;\n"
          + "float t=coordY;\n"
          + "if(s>0.5){s=s-0.5;}\n"
          + "else{s=0.5-s;}\n" + "texel = texture2D(inputImageTexture, vec2(s,t)).rgb;\n"
          + (halfEffect ? "if(coordX>0.5){texel=effect(texel);}\n" : "");
    } else {
      content = "float s=textureCoordinate.s;\n"
          + "float t=textureCoordinate.t;\n"
          + "if(t>0.5){t=t-0.5;}\n"
          + "else{t=0.5-t;} \n"
          + "texel = texture2D(inputImageTexture, vec2(sX+s*fW,sY+t*fH)).rgb;\n"
          + (halfEffect ? "if(textureCoordinate.t>0.5){texel=effect(texel);}\n" : "");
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
