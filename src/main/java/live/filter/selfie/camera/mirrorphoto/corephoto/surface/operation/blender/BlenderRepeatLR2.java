package live.filter.selfie.camera.mirrorphoto.corephoto.surface.operation.blender;

/**
 * Two-part blender: camera mode splits along t and shifts each side by 0.2 toward the other, with
 * a crossfade band. Non-camera mode splits along s at splitV with a soft band of half-width blurV.
 */
public class BlenderRepeatLR2 extends AbstractBlender {
    @Override
    public String getShaderContent() {

        String result;

        if (isCamera) {
            // Below t=0.4 it reads 0.2 further along t, and above t=0.6 it reads 0.2 back,
            // optionally with effect(). Between them param=(t-0.4)/0.2, so t=0.45 gives 0.25.
            result = "float s=coordX;\n" +
                    "float t=coordY;\n"
                    + "if(t<0.4){"
                    + "texel = texture2D(inputImageTexture, vec2(s,t+0.2)).rgb;"
                    + "}\n"

                    + "else if(t>0.6){"
                    + "texel = texture2D(inputImageTexture, vec2(s,t-0.2)).rgb;"
                    + (halfEffect ? " texel=effect(texel);" : "")
                    + " }\n"

                    + "else{"
                    + "vec3 t1=texture2D(inputImageTexture, vec2(s,t+0.2)).rgb; "
                    + "vec3 t2=texture2D(inputImageTexture, vec2(s,t-0.2)).rgb;"
                    + (halfEffect ? "t2=effect(t2);" : "")
                    + "float param= (t-0.4)/0.2; "
                    + "texel= mix(t1,t2,param); "
                    + "}\n";
        } else {
            // This branch uses s without declaring it, so the enclosing shader must define s. With
            // splitV=0.5 and blurV=0.1, s=0.45 gives param (0.45-0.4)/0.2=0.25. When blurV is 0
            // the middle test can never pass, so the division by 2.0*blurV is never reached.
            result = "if(s<(splitV-blurV)){\n" +
                    "\t\ttexel=srcTexel;\n" +
                    "}else if(s<(splitV+blurV)){\n" +
                    " \tfloat param= (s-splitV+blurV)/(2.0*blurV);\n" +
                    "     texel= mix(srcTexel, desTexel, param);\n" +
                    "}else{\n" +
                    "\t\ttexel=desTexel;\n" +
                    "}\n";
        }

        return result;
    }

    @Override
    public String getThumbPath() {
        return THUMB_PATH + "lr2.png";
    }
}
