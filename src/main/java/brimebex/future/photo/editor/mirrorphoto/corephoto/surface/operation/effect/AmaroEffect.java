/*
 * Amaro filter: a GLSL effect function blends each channel through a two-dimensional map keyed by
 * a background image, then passes the result through per-channel curves.
 */
package brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.effect;

public class AmaroEffect extends AbstractEffect {
    /**
     * Texture 2 is read at the pixel's own coordinate. Texture 3 is read at (background channel,
     * pixel channel), and texture 4 holds red, green and blue curves in rows centred at y 1/6, 1/2
     * and 5/6.
     */
    @Override
    public String getShaderHeader() {
        return "vec3 effect(vec3 texel){\n     vec3 bbTexel = texture2D(inputImageTexture2, textureCoordinate).rgb;\n     \n     texel.r = texture2D(inputImageTexture3, vec2(bbTexel.r, texel.r)).r;\n     texel.g = texture2D(inputImageTexture3, vec2(bbTexel.g, texel.g)).g;\n     texel.b = texture2D(inputImageTexture3, vec2(bbTexel.b, texel.b)).b;\n     \n     texel.r = texture2D(inputImageTexture4, vec2(texel.r, .16666)).r;\n     texel.g = texture2D(inputImageTexture4, vec2(texel.g, .5)).g;\n     texel.b = texture2D(inputImageTexture4, vec2(texel.b, .83333)).b;\n\t\treturn texel;\n}";
    }

    /**
     * The order here matches the samplers inputImageTexture2, 3 and 4 used by the header.
     */
    @Override
    public String[] getTexturePaths() {
        return new String[]{TEXTURE_PATH+"blackboard1024.jpg", TEXTURE_PATH+"overlayMap.png", TEXTURE_PATH+"amaroMap.png"};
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
