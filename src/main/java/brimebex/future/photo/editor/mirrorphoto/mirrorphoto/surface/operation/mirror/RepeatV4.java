/*
 * Builds a GLSL snippet that splits one axis into four bands. halfEffect applies effect() to the
 * first and third bands.
 */
package brimebex.future.photo.editor.mirrorphoto.mirrorphoto.surface.operation.mirror;

public class RepeatV4 extends AbstractMirror {
  public RepeatV4() {
    super(1, 4);
    thumbFileName = "repeatv4";// 请确保此名称和你资源的名称一致
  }

  @Override
  public String getShaderContent() {
    if (isCamera) {
      // Camera bands fold into the 0.5 to 0.75 strip: t=0.9 gives 0.6, t=0.3 gives 0.7, t=0.1
      // gives 0.6, and values from 0.5 to 0.75 are left unchanged.
      return "float s= coordX;\nfloat t= coordY;\nif(t>0.75){t=1.5-t;}\nelse if(t>0.5){}\ne" +
          "lse if(t>0.25){t=1.0-t;}\nelse{t=0.5+t;}\ntexel = texture2D(inputImageTexture, vec2(s,t)).rgb;\n" +
          (halfEffect ? "if(coordY<0.25|| (coordY>0.5&&coordY<0.75)){texel=effect(texel);}\n" : "");
    } else {
      // The non-camera branch wraps s modulo 0.25, which repeats the first quarter.
      return "float s=textureCoordinate.s;\nfloat t=textureCoordinate.t;\ns=mod" +
          "(s,0.25);\ntexel = texture2D(inputImageTexture, vec2(sX+s*fW,sY+t*fH)).rgb;\n" +
          (halfEffect ? "if(textureCoordinate.s<0.25||(textureCoordinate.s>0.5&&textureCoordinate.s<0.75)){texel=effect(texel);}\n" : "");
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
