/*
 * Single-cell, four-quadrant mirror that reflects the crop outward from the centre of the view.
 */
package live.filter.selfie.camera.mirrorphoto.mirrorphoto.surface.operation.mirror;

public class R42 extends AbstractMirror {
  public R42() {
    super(1, 1);
    thumbFileName = "r42";
  }

  /**
   * Both coordinates fold as the distance from 0.5 and are then doubled. The centre reads 0, the
   * edges read 1, and both 0.75 and 0.25 read 0.5, so each quadrant covers the whole crop with its
   * origin at the middle. Both branches double. halfEffect marks the two quadrants where exactly
   * one coordinate is above 0.5.
   */
  @Override public String getShaderContent() {
    String content = "";
    if (isCamera) {
      content = "float s=coordX;\n"
          + "float t=coordY;\n"
          + "if(t>0.5){t=t-0.5;}else{t=0.5-t;}\n"
          + "if(s>0.5){s=s-0.5;}else{s=0.5-s;}\n"
          + " s=s*2.0; t=t*2.0;\n"
          + "texel = texture2D(inputImageTexture, vec2(s,t)).rgb;\n"
          + (halfEffect ? "if((coordX-0.5)*(coordY-0.5)<0.0){texel=effect(texel);}\n" : "");
    } else {
      content = "float s=textureCoordinate.s;\n"
          + "float t=textureCoordinate.t;\n"
          + "if(t>0.5){t=t-0.5;}else{t=0.5-t;}\n"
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
