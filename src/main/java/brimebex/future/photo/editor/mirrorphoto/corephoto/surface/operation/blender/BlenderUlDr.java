/*
 * Emits the same code whatever isCamera is: columns below s=0.4 sample 0.2 to the right, columns
 * above 0.6 sample a vertically flipped copy 0.2 to the left, and the band between cross-fades.
 */
package brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.blender;

public class BlenderUlDr extends AbstractBlender {
    @Override
    public String getShaderContent() {
        // Example: s=0.45 gives param=0.25, weighting the unflipped sample three to one;
        // halfEffect changes only the flipped sample.
        return
                "float s=coordX;\nfloat t=coordY;\n" +
                        "if(s<0.4){texel = texture2D(inputImageTexture, vec2(s+0.2,t)).rgb;}\n" +
                        "else if(s>0.6){texel = texture2D(inputImageTexture, vec2(s-0.2,1.0-t)).rgb;" + (halfEffect ? " texel=effect(texel);" : "") + " }\n" +
                        "else{" +
                        "vec3 t1=texture2D(inputImageTexture, vec2(s+0.2,t)).rgb; " +
                        "vec3 t2=texture2D(inputImageTexture, vec2(s-0.2,1.0-t)).rgb;" +
                        (halfEffect ? "t2=effect(t2);" : "") +
                        "float param= (s-0.4)/0.2; " +
                        "texel= mix(t1,t2,param); " +
                        "}\n";
    }

    @Override
    public String getThumbPath() {
        return THUMB_PATH +"uldr.png";
    }
}
