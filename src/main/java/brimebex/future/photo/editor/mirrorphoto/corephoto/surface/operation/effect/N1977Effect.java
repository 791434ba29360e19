/*
 * Returns a faded GLSL effect and the one tint texture it screens in.
 */
package brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.effect;

public class N1977Effect extends AbstractEffect {
    /**
     * The remap texel * 0.8 + 0.12 takes 0 to 0.12 and 1 to 0.92, lifting blacks and dimming
     * whites; the screen then only lightens, so 0.5 under a full tint becomes 0.625.
     */
    @Override
    public String getShaderHeader() {
        // Faded: less saturation, lifted blacks, screened with a quarter of the pink tint.
        return "vec3 effect(vec3 texel){\n"
                + "     vec3 tint = texture2D(inputImageTexture2, textureCoordinate).rgb;\n"
                + "     float l = dot(texel, vec3(.3, .59, .11));\n"
                + "     texel = mix(vec3(l), texel, 0.8);\n"
                + "     texel = texel * 0.8 + 0.12;\n"
                + "     texel = 1.0 - (1.0 - texel) * (1.0 - tint * 0.25);\n"
                + "     return texel;\n}\n";
    }

    @Override
    public String[] getTexturePaths() {
        return new String[]{TEXTURE_PATH+"n1977Tint.png"};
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
