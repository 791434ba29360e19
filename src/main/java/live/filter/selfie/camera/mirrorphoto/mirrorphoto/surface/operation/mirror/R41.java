/*
 * Single-cell layout whose shader splits the view into four mirrored quadrants.
 */
package live.filter.selfie.camera.mirrorphoto.mirrorphoto.surface.operation.mirror;

public class R41 extends AbstractMirror {
  public R41() {
    super(1, 1);
    thumbFileName = "r41";
  }

  /**
   * Outside camera mode each coordinate is folded past 0.5 and doubled: s = 0 and s = 1 both read
   * 0, s = 0.5 reads 1, and s = 0.75 reads 0.5. Each quadrant therefore maps onto the whole crop.
   * The camera branch folds without doubling. With halfEffect, the product test is negative only
   * where one coordinate is above 0.5 and the other below (s = 0.7, t = 0.2), so two diagonal
   * quadrants get the effect.
   */
  @Override public String getShaderContent() {
    String content = "";
    if (isCamera) {
      content = "float s=coordX;\n"
          + "float t=coordY;\n"
          + "if(t>0.5){t=1.0-t;}\n" + "if(s>0.5){s=1.0-s;}\n" + "texel = texture2D(inputImageTexture, vec2(s,t)).rgb;\n"
          + (halfEffect ? "if((coordX-0.5)*(coordY-0.5)<0.0){texel=effect(texel);}\n" : "");
    } else {
      content = "float s=textureCoordinate.s;\n"
          + "float t=textureCoordinate.t;\n"
          + "if(t>0.5){t=1.0-t;}\n"
          + "if(s>0.5){s=1.0-s;}\n"
          + " s=s*2.0; t=t*2.0;\n"
          + "texel = texture2D(inputImageTexture, vec2(sX+s*fW,sY+t*fH)).rgb;\n"
          + (halfEffect ? "if((textureCoordinate.s-0.5)*(textureCoordinate.t-0.5)<0.0){texel=effect(texel);}\n" : "");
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
