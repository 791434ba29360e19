/*
 * Two-column mirror whose shader repeats the left half of the crop, reflected, on the right half.
 */
package live.filter.selfie.camera.mirrorphoto.mirrorphoto.surface.operation.mirror;

/**
 * Mirror LR
 */
public class LRMirror extends AbstractMirror {
  public LRMirror() {
    super(1, 2);
    thumbFileName = "lrmirror";
  }

  /**
   * Outside camera mode s = 0.8 becomes 0.2, so s stays in [0, 0.5]. With fW doubled for the two
   * columns, s*fW covers the crop width once. The camera branch folds t at 0.5 instead, and
   * halfEffect applies the effect only past the fold.
   */
  @Override public String getShaderContent() {
    String content = "";
    if (isCamera) {
      content = "float s=coordX;\n"
          + "float t=coordY;\n"
          + "if(t>0.5){t=1.0-t;}\n"
          + "texel = texture2D(inputImageTexture, vec2(s,t)).rgb;\n"
          + (halfEffect ? "if(coordY>0.5){texel=effect(texel);}\n" : "");
    } else {
      content = "float s=textureCoordinate.s;\n"
          + "float t=textureCoordinate.t;\n"
          + "if(s>0.5){s=1.0-s;}\n"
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
