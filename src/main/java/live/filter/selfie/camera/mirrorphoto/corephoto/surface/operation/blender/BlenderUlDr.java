package live.filter.selfie.camera.mirrorphoto.corephoto.surface.operation.blender;

/**
 * Horizontal-cut blender that ignores camera mode. Below s=0.4 it samples 0.2 further along s.
 * Above s=0.6 it samples 0.2 back and flipped in t (1.0-t), optionally with effect(). The band
 * between crossfades the two samples.
 */
public class BlenderUlDr extends AbstractBlender {
    @Override
    public String getShaderContent() {
        // Only the upper side is flipped in t, so the two halves mirror each other vertically. In
        // the middle, s=0.5 gives param 0.5.
        return "float s=coordX;\n" +
                "float t=coordY;\n"
                + "if(s<0.4){"
                + "texel = texture2D(inputImageTexture, vec2(s+0.2,t)).rgb;"
                + "}\n"

                + "else if(s>0.6){"
                + "texel = texture2D(inputImageTexture, vec2(s-0.2,1.0-t)).rgb;"
                + (halfEffect ? " texel=effect(texel);" : "")
                + " }\n"

                + "else{"
                + "vec3 t1=texture2D(inputImageTexture, vec2(s+0.2,t)).rgb; "
                + "vec3 t2=texture2D(inputImageTexture, vec2(s-0.2,1.0-t)).rgb;"
                + (halfEffect ? "t2=effect(t2);" : "")
                + "float param= (s-0.4)/0.2; "
                + "texel= mix(t1,t2,param); "
                + "}\n";
    }

    @Override
    public String getThumbPath() {
        return THUMB_PATH + "uldr.png";
    }
}
