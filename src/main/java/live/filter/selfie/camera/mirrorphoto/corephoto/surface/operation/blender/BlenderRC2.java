package live.filter.selfie.camera.mirrorphoto.corephoto.surface.operation.blender;

public class BlenderRC2 extends AbstractBlender {
    @Override
    public String getShaderContent() {

        String result;
        if (isCamera) {
            // Camera mode uses distance from the center. Beyond 0.35 it blurs the original. Inside
            // 0.25 it samples coordinates pushed away from 0.5 by a factor of 1.43, for example
            // coordX 0.6 becomes 0.643. The ring between crossfades: radius 0.3 gives param
            // 1-(0.05/0.1)=0.5.
            result = " float radius=length(textureCoordinate-0.5);\n" +
                    " if(radius>0.35){texel = texture2D(inputImageTexture, vec2(coordX,coordY)).rgb; texel=blurPixel();}\n"

                    + "else if(radius<0.25){"
                    + "texel = texture2D(inputImageTexture, vec2((coordX-0.5)*1.43+0.5, (coordY-0.5)*1.43+0.5)).rgb; "
                    + (halfEffect ? "texel=effect(texel);" :"") + " }\n"

                    + "else {"
                    + "       vec3 srcTexel=texture2D(inputImageTexture, vec2(coordX,coordY)).rgb; "
                    + "       vec3 desTexel=texture2D(inputImageTexture, vec2((coordX-0.5)*1.43+0.5, (coordY-0.5)*1.43+0.5)).rgb;"
                    + (halfEffect ? "desTexel=effect(desTexel);" : "")
                    + "       float param= 1.0 - (radius-0.25)/0.1; "
                    + "       texel= mix(srcTexel,desTexel,param); "
                    + "}\n";
        } else {
            // Non-camera mode measures the radius from (splitV, splitV), since subtracting a float
            // from a vec2 acts on each component. Both thresholds move out by blurV. With
            // blurV=0.05, the disc inside 0.30 is desTexel, beyond 0.40 is srcTexel, and between
            // them param=1-(r-0.30)/0.1.
            result = " float radius=length(textureCoordinate-splitV);\n" +
                    " if(radius>0.35+blurV){texel = srcTexel; }\n"
                    + "else if(radius<0.25+blurV){"
                    + "texel = desTexel; "
                    + " }\n"
                    + "else {"
                    + "       float param= 1.0 - (radius-0.25-blurV)/0.1; "
                    + "       texel= mix(srcTexel,desTexel,param); "
                    + "}\n";
        }

        return result;
    }

    @Override
    public String getThumbPath() {
        return THUMB_PATH + "rc2.png";
    }

}
