/*
 * Earlybird filter: a GLSL effect function applies curves, then blends in a luminance-keyed
 * overlay and boosts saturation. It then applies a distance-based vignette map and a blowout blend
 * that fades out towards the edges, and finishes with a colour map.
 */
package brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.effect;

public class EarlybirdEffect extends AbstractEffect {
    /**
     * After the first curve pass, the luminance (weights 0.3, 0.59, 0.11) indexes texture 3 for
     * all three channels. That result is mixed 50/50 with the texel and multiplied by the
     * saturation matrix. The vignette step reads texture 4 at (d, channel), where d is the squared
     * distance from the centre. The blend weight is smoothstep(0, 1.25, pow(d, 1.35) / 1.65). At
     * the centre d is 0, so the weight is 0 and the blowout sample from texture 5 replaces the
     * texel. At a corner d is 2 and pow gives about 2.55, which divided by 1.65 is about 1.55.
     * That is above 1.25, so the weight is 1 and the texel is kept.
     */
    @Override
    public String getShaderHeader() {
        return " const mat3 saturate = mat3(\n                            1.210300,\n                            -0.089700,\n                            -0.091000,\n                            -0.176100,\n                            1.123900,\n                            -0.177400,\n                            -0.034200,\n                            -0.034200,\n                            1.265800);\n const vec3 rgbPrime = vec3(0.25098, 0.14640522, 0.0); \n const vec3 desaturate = vec3(.3, .59, .11);\n vec3 effect(vec3 texel){\n     vec2 lookup;    \n     lookup.y = 0.5;\n     \n     lookup.x = texel.r;\n     texel.r = texture2D(inputImageTexture2, lookup).r;\n     \n     lookup.x = texel.g;\n     texel.g = texture2D(inputImageTexture2, lookup).g;\n     \n     lookup.x = texel.b;\n     texel.b = texture2D(inputImageTexture2, lookup).b;\n     \n     float desaturatedColor;\n     vec3 result;\n     desaturatedColor = dot(desaturate, texel);\n     \n     \n     lookup.x = desaturatedColor;\n     result.r = texture2D(inputImageTexture3, lookup).r;\n     lookup.x = desaturatedColor;\n     result.g = texture2D(inputImageTexture3, lookup).g;\n     lookup.x = desaturatedColor;\n     result.b = texture2D(inputImageTexture3, lookup).b;\n     \n     texel = saturate * mix(texel, result, .5);\n     \n     vec2 tc = (2.0 * textureCoordinate) - 1.0;\n     float d = dot(tc, tc);\n     \n     vec3 sampled;\n     lookup.y = .5;\n     \n     /*\n      lookup.x = texel.r;\n      sampled.r = texture2D(inputImageTexture4, lookup).r;\n      \n      lookup.x = texel.g;\n      sampled.g = texture2D(inputImageTexture4, lookup).g;\n      \n      lookup.x = texel.b;\n      sampled.b = texture2D(inputImageTexture4, lookup).b;\n      \n      float value = smoothstep(0.0, 1.25, pow(d, 1.35)/1.65);\n      texel = mix(texel, sampled, value);\n      */\n     \n     //---\n     \n     lookup = vec2(d, texel.r);\n     texel.r = texture2D(inputImageTexture4, lookup).r;\n     lookup.y = texel.g;\n     texel.g = texture2D(inputImageTexture4, lookup).g;\n     lookup.y = texel.b;\n     texel.b\t= texture2D(inputImageTexture4, lookup).b;\n     float value = smoothstep(0.0, 1.25, pow(d, 1.35)/1.65);\n     \n     //---\n     \n     lookup.x = texel.r;\n     sampled.r = texture2D(inputImageTexture5, lookup).r;\n     lookup.x = texel.g;\n     sampled.g = texture2D(inputImageTexture5, lookup).g;\n     lookup.x = texel.b;\n     sampled.b = texture2D(inputImageTexture5, lookup).b;\n     texel = mix(sampled, texel, value);\n     \n     \n     lookup.x = texel.r;\n     texel.r = texture2D(inputImageTexture6, lookup).r;\n     lookup.x = texel.g;\n     texel.g = texture2D(inputImageTexture6, lookup).g;\n     lookup.x = texel.b;\n     texel.b = texture2D(inputImageTexture6, lookup).b;\n\t\treturn texel;\n}\n";
    }

    /**
     * These paths feed inputImageTexture2 through 6 in this order: curves, overlay, vignette,
     * blowout, then the final map.
     */
    @Override
    public String[] getTexturePaths() {
        return new String[]{TEXTURE_PATH+"earlyBirdCurves.png", TEXTURE_PATH+"earlybirdOverlayMap.png",
                TEXTURE_PATH+"vignetteMap.png", TEXTURE_PATH+"earlybirdBlowout.png",
                TEXTURE_PATH+"earlybirdMap.png"};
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
