/*
 * Builds a GLSL snippet that repeats the image in a 2 by 2 grid. When halfEffect is set, effect()
 * is applied to the two diagonal cells where exactly one coordinate exceeds 0.5.
 */
package brimebex.future.photo.editor.mirrorphoto.mirrorphoto.surface.operation.mirror;

public class Repeat4 extends AbstractMirror {
  public Repeat4() {
    super(1, 1);
    thumbFileName = "repeat4";// 请确保此名称和你资源的名称一致
  }

  @Override
  public String getShaderContent() {
    if (isCamera) {
      // The product (x-0.5)*(y-0.5) is negative only when the two coordinates lie on opposite
      // sides of 0.5; for example, x=0.7 and y=0.2 give 0.2*-0.3=-0.06.
      return "float s=coordX;\nfloat t=coordY;\nif(t>0.5){t=t-0.5;}\nif(s>0.5){s=s-" +
          "0.5;}\ntexel = texture2D(inputImageTexture, vec2(s,t)).rgb;\n" +
          (halfEffect ? "if((coordX-0.5)*(coordY-0.5)<0.0){texel=effect(texel);}\n" : "");
    } else {
      return "vec2 nCoord=fract(textureCoordinate*2.0);\nfloat s=nCoord" +
          ".s;\nfloat t=nCoord.t;\ntexel = texture2D(inputImageTexture, vec2(sX+s*fW,sY+t*fH)).rgb;\n" +
          (halfEffect ? "if((textureCoordinate.s-0.5)*(textureCoordinate.t-0.5)<0.0){texel=effect(texel);}\n" : "");
    }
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
  public String getFullPath() {
    return null;
  }
}
