/*
 * Builds a GLSL snippet that tiles the image in a 3 by 3 grid. When halfEffect is set, effect() is
 * applied to the middle row and the middle column, which leaves only the four corner cells plain.
 */
package brimebex.future.photo.editor.mirrorphoto.mirrorphoto.surface.operation.mirror;

public class Repeat9 extends AbstractMirror {
  public Repeat9() {
    super(1, 1);
    thumbFileName = "repeat9";// 请确保此名称和你资源的名称一致
  }

  @Override
  public String getShaderContent() {
    if (isCamera) {
      // Camera coordinates wrap modulo 0.33 and are then scaled by 3.0, so x=0.5 becomes
      // 0.17*3=0.51.
      return "float s=coordX;\nfloat t=coordY;\ns= mod(s,0.33);\nt= mod(t,0.33);\n" +
          "texel = texture2D(inputImageTexture, vec2(s*3.0,t*3.0)).rgb;\n" +
          (halfEffect ? "if((coordX>0.333&&coordX<0.666)||(coordY>0.333&&coordY<0.666)){texel=effect(texel);}\n" : "");
    } else {
      return "vec2 nCoord=fract(textureCoordinate*3.0);\nfloat s=nCoord" +
          ".s;\nfloat t=nCoord.t;\ntexel = texture2D(inputImageTexture, vec2(sX+s*fW,sY+t*fH)).rgb;\n" +
          (halfEffect ? "if((textureCoordinate.s>0.333&&textureCoordinate.s<0.666)||(textureCoordinate.t>0.333&&textureCoordinate.t<0.666)){texel=effect(texel);}\n" : "");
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
