/*
 * Builds a GLSL snippet that reflects coordinates past 0.5 with 1.0-x, so the second half shows a
 * flipped copy of the first. The camera branch reflects s and the other branch reflects t, and
 * halfEffect marks the reflected half.
 */
package brimebex.future.photo.editor.mirrorphoto.mirrorphoto.surface.operation.mirror;

/**
 * 上下镜像
 */
public class UDMirror extends AbstractMirror {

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

  public UDMirror() {
    super(2, 1);
    thumbFileName = "udmirror";// 请确保此名称和你资源的名称一致
  }

  @Override
  public String getShaderContent() {
    if (isCamera) {
      // Example: s=0.8 reads 0.2, which matches the unreflected point at 0.2.
      return "float s=coordX;\nfloat t=coordY;\nif(s>0.5){s=1.0-s;}\ntexel = texture2D" +
          "(inputImageTexture, vec2(s,t)).rgb;\n" +
          (halfEffect ? "if(coordX>0.5){texel=effect(texel);}\n" : "");
    } else {
      return "float s=textureCoordinate.s;\nfloat t=textureCoordinate.t;\nif(t>0.5){t=1.0-t;}\n" +
          "texel = texture2D(inputImageTexture, vec2(sX+s*fW,sY+t*fH)).rgb;\n" +
          (halfEffect ? "if(textureCoordinate.t>0.5){texel=effect(texel);}\n" : "");
    }
  }
}
