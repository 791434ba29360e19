/*
 * Returns a GLSL effect function that raises contrast, half-multiplies by a tint texture and
 * darkens the corners.
 */
package brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.effect;

public class HefeEffect extends AbstractEffect {
    /**
     * Worked numbers: contrast 1.2 about mid-grey takes 0.8 to 0.86 and 0.1 to 0.02; d runs from 0
     * at the centre to 2 at the corners, so only d above 0.5 darkens, up to 30% in the corners.
     */
    @Override
    public String getShaderHeader() {
        // More contrast, half multiplied by the warm tint of texture 2, and darker corners.
        return "vec3 effect(vec3 texel){\n"
                + "     vec3 tint = texture2D(inputImageTexture2, textureCoordinate).rgb;\n"
                + "     texel = clamp((texel - 0.5) * 1.2 + 0.5, 0.0, 1.0);\n"
                + "     texel = mix(texel, texel * tint, 0.5);\n"
                + "     vec2 tc = (2.0 * textureCoordinate) - 1.0;\n"
                + "     float d = dot(tc, tc);\n"
                + "     texel *= 1.0 - 0.3 * smoothstep(0.5, 2.0, d);\n"
                + "     return texel;\n}\n";
    }

    @Override
    public String[] getTexturePaths() {
        return new String[]{TEXTURE_PATH+"hefeTint.png"};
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
