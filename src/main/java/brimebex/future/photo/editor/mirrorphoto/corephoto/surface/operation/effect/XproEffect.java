/*
 * Returns a GLSL effect, with no texture, that steepens tones, lifts blue in the shadows and
 * darkens the corners.
 */
package brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.effect;

public class XproEffect extends AbstractEffect {
    /**
     * The S-curve 3t² - 2t³ keeps 0, 0.5 and 1 fixed and takes 0.25 to about 0.16 and 0.75 to
     * 0.84; blue is then squeezed into 0.12 to 0.87, so black gets 0.12 blue.
     */
    @Override
    public String getShaderHeader() {
        // No textures: an S-curve on every channel, blacks turned blue and a vignette.
        return "vec3 effect(vec3 texel){\n"
                + "     texel = texel * texel * (3.0 - 2.0 * texel);\n"
                + "     texel.b = texel.b * 0.75 + 0.12;\n"
                + "     vec2 tc = (2.0 * textureCoordinate) - 1.0;\n"
                + "     float d = dot(tc, tc);\n"
                + "     texel *= 1.0 - 0.4 * smoothstep(0.5, 2.0, d);\n"
                + "     return texel;\n}\n";
    }

    @Override
    public String[] getTexturePaths() {
        return null;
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
