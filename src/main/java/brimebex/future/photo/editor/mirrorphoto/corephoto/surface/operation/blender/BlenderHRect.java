/*
 * In camera mode, emits shader code that samples the input, blurs rows far from the vertical
 * centre and optionally applies effect() inside the band; otherwise it emits nothing.
 */
package brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.blender;

public class BlenderHRect extends AbstractBlender {
    @Override
    public String getShaderContent() {
        String ret="";
        if(isCamera) {
            // Example: t=0.1 gives absV=0.4, above 0.3, so that row is blurred.
            ret =
                    "float absV= abs(textureCoordinate.t-0.5);\n"
                            + "texel = texture2D(inputImageTexture,vec2(coordX,coordY)).rgb;\n"
                            + "if(absV > 0.3){texel=blurPixel();}\n"
                            + "else{" + (halfEffect ? "texel=effect(texel);" : "") + " }\n";
        }
        return ret;
    }

    @Override
    public String getThumbPath() {
        return THUMB_PATH +"hrect.png";
    }
}
