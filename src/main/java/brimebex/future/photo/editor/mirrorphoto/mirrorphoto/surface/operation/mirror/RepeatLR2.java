/*
 * Builds a GLSL snippet that shifts coordinates above 0.5 down by 0.5, so the first half repeats
 * in the second. The camera branch shifts t and the other branch shifts s, and halfEffect marks a
 * different region in each.
 */
package brimebex.future.photo.editor.mirrorphoto.mirrorphoto.surface.operation.mirror;

public class RepeatLR2 extends AbstractMirror {
  public RepeatLR2() {
    super(1, 2);
    thumbFileName = "repeatlr2";// 请确保此名称和你资源的名称一致
  }

  @Override
  public String getShaderContent() {
    if (isCamera) {
      return "float s=coordX;\nfloat t=coordY;\nif(t>0.5){t=t-0.5;}\ntexel = texture2D" +
          "(inputImageTexture, vec2(s,t)).rgb;\n" +
          (halfEffect ? "if(coordY>0.5){texel=effect(texel);}\n" : "");
    } else {
      // halfEffect here uses the sign test: x=0.7 and y=0.2 give a negative product, so that
      // quadrant gets effect().
      return "float s=textureCoordinate.s;\nfloat t=textureCoordinate.t;\nif(s>0.5){s=s-0" +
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
