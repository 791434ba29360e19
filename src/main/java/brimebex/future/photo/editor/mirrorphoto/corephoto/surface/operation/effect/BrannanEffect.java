/*
 * Brannan filter: a GLSL effect function runs each pixel through a chain of lookup textures. It
 * applies a process curve, then a saturation matrix, then a blowout blend that is strongest at the
 * image centre. A contrast curve, a half-strength luminance map and a final screen curve follow.
 */
package brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.effect;

public class BrannanEffect extends AbstractEffect {
    /**
     * Every one-dimensional lookup reads the middle row, y 0.5. The variable d is the squared
     * distance from the centre in -1 to 1 coordinates. At the centre d is 0, so smoothstep gives 0
     * and mix returns the blowout sample. From d 1 outwards, at the edge midpoints and beyond,
     * smoothstep gives 1 and the saturated texel is kept unchanged. Luminance uses weights 0.3,
     * 0.59 and 0.11. The luminance map result is averaged 50/50 with the texel before the last
     * curve.
     */
    @Override
    public String getShaderHeader() {
        return " mat3 saturateMatrix = mat3(\n                            1.105150,\n                            -0.044850,\n                            -0.046000,\n                            -0.088050,\n                            1.061950,\n                            -0.089200,\n                            -0.017100,\n                            -0.017100,\n                            1.132900);\n \n vec3 luma = vec3(.3, .59, .11);\n vec3 effect(vec3 texel){\n     vec2 lookup;\n     lookup.y = 0.5;\n     lookup.x = texel.r;\n     texel.r = texture2D(inputImageTexture2, lookup).r;\n     lookup.x = texel.g;\n     texel.g = texture2D(inputImageTexture2, lookup).g;\n     lookup.x = texel.b;\n     texel.b = texture2D(inputImageTexture2, lookup).b;\n     \n     texel = saturateMatrix * texel;\n     \n     \n     vec2 tc = (2.0 * textureCoordinate) - 1.0;\n     float d = dot(tc, tc);\n     vec3 sampled;\n     lookup.y = 0.5;\n     lookup.x = texel.r;\n     sampled.r = texture2D(inputImageTexture3, lookup).r;\n     lookup.x = texel.g;\n     sampled.g = texture2D(inputImageTexture3, lookup).g;\n     lookup.x = texel.b;\n     sampled.b = texture2D(inputImageTexture3, lookup).b;\n     float value = smoothstep(0.0, 1.0, d);\n     texel = mix(sampled, texel, value);\n     \n     lookup.x = texel.r;\n     texel.r = texture2D(inputImageTexture4, lookup).r;\n     lookup.x = texel.g;\n     texel.g = texture2D(inputImageTexture4, lookup).g;\n     lookup.x = texel.b;\n     texel.b = texture2D(inputImageTexture4, lookup).b;\n     \n     \n     lookup.x = dot(texel, luma);\n     texel = mix(texture2D(inputImageTexture5, lookup).rgb, texel, .5);\n\n     lookup.x = texel.r;\n     texel.r = texture2D(inputImageTexture6, lookup).r;\n     lookup.x = texel.g;\n     texel.g = texture2D(inputImageTexture6, lookup).g;\n     lookup.x = texel.b;\n     texel.b = texture2D(inputImageTexture6, lookup).b;\n\t\treturn texel;\n}\n";
    }

    /**
     * The five paths feed inputImageTexture2 through inputImageTexture6 in this order: process,
     * blowout, contrast, luma, then screen.
     */
    @Override
    public String[] getTexturePaths() {
        return new String[]{TEXTURE_PATH+"brannanProcess.png", TEXTURE_PATH+"brannanBlowout.png",
                TEXTURE_PATH+"brannanContrast.png", TEXTURE_PATH+"brannanLuma.png",
                TEXTURE_PATH+"brannanScreen.png"};
    }

    /**
     * A null return means this effect gives no full path, category name or category image.
     */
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
