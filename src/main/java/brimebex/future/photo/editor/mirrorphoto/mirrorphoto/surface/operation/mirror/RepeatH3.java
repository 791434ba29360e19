/*
 * Builds a GLSL snippet that repeats one third of the image three times along one axis. The camera
 * branch shifts the outer thirds of s onto the middle third, while the other branch wraps t modulo
 * 0.333. halfEffect marks the middle band.
 */
package brimebex.future.photo.editor.mirrorphoto.mirrorphoto.surface.operation.mirror;

public class RepeatH3 extends AbstractMirror {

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

  public RepeatH3() {
    super(3, 1);
    thumbFileName = "umdmirror";// 请确保此名称和你资源的名称一致
  }

  @Override
  public String getShaderContent() {
    if (isCamera) {
      // Example: s=0.8 becomes 0.467 and s=0.1 becomes 0.433, so both outer bands sample the
      // middle third.
      return "float s=coordX;\nfloat t=coordY;\nif(s>0.666){s=s-0.333;}\nelse if(s<0.333){s=0" +
          ".333+s;}\ntexel = texture2D(inputImageTexture, vec2(s,t)).rgb;\n" +
          (halfEffect ? "if(coordX>0.333&&coordX<0.666){texel=effect(texel);}\n" : "");
    } else {
      return "float s=textureCoordinate.s;\nfloat t=textureCoordinate.t;\nt=mod(t,0.333);\ntexel = texture2D" +
          "(inputImageTexture, vec2(sX+s*fW,sY+t*fH)).rgb;\n" +
          (halfEffect ? "if(textureCoordinate.t>0.333&&textureCoordinate.t<0.666){texel=effect(texel);}\n" : "");
    }
  }
}
