/*
 * Builds a circular blend. In camera mode, pixels farther than 0.35 from the centre show the
 * blurred input, pixels within 0.25 show the input zoomed about the centre by 1.43, and the ring
 * between cross-fades. Otherwise the circle is centred where both coordinates equal splitV, and
 * blurV shifts both radii.
 */
package brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.blender;

public class BlenderRC2 extends AbstractBlender {
    @Override
    public String getShaderContent() {
        String blenderCode;
        String alphaCode="       texel= mix(srcTexel,desTexel,param);";
        if(isCamera){
            // Example: radius=0.3 gives param=1-(0.3-0.25)/0.1=0.5, half blurred source and half
            // zoomed sample; halfEffect applies effect() only to the zoomed sample.
            blenderCode= " float radius=length(textureCoordinate-0.5);\n" +
                    " if(radius>0.35){texel = texture2D(inputImageTexture, vec2(coordX,coordY)).rgb; texel=blurPixel();}\n" +
                    "else if(radius<0.25){texel = texture2D(inputImageTexture, vec2((coordX-0.5)*1.43+0.5, (coordY-0.5)*1.43+0.5)).rgb; " + (halfEffect?"texel=effect(texel);":"")+" }\n" +
                    "else {" +
                    "       vec3 srcTexel=texture2D(inputImageTexture, vec2(coordX,coordY)).rgb; " +
                    "       vec3 desTexel=texture2D(inputImageTexture, vec2((coordX-0.5)*1.43+0.5, (coordY-0.5)*1.43+0.5)).rgb;"+(halfEffect?"desTexel=effect(desTexel);":"")+
                    "       float param= 1.0 - (radius-0.25)/0.1; " +
                    "       texel= mix(srcTexel,desTexel,param); }\n";
        } else{
            // Subtracting the scalar splitV from the vector shifts both coordinates. No effect()
            // is inserted here even when halfEffect is set.
            blenderCode= " float radius=length(textureCoordinate-splitV);\n" +
                " if(radius>0.35+blurV){texel = srcTexel; }\n" +
                "else if(radius<0.25+blurV){texel = desTexel;  }\n" +
                "else {" +
                "       float param= 1.0 - (radius-0.25-blurV)/0.1; " +alphaCode+ " }\n";
        }
        return blenderCode;
    }

    @Override
    public String getThumbPath() {
        return THUMB_PATH +"rc2.png";
    }
}
