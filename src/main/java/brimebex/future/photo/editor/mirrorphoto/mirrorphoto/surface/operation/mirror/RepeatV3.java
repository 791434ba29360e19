/*
 * Builds a GLSL snippet that splits one axis into thirds. halfEffect applies effect() to the
 * middle third.
 */
package brimebex.future.photo.editor.mirrorphoto.mirrorphoto.surface.operation.mirror;

public class RepeatV3 extends AbstractMirror {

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

  public RepeatV3() {
    super(1, 3);
    thumbFileName = "lmrmirror";// 请确保此名称和你资源的名称一致
  }

  @Override
  public String getShaderContent() {
    if (isCamera) {
      // Camera bands reflect onto the middle: t=0.8 gives 1.32-0.8=0.52, t=0.1 gives
      // 0.66-0.1=0.56, and values from 0.33 to 0.66 are left unchanged.
      return "float s=coordX;\nfloat t=coordY;\nif(t>0.66){t=1.32-t;}\nelse if(t<0" +
          ".33){t=0.66-t;}\ntexel = texture2D(inputImageTexture, vec2(s,t)).rgb;\n" +
          (halfEffect ? "if(coordY>0.33&&coordY<0.66){texel=effect(texel);}\n" : "");
    } else {
      // The non-camera branch instead repeats the first third of s by wrapping it modulo 0.333.
      return "float s=textureCoordinate.s;\nfloat t=textureCoordinate.t;\n" +
          " s=mod(s,0.333);\ntexel = texture2D(inputImageTexture, vec2(sX+s*fW,sY+t*fH)).rgb;\n" +
          (halfEffect ? "if(textureCoordinate.s>0.333&&textureCoordinate.s<0.666){texel=effect(texel);}\n" : "");
    }
  }
}
