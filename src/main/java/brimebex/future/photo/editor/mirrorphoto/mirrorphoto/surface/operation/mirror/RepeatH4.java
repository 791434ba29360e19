/*
 * Builds a GLSL snippet that splits one axis into four quarter bands. halfEffect applies effect()
 * to the first and third bands.
 */
package brimebex.future.photo.editor.mirrorphoto.mirrorphoto.surface.operation.mirror;

public class RepeatH4 extends AbstractMirror {
  public RepeatH4() {
    super(4, 1);
    thumbFileName = "repeath4";// 请确保此名称和你资源的名称一致
  }

  @Override
  public String getShaderContent() {
    if (isCamera) {
      // Every camera band remaps into the 0.5 to 0.75 strip: s=0.1 goes to 0.6, s=0.3 goes to
      // 0.55, s=0.6 is unchanged, and s=0.9 drops to 0.65.
      return "float s= coordX;\nfloat t= coordY;\nif(s>0.75){s=s-0.25;}\nelse if(s>0.5){}\nelse if(s>0" +
          ".25){s=0.25+s;}\nelse{s=0.5+s;}\ntexel = texture2D(inputImageTexture, vec2(s,t)).rgb;\n" +
          (halfEffect ? "if(coordX<0.25|| (coordX>0.5&&coordX<0.75)){texel=effect(texel);}\n" : "");
    } else {
      // The non-camera branch wraps t modulo 0.25 instead, which repeats the first quarter.
      return "float s=textureCoordinate.s;\nfloat t=textureCoordinate.t;\nt=mod" +
          "(t,0.25);\ntexel = texture2D(inputImageTexture, vec2(sX+s*fW,sY+t*fH)).rgb;\n" +
          (halfEffect ? "if(textureCoordinate.t<0.25||(textureCoordinate.t>0.5&&textureCoordinate.t<0.75)){texel=effect(texel);}\n" : "");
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
