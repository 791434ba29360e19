/*
 * Mirrors BlenderRepeatLR2 with the axes swapped: the default code splits at t=splitV with a
 * 2*blurV band. The camera code repeats the input horizontally, with columns below s=0.4 sampling
 * 0.2 right, columns above 0.6 sampling 0.2 left, and the middle cross-fading.
 */
package brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.blender;

public class BlenderRepeatUD2 extends AbstractBlender {
    @Override
    public String getShaderContent() {
        // Example: splitV=0.5, blurV=0.05, t=0.52 gives param=(0.52-0.45)/0.1=0.7, mostly
        // desTexel.
        String re= "if(t<(splitV-blurV)){\n" +
                "\t\ttexel=srcTexel;\n" +
                "}else if(t< (splitV+blurV)){\n" +
                " \tfloat param= (t-splitV+blurV)/(2.0*blurV);\n" +
                " \ttexel= mix(srcTexel, desTexel, param);\n" +
                "}else{\n" +
                "\t\ttexel=desTexel;\n" +
                "}";
        if(isCamera) {
            // With halfEffect, effect() applies to the right-hand region and to its sample in the
            // cross-fade.
            re = "float s=coordX;\nfloat t=coordY;\n" +
                    "if(s<0.4){texel = texture2D(inputImageTexture, vec2(s+0.2,t)).rgb;}\n" +
                    "else if(s>0.6){texel = texture2D(inputImageTexture, vec2(s-0.2,t)).rgb;" + (halfEffect ? " texel=effect(texel);" : "") + " }\n" +
                    "else{" +
                    "vec3 t1=texture2D(inputImageTexture, vec2(s+0.2,t)).rgb; " +
                    "vec3 t2=texture2D(inputImageTexture, vec2(s-0.2,t)).rgb;" +
                    (halfEffect ? "t2=effect(t2);" : "") +
                    "float param= (s-0.4)/0.2; " +
                    "texel= mix(t1,t2,param); " +
                    "}\n";
        }
        return re;
    }

    @Override
    public String getThumbPath() {
        return THUMB_PATH +"ud2.png";
    }
}
