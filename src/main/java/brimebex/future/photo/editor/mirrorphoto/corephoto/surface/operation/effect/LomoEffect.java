/*
 * Returns a GLSL effect function that needs no texture: it boosts saturation, then contrast, then
 * vignettes.
 */
package brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.effect;

public class LomoEffect extends AbstractEffect {
    /**
     * Mixing luma with weight 1.3 pushes colour away from grey, so a channel of 0.6 with luma 0.5
     * goes to 0.63; contrast 1.35 then takes that to about 0.68, and the vignette removes up to
     * 70% at the corners.
     */
    @Override
    public String getShaderHeader() {
        // No textures: more saturation and contrast, and a deep vignette.
        return "vec3 effect(vec3 texel){\n"
                + "     float l = dot(texel, vec3(.3, .59, .11));\n"
                + "     texel = clamp(mix(vec3(l), texel, 1.3), 0.0, 1.0);\n"
                + "     texel = clamp((texel - 0.5) * 1.35 + 0.5, 0.0, 1.0);\n"
                + "     vec2 tc = (2.0 * textureCoordinate) - 1.0;\n"
                + "     float d = dot(tc, tc);\n"
                + "     texel *= 1.0 - 0.7 * smoothstep(0.4, 2.0, d);\n"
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
