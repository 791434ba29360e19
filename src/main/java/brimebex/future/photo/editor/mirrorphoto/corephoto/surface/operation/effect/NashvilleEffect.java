/*
 * Returns a GLSL effect that tints highlights from a texture and adds blue to shadows, with that
 * texture listed.
 */
package brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.effect;

public class NashvilleEffect extends AbstractEffect {
    /**
     * The blue shift is scaled by 1 - luma, so black gains 0.12 blue and white none; the sum may
     * pass 1 until the final clamp, so for example 0.95 * 1.1 clips to 1.
     */
    @Override
    public String getShaderHeader() {
        // Highlights toward the pink tint, shadows lifted toward blue.
        return "vec3 effect(vec3 texel){\n"
                + "     vec3 tint = texture2D(inputImageTexture2, textureCoordinate).rgb;\n"
                + "     float l = dot(texel, vec3(.3, .59, .11));\n"
                + "     texel = mix(texel, texel * tint, 0.35) + vec3(0.0, 0.02, 0.12) * (1.0 - l);\n"
                + "     texel = clamp(texel * 1.1, 0.0, 1.0);\n"
                + "     return texel;\n}\n";
    }

    @Override
    public String[] getTexturePaths() {
        return new String[]{TEXTURE_PATH+"nashvilleTint.png"};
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
