/*
 * Identity effect: the GLSL function returns the texel unchanged and needs no textures.
 */
package brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.effect;

public class NoEffect extends AbstractEffect {
    @Override
    public String getShaderHeader() {
        return "vec3 effect(vec3 texel){\n\t\treturn texel;\n}\n";
    }

    /**
     * A null return here, unlike an empty array, is what callers receive when an effect has no
     * textures.
     */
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
