package live.filter.selfie.camera.mirrorphoto.corephoto.surface.operation.blender;

/**
 * Vertical-band blender: in camera mode, pixels more than 0.3 from s=0.5 are blurred and the
 * middle band optionally gets effect(); otherwise the shader text is empty.
 */
public class BlenderVRect extends AbstractBlender {
    @Override
    public String getShaderContent() {

        String s = "";

        if (isCamera) {
            // Example: s=0.1 gives absV=0.4, which exceeds 0.3, so that pixel is blurred; s=0.6
            // keeps the sampled texel.
            s = "float absV= abs(textureCoordinate.s-0.5);\n" +
                    "texel = texture2D(inputImageTexture,vec2(coordX,coordY)).rgb;\n" +
                    "if(absV > 0.3){texel=blurPixel();}\n" +
                    "else{" +
                    (halfEffect ? "texel=effect(texel);" : "")
                    + " }\n";
        }

        return s;
    }

    @Override
    public String getThumbPath() {
        return THUMB_PATH + "vrect.png";
    }
}
