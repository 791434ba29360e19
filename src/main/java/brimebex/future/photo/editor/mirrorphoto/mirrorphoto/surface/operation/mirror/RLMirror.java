/*
 * Builds a GLSL snippet that folds one coordinate about 0.5, so that both halves of the frame
 * sample the same half-width strip. isCamera picks which coordinate folds, and halfEffect adds
 * effect() to one side.
 */
package brimebex.future.photo.editor.mirrorphoto.mirrorphoto.surface.operation.mirror;

/**
 * 左右镜像
 */
public class RLMirror extends AbstractMirror {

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

  public RLMirror() {
    super(1, 2);
    thumbFileName = "rlmirror";// 请确保此名称和你资源的名称一致
  }

  @Override
  public String getShaderContent() {
    if (isCamera) {
      return "float s=coordX;\nfloat t=coordY;\nif(t>0.5){t=t-0.5;}\nelse{t=0.5-t;}\ntexel " +
          "= texture2D(inputImageTexture, vec2(s,t)).rgb;\n" +
          (halfEffect ? "if(coordY>0.5){texel=effect(texel);}\n" : "");
    } else {
      // Example: s=0.7 becomes 0.2 and s=0.3 becomes 0.2, so points on both sides of the midpoint
      // read the same column.
      return "float s=textureCoordinate.s;\nfloat t=textureCoordinate.t;\nif(s>0.5){s=s-0" +
          ".5;}\nelse{s=0.5-s;}\ntexel = texture2D(inputImageTexture, vec2(sX+s*fW,sY+t*fH))" +
          ".rgb;\n" +
          (halfEffect ? "if(textureCoordinate.s>0.5){texel=effect(texel);}\n" : "");
    }
  }
}
