/*
 * Single-cell, four-quadrant mirror that folds t outward from the centre and s inward from the
 * edges.
 */
package live.filter.selfie.camera.mirrorphoto.mirrorphoto.surface.operation.mirror;

public class R43 extends AbstractMirror {
  public R43() {
    super(1, 1);
    thumbFileName = "r43";
  }

  /**
   * t folds as the distance from 0.5, so the centre reads 0 and the edges 1 after doubling. s
   * folds as 1 - s past 0.5, so the edges read 0 and the centre 1. For example, s = 0.9, t = 0.9
   * reads s = 0.2, t = 0.8. halfEffect marks the quadrants where exactly one coordinate is above
   * 0.5.
   */
  @Override public String getShaderContent() {
    String content = "";
    if (isCamera) {
      content = "float s=coordX;\n"
          + "float t=coordY;\n"
          + "if(t>0.5){t=t-0.5;}else{t=0.5-t;}\n"
          + "if(s>0.5){s=1.0-s;}\n"
          + " s=s*2.0; t=t*2.0;\n"
          + "texel = texture2D(inputImageTexture, vec2(s,t)).rgb;\n"
          + (halfEffect ? "if((coordX-0.5)*(coordY-0.5)<0.0){texel=effect(texel);}\n" : "");
    } else {
      content = "float s=textureCoordinate.s;\n"
          + "float t=textureCoordinate.t;\n"
          + "if(t>0.5){t=t-0.5;}else{t=0.5-t;}\n"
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
