/*
 * Horizontal-band blender: in camera mode, pixels more than 0.3 from t=0.5 are blurred and the
 * middle band optionally gets effect(); otherwise the shader text is empty.
 */
package live.filter.selfie.camera.mirrorphoto.corephoto.surface.operation.blender;

public class BlenderHRect extends AbstractBlender {

    @Override
    public String getShaderContent() {
        String s = "";
        if (isCamera) {
            // Example: t=0.85 gives absV=0.35, which exceeds 0.3, so that pixel is blurred.
            s = "float absV= abs(textureCoordinate.t-0.5);\n" +
                    "texel = texture2D(inputImageTexture,vec2(coordX,coordY)).rgb;\n" +
                    "if(absV > 0.3){texel=blurPixel();}\n" +
                    "else{" + (halfEffect ? "texel=effect(texel);" : "") + " }\n";
        }
        return s;
    }

    @Override
    public String getThumbPath() {
        return THUMB_PATH + "hrect.png";
    }

}
