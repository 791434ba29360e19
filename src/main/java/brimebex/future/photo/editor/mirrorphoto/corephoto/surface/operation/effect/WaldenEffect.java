/*
 * Returns a bright, washed-out GLSL effect and the one tint texture it blends in.
 */
package brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.effect;

public class WaldenEffect extends AbstractEffect {
    /**
     * The remap takes 0 to 0.15 and keeps 1 at 1; the 40% multiply by the tint then darkens, and
     * the 1.1 gain with clamp brightens, so 0.5 under a tint of 1 ends at about 0.63.
     */
    @Override
    public String getShaderHeader() {
        // Bright and washed out toward the yellow tint.
        return "vec3 effect(vec3 texel){\n"
                + "     vec3 tint = texture2D(inputImageTexture2, textureCoordinate).rgb;\n"
                + "     texel = texel * 0.85 + 0.15;\n"
                + "     texel = mix(texel, texel * tint, 0.4);\n"
                + "     texel = clamp(texel * 1.1, 0.0, 1.0);\n"
                + "     return texel;\n}\n";
    }

    @Override
    public String[] getTexturePaths() {
        return new String[]{TEXTURE_PATH+"waldenTint.png"};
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
