/*
 * Builds a square blend, measuring distance as the larger of the horizontal and vertical offsets.
 * The splitV and blurV version is built first and is replaced when isCamera is set. The camera
 * version blurs outside 0.35, zooms the input by 2.0 inside 0.25, and cross-fades in between.
 */
package brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.blender;

public class BlenderRR2 extends AbstractBlender {
    @Override
    public String getShaderContent() {
        // Example: absV=0.27 with blurV=0 gives param=1-(0.27-0.25)/0.1=0.8, favouring desTexel.
        String re= "float absV= max(abs(textureCoordinate.s-splitV),abs(textureCoordinate.t-splitV));\n" +
                "if(absV>0.35+blurV){texel=srcTexel;}\n" +
                "else if(absV<0.25+blurV){texel=desTexel; }\n" +
                "else{" +
                "    float param= 1.0 - (absV-0.25-blurV)/0.1; " +
                "    texel= mix(srcTexel,desTexel,param); }\n";
        if (isCamera) {
            // halfEffect only changes the zoomed sample, both in the centre and in the cross-fade.
            re = "float absV= max(abs(textureCoordinate.s-0.5),abs(textureCoordinate.t-0.5));\n"
                    + " if(absV>0.35){texel = texture2D(inputImageTexture, vec2(coordX,coordY)).rgb; texel=blurPixel();}\n"
                    + " else if(absV<0.25){texel = texture2D(inputImageTexture, vec2((coordX-0.5)*2.0+0.5,(coordY-0.5)*2.0+0.5)).rgb; " + (halfEffect ? "texel=effect(texel);" : "") + " }\n"
                    + " else{"
                    + "       float param= 1.0 - (absV-0.25)/0.1; "
                    + "       vec3 srcTexel = texture2D(inputImageTexture, vec2(coordX,coordY)).rgb;"
                    + "       vec3 desTexel=  texture2D(inputImageTexture, vec2((coordX-0.5)*2.0+0.5,(coordY-0.5)*2.0+0.5)).rgb;" + (halfEffect ? "desTexel=effect(desTexel);" : "")
                    + "       texel= mix(srcTexel,desTexel,param);  }\n";
        }
        return re;
    }

    @Override
    public String getThumbPath() {
        return THUMB_PATH +"rr2.png";
    }

}
