/*
 * Splits the image left from right at s=splitV, switching from srcTexel to desTexel over a band of
 * width 2*blurV. In camera mode it instead repeats the input vertically: upper rows sample 0.2
 * down, lower rows 0.2 up, and 0.4 to 0.6 cross-fades.
 */
package brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.blender;

public class BlenderRepeatLR2 extends AbstractBlender {
    @Override
    public String getShaderContent() {
        // Example: splitV=0.5, blurV=0.1, s=0.45 gives param=(0.45-0.4)/0.2=0.25. With blurV=0 the
        // middle branch is never reached, so no division by zero runs.
        String re= "if(s<(splitV-blurV)){\n" +
                "\t\ttexel=srcTexel;\n" +
                "}else if(s<(splitV+blurV)){\n" +
                " \tfloat param= (s-splitV+blurV)/(2.0*blurV);\n" +
                "     texel= mix(srcTexel, desTexel, param);\n" +
                "}else{\n" +
                "\t\ttexel=desTexel;\n" +
                "}\n";
        if(isCamera) {
            // Unlike this camera code, the default string above does not declare s itself.
            re = "float s=coordX;\nfloat t=coordY;\n" +
                    "if(t<0.4){texel = texture2D(inputImageTexture, vec2(s,t+0.2)).rgb;}\n" +
                    "else if(t>0.6){texel = texture2D(inputImageTexture, vec2(s,t-0.2)).rgb;" + (halfEffect ? " texel=effect(texel);" : "") + " }\n" +
                    "else{" +
                    "vec3 t1=texture2D(inputImageTexture, vec2(s,t+0.2)).rgb; " +
                    "vec3 t2=texture2D(inputImageTexture, vec2(s,t-0.2)).rgb;" +
                    (halfEffect ? "t2=effect(t2);" : "") +
                    "float param= (t-0.4)/0.2; " +
                    "texel= mix(t1,t2,param); " +
                    "}\n";
        }
        return re;
    }

    @Override
    public String getThumbPath() {
        return THUMB_PATH +"lr2.png";
    }
}
