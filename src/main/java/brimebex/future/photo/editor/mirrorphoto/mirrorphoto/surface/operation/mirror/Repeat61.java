/*
 * Builds a GLSL snippet that wraps t modulo 0.33 and s modulo 0.5, tiling the image in two columns
 * and about three rows. halfEffect applies effect() to one column, and each branch picks a
 * different column.
 */
package brimebex.future.photo.editor.mirrorphoto.mirrorphoto.surface.operation.mirror;

public class Repeat61 extends AbstractMirror {
  public Repeat61() {
    super(3, 2);
    thumbFileName = "repeat61";// 请确保此名称和你资源的名称一致
  }

  @Override
  public String getShaderContent() {
    if (isCamera) {
      // The camera branch doubles the wrapped values, so s=0.7 wraps to 0.2 and samples at 0.4.
      return "float s=coordX;\nfloat t=coordY;\nt=mod(t,0.33);\ns=mod(s," +
          "0.5);\ntexel = texture2D(inputImageTexture, vec2(s*2.0,t*2.0)).rgb;\n" +
          (halfEffect ? "if(coordX>0.5){texel=effect(texel);}\n" : "");
    } else {
      return "float s= textureCoordinate.x;\nfloat t= textureCoordinate.y;\nt=mod(t," +
          "0.33);\ns=mod(s,0.5);\ntexel = texture2D(inputImageTexture, vec2(sX+s*fW,sY+t*fH)).rgb;\n" +
          (halfEffect ? "if(textureCoordinate.s<0.5){texel=effect(texel);}\n" : "");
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
