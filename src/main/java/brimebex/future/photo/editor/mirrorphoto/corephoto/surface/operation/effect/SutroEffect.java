/*
 * Returns a dark, muted GLSL effect and the one tint texture it multiplies in.
 */
package brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.effect;

public class SutroEffect extends AbstractEffect {
    /**
     * Saturation 0.6 keeps 60% of each channel's distance from luma, and mix(1, tint, 0.5) means a
     * tint channel of 0 still leaves half the light. The vignette starts at d 0.3 and reaches its
     * full 60% at d 1.8, before the corners where d is 2.
     */
    @Override
    public String getShaderHeader() {
        // Dark and muted: less saturation, half multiplied by the purple tint, strong vignette.
        return "vec3 effect(vec3 texel){\n"
                + "     vec3 tint = texture2D(inputImageTexture2, textureCoordinate).rgb;\n"
                + "     float l = dot(texel, vec3(.3, .59, .11));\n"
                + "     texel = mix(vec3(l), texel, 0.6);\n"
                + "     texel *= mix(vec3(1.0), tint, 0.5);\n"
                + "     vec2 tc = (2.0 * textureCoordinate) - 1.0;\n"
                + "     float d = dot(tc, tc);\n"
                + "     texel *= 1.0 - 0.6 * smoothstep(0.3, 1.8, d);\n"
                + "     return texel;\n}\n";
    }

    @Override
    public String[] getTexturePaths() {
        return new String[]{TEXTURE_PATH+"sutroTint.png"};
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
