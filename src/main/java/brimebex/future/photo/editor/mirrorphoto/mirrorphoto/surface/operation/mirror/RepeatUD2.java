/*
 * Builds a GLSL snippet that repeats the first half along one axis by subtracting 0.5 from
 * coordinates past the midpoint. The camera branch shifts s and marks s>0.5, while the other
 * branch shifts t and marks two diagonal quadrants.
 */
package brimebex.future.photo.editor.mirrorphoto.mirrorphoto.surface.operation.mirror;

/**
 * 上下2
 */
public class RepeatUD2 extends AbstractMirror {
  public RepeatUD2() {
    super(2, 1);
    thumbFileName = "repeatud2";// 请确保此名称和你资源的名称一致
  }

  @Override
  public String getShaderContent() {
    if (isCamera) {
      // Example: s=0.8 samples 0.3, which is the same column as s=0.3.
      return "float s=coordX;\nfloat t=coordY;\nif(s>0.5){s=s-0.5;}\ntexel = texture2D" +
          "(inputImageTexture, vec2(s,t)).rgb;\n" +
          (halfEffect ? "if(coordX>0.5){texel=effect(texel);}\n" : "");
    } else {
      return "float s=textureCoordinate.s;\nfloat t=textureCoordinate.t;\nif(t>0.5){t=t-0" +
          ".5;}\ntexel = texture2D(inputImageTexture, vec2(sX+s*fW,sY+t*fH)).rgb;\n" +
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
