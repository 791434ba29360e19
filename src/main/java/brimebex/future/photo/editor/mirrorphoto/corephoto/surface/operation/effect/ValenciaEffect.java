/*
 * Returns a gently warmed GLSL effect and the one tint texture it blends in.
 */
package brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.effect;

public class ValenciaEffect extends AbstractEffect {
    /**
     * Contrast 0.9 around 0.5 plus 0.03 takes 0 to 0.08 and 1 to 0.98; nothing is clamped, and the
     * 30% multiply by the tint can only darken each channel.
     */
    @Override
    public String getShaderHeader() {
        // Slightly less contrast, a little lighter, and warmed by the tint.
        return "vec3 effect(vec3 texel){\n"
                + "     vec3 tint = texture2D(inputImageTexture2, textureCoordinate).rgb;\n"
                + "     texel = (texel - 0.5) * 0.9 + 0.53;\n"
                + "     texel = mix(texel, texel * tint, 0.3);\n"
                + "     return texel;\n}\n";
    }

    @Override
    public String[] getTexturePaths() {
        return new String[]{TEXTURE_PATH+"valenciaTint.png"};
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
