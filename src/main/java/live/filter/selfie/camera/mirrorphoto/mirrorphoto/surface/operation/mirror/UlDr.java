/*
 * Builds a GLSL fragment that reflects one half of the image through its centre, so the other half
 * shows a copy turned 180 degrees. Camera and photo inputs split the image along different axes.
 */
package live.filter.selfie.camera.mirrorphoto.mirrorphoto.surface.operation.mirror;

/**
 * Upper-Left To Down-Right
 */
public class UlDr extends AbstractMirror {

    public UlDr() {
        super(2, 1);
        thumbFileName = "uldr";
    }

    @Override
    public String getShaderContent() {
        String mirror;
        // Camera path splits on x. A texel at (0.8, 0.3) reads from (0.2, 0.7); a texel with x at
        // or below 0.5 reads itself. With halfEffect, effect() is applied to the reflected half
        // only.
        if (isCamera) {
            mirror = "float s=coordX;\n" +
                    "float t=coordY;\n" +
                    "if(s>0.5){s=1.0-s; t=1.0-t;}\n" +
                    "texel = texture2D(inputImageTexture, vec2(s,t)).rgb;\n";
            mirror += halfEffect ? "if(coordX>0.5){texel=effect(texel);}\n" : "";
        } else {
            // Photo path splits on t instead, then maps the folded coordinate into the
            // sub-rectangle that starts at (sX, sY) and measures fW by fH.
            mirror = "float s=textureCoordinate.s;\n" +
                    "float t=textureCoordinate.t;\n" +
                    "if(t>0.5){t=1.0-t; s=1.0-s;}\n" +
                    "texel = texture2D(inputImageTexture, vec2(sX+s*fW,sY+t*fH)).rgb;\n";
            mirror += halfEffect ? "if(textureCoordinate.t>0.5){texel=effect(texel);}\n" : "";
        }
        return mirror;
    }

    @Override
    public String getFullPath() {
        return null;
    }

    @Override
    public String getCategoryName() {
        return null;
    }

    @Override
    public String getCategoryImageUrl() {
        return null;
    }
}
