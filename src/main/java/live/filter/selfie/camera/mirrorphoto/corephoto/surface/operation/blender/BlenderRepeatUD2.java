package live.filter.selfie.camera.mirrorphoto.corephoto.surface.operation.blender;

/**
 * Two-part blender transposed from the LR variant: camera mode splits along s and shifts each side
 * by 0.2 toward the other, with a crossfade band. Non-camera mode splits along t at splitV with a
 * soft band of half-width blurV.
 */
public class BlenderRepeatUD2 extends AbstractBlender {

    @Override
    public String getShaderContent() {

        String result;

        if (isCamera) {
            // Below s=0.4 it reads 0.2 further along s, and above s=0.6 it reads 0.2 back,
            // optionally with effect(). Between them param=(s-0.4)/0.2, so s=0.55 gives 0.75.
            result = "float s=coordX;\n" +
                    "float t=coordY;\n"
                    + "if(s<0.4){"
                    + "texel = texture2D(inputImageTexture, vec2(s+0.2,t)).rgb;"
                    + "}\n"

                    + "else if(s>0.6){"
                    + "texel = texture2D(inputImageTexture, vec2(s-0.2,t)).rgb;"
                    + (halfEffect ? " texel=effect(texel);" : "")
                    + " }\n"

                    + "else{"
                    + "vec3 t1=texture2D(inputImageTexture, vec2(s+0.2,t)).rgb; "
                    + "vec3 t2=texture2D(inputImageTexture, vec2(s-0.2,t)).rgb;"
                    + (halfEffect ? "t2=effect(t2);" : "")
                    + "float param= (s-0.4)/0.2; "
                    + "texel= mix(t1,t2,param); "
                    + "}\n";
        } else {
            // This branch uses t without declaring it, so the enclosing shader must define t. With
            // splitV=0.5 and blurV=0.1, t=0.55 gives param 0.75. A zero blurV makes the middle
            // test unreachable, so the division never runs.
            result = "if(t<(splitV-blurV)){\n" +
                    "\t\ttexel=srcTexel;\n" +
                    "}else if(t< (splitV+blurV)){\n" +
                    " \tfloat param= (t-splitV+blurV)/(2.0*blurV);\n" +
                    " \ttexel= mix(srcTexel, desTexel, param);\n" +
                    "}else{\n" +
                    "\t\ttexel=desTexel;\n" +
                    "}";
        }

        return result;
    }

    @Override
    public String getThumbPath() {
        return THUMB_PATH + "ud2.png";
    }
}
