/*
 * Inkwell filter: a GLSL effect function turns the pixel grey, then maps that grey through a
 * single-row tone curve.
 */
package brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.effect;

public class InkwellEffect extends AbstractEffect {

    /**
     * The grey value uses weights 0.3, 0.6 and 0.1, which sum to 1, so white (1, 1, 1) maps to
     * 1.0. Only the red channel of the row at y 1/6 is read, and it is copied to all three
     * channels.
     */
    @Override
    public String getShaderHeader() {
        return "vec3 effect(vec3 texel){\n     texel = vec3(dot(vec3(0.3, 0.6, 0.1), texel));\n     texel = vec3(texture2D(inputImageTexture2, vec2(texel.r, .16666)).r);\n\t\treturn texel;\n}\n";
    }

    @Override
    public String[] getTexturePaths() {
        return new String[]{TEXTURE_PATH+"inkwellMap.png"};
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
