package live.filter.selfie.camera.mirrorphoto.corephoto.surface.operation.blender;

/**
 * Square-ring blender: it works like the circular version, but distance is the larger of the two
 * axis offsets, so the regions are squares. Camera mode zooms the inner region by a factor of 2.0,
 * and non-camera mode centers the squares on splitV and widens them by blurV.
 */
public class BlenderRR2 extends AbstractBlender {
    @Override
    public String getShaderContent() {

        String result;

        if (isCamera) {
            // The max of the two axis offsets gives square contours. Inside 0.25 the sample offset
            // from 0.5 is doubled, so coordX 0.6 reads 0.7. Beyond 0.35 the pixel is blurred, and
            // absV=0.3 gives an even 0.5 mix.
            result = "float absV= max(abs(textureCoordinate.s-0.5),abs(textureCoordinate.t-0.5));\n" +
                    " if(absV>0.35){texel = texture2D(inputImageTexture, vec2(coordX,coordY)).rgb; texel=blurPixel();}\n"
                    + " else if(absV<0.25){"
                    + "texel = texture2D(inputImageTexture, vec2((coordX-0.5)*2.0+0.5,(coordY-0.5)*2.0+0.5)).rgb; "
                    + (halfEffect ? "texel=effect(texel);" : "") +" }\n"
                    + " else{"
                    + "       float param= 1.0 - (absV-0.25)/0.1; "
                    + "       vec3 srcTexel = texture2D(inputImageTexture, vec2(coordX,coordY)).rgb;"
                    + "       vec3 desTexel=  texture2D(inputImageTexture, vec2((coordX-0.5)*2.0+0.5,(coordY-0.5)*2.0+0.5)).rgb;"
                    + (halfEffect ? "desTexel=effect(desTexel);" : "")
                    + "       texel= mix(srcTexel,desTexel,param); "
                    + " }\n";
        } else {
            // Both axes are offset by the same splitV, so the square is centered on (splitV,
            // splitV). Thresholds become 0.25+blurV and 0.35+blurV, with a fixed ring width of
            // 0.1.
            result = "float absV= max(abs(textureCoordinate.s-splitV),abs(textureCoordinate.t-splitV));\n" +
                    "if(absV>0.35+blurV){texel=srcTexel;}\n" +
                    "else if(absV<0.25+blurV){" +
                    "texel=desTexel; " +
                    "}\n" +
                    "else{" +
                    "    float param= 1.0 - (absV-0.25-blurV)/0.1; " +
                    "    texel= mix(srcTexel,desTexel,param); }\n";
        }

        return result;
    }

    @Override
    public String getThumbPath() {
        return THUMB_PATH + "rr2.png";
    }
}
