/*
 * Builds a GLSL snippet like Repeat61 with the axes swapped: t wraps modulo 0.5 and s wraps modulo
 * 0.33, which gives two rows and about three columns. halfEffect marks one row.
 */
package brimebex.future.photo.editor.mirrorphoto.mirrorphoto.surface.operation.mirror;

public class Repeat62 extends AbstractMirror {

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

  public Repeat62() {
    super(2, 3);
    thumbFileName = "repeat62";// 请确保此名称和你资源的名称一致
  }

  @Override
  public String getShaderContent() {
    if (isCamera) {
      return "float s=coordX;\nfloat t=coordY;\nt=mod(t,0.5);\ns=mod(s,0" +
          ".33);\ntexel = texture2D(inputImageTexture, vec2(s*2.0,t*2.0)).rgb;\n" +
          (halfEffect ? "if(coordY>0.5){texel=effect(texel);}\n" : "");
    } else {
      // Example: s=0.5 wraps to 0.5-0.33=0.17 before it is scaled by fW and offset by sX.
      return "float s= textureCoordinate.x;\nfloat t= textureCoordinate.y;\nt=mod(t,0.5);\ns=mod(s,0" +
          ".33);\ntexel = texture2D(inputImageTexture, vec2(sX+s*fW,sY+t*fH)).rgb;\n" +
          (halfEffect ? "if(textureCoordinate.t<0.5){texel=effect(texel);}\n" : "");
    }
  }
}
