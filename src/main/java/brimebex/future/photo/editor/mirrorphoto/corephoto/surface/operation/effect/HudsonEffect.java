/*
 * Hudson filter: a GLSL effect function with the same two-stage body as the Amaro, Rise and Sierra
 * effects, combined with the Hudson background and curve textures.
 */
package brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.effect;

public class HudsonEffect extends AbstractEffect {
    /**
     * Each channel is first looked up in texture 3 at (background channel, pixel channel). It then
     * passes through texture 4, whose red, green and blue curves sit in rows at y 1/6, 1/2 and
     * 5/6.
     */
    @Override
    public String getShaderHeader() {
        return "vec3 effect(vec3 texel){\n     vec3 bbTexel = texture2D(inputImageTexture2, textureCoordinate).rgb;\n     \n     texel.r = texture2D(inputImageTexture3, vec2(bbTexel.r, texel.r)).r;\n     texel.g = texture2D(inputImageTexture3, vec2(bbTexel.g, texel.g)).g;\n     texel.b = texture2D(inputImageTexture3, vec2(bbTexel.b, texel.b)).b;\n     \n     texel.r = texture2D(inputImageTexture4, vec2(texel.r, .16666)).r;\n     texel.g = texture2D(inputImageTexture4, vec2(texel.g, .5)).g;\n     texel.b = texture2D(inputImageTexture4, vec2(texel.b, .83333)).b;\n\t\treturn texel;\n}\n";
    }

    /**
     * In order, these become inputImageTexture2, 3 and 4: background, overlay map, curve map.
     */
    @Override
    public String[] getTexturePaths() {
        return new String[]{TEXTURE_PATH+"hudsonBackground.jpg", TEXTURE_PATH+"overlayMap.png",
                TEXTURE_PATH+"hudsonMap.png"};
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
