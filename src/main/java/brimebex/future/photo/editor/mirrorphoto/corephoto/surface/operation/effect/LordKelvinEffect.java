/*
 * Returns a GLSL warming effect and the one tint texture it screens in.
 */
package brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.effect;

public class LordKelvinEffect extends AbstractEffect {
    /**
     * The gamma step leaves 0 and 1 fixed: at 0.5, red rises to about 0.55 and blue falls to about
     * 0.42. The screen can only lighten and never goes above 1.
     */
    @Override
    public String getShaderHeader() {
        // Red lifted and blue lowered by per-channel gamma, then screened with a third of the orange tint.
        return "vec3 effect(vec3 texel){\n"
                + "     vec3 tint = texture2D(inputImageTexture2, textureCoordinate).rgb;\n"
                + "     texel = pow(texel, vec3(0.85, 1.0, 1.25));\n"
                + "     texel = 1.0 - (1.0 - texel) * (1.0 - tint * 0.35);\n"
                + "     return texel;\n}\n";
    }

    @Override
    public String[] getTexturePaths() {
        return new String[]{TEXTURE_PATH+"kelvinTint.png"};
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
