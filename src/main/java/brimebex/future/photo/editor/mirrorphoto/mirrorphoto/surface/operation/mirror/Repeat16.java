/*
 * Builds a GLSL snippet that tiles the frame into a 4 by 4 grid by reducing each coordinate modulo
 * one quarter. When halfEffect is set, effect() is applied to cells whose x or y falls between
 * 0.25 and 0.75.
 */
package brimebex.future.photo.editor.mirrorphoto.mirrorphoto.surface.operation.mirror;

public class Repeat16 extends AbstractMirror {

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

  public Repeat16() {
    super(1, 1);
    thumbFileName = "repeat16";// 请确保此名称和你资源的名称一致
  }

  @Override
  public String getShaderContent() {
    if (isCamera) {
      return "float s=coordX;\nfloat t=coordY;\ns=mod(s,0.25);\nt=mod(t,0.25);\ntexel = " +
          "texture2D(inputImageTexture, vec2(s,t)).rgb;\n" + (halfEffect ?
          "if((coordX>0.25&&coordX<0.75)||(coordY>0.25&&coordY<0.75)){texel" +
              "=effect(texel);}\n" :
          "");
    } else {

      // fract(coord*4.0) maps 0.6 to fract(2.4)=0.4, which gives each tile a full 0 to 1 range
      // before the result is scaled by fW,fH and offset by sX,sY.
      return "vec2 nCoord=fract(textureCoordinate*4.0);\nfloat s=nCoord" +
          ".s;\nfloat t=nCoord.t;\ntexel = texture2D(inputImageTexture, vec2(sX+s*fW,sY+t*fH)).rgb;\n" +
          (halfEffect ?
              "if((textureCoordinate.s>0.25&&textureCoordinate.s<0.75)||(textureCoordinate.t>0.25&&textureCoordinate.t<0.75)){texel=effect(texel);}\n" :
              "");
    }
  }
}
