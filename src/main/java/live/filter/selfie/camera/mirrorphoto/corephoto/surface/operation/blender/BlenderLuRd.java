/*
 * Vertical-cut blender that ignores camera mode. Below t=0.4 it samples 0.2 further along t. Above
 * t=0.6 it samples mirrored in s (1.0-s) and 0.2 back, optionally with effect(). The band between
 * crossfades the two samples.
 */
package live.filter.selfie.camera.mirrorphoto.corephoto.surface.operation.blender;

public class BlenderLuRd extends AbstractBlender {
    @Override
    public String getShaderContent() {
        // In the middle band param rises linearly from 0 at t=0.4 to 1 at t=0.6; for example,
        // t=0.5 gives param 0.5, an even mix of t1 and t2.
        return  "float s=coordX;\n" +
                "float t=coordY;\n"
                + "if(t<0.4){"
                + "texel = texture2D(inputImageTexture, vec2(s,t+0.2)).rgb;"
                + "}\n"

                + "else if(t>0.6){"
                + "texel = texture2D(inputImageTexture, vec2(1.0-s,t-0.2)).rgb;"
                + (halfEffect ? " texel=effect(texel);" : "")
                + " }\n"

                + "else{"
                + "vec3 t1=texture2D(inputImageTexture, vec2(s,t+0.2)).rgb; "
                + "vec3 t2=texture2D(inputImageTexture, vec2(1.0-s,t-0.2)).rgb;"
                + (halfEffect ? "t2=effect(t2);" : "")
                + "float param= (t-0.4)/0.2; "
                + "texel= mix(t1,t2,param); "
                + "}\n";
    }

    @Override
    public String getThumbPath() {
        return THUMB_PATH + "lurd.png";
    }
}
