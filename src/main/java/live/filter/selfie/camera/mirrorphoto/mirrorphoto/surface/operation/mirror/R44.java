/*
 * Single-cell, four-quadrant mirror that folds t inward from the edges and s outward from the
 * centre.
 */
package live.filter.selfie.camera.mirrorphoto.mirrorphoto.surface.operation.mirror;

public class R44 extends AbstractMirror {
  public R44() {
    super(1, 1);
    thumbFileName = "r44";
  }

  /**
   * t folds as 1 - t past 0.5, so the edges read 0 and the centre 1 after doubling. s folds as the
   * distance from 0.5, so the centre reads 0 and the edges 1. For example, s = 0.9, t = 0.9 reads
   * s = 0.8, t = 0.2. halfEffect marks the quadrants where exactly one coordinate is above 0.5.
   */
  @Override public String getShaderContent() {
    String content = "";
    if (isCamera) {
      content = "float s=coordX;\n"
          + "float t=coordY;\n"
          + "if(t>0.5){t=1.0-t;}\n"
          + "if(s>0.5){s=s-0.5;}else{s=0.5-s;}\n"
          + " s=s*2.0; t=t*2.0;\n"
          + "texel = texture2D(inputImageTexture, vec2(s,t)).rgb;\n"
          + (halfEffect ? "if((coordX-0.5)*(coordY-0.5)<0.0){texel=effect(texel);}\n" : "");
    } else {
      content = "float s=textureCoordinate.s;\n"
          + "float t=textureCoordinate.t;\n"
          + "if(t>0.5){t=1.0-t;}\n"
          + "if(s>0.5){s=s-0.5;}else{s=0.5-s;}\n"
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
