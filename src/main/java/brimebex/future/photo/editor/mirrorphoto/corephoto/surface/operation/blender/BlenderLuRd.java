/*
 * Emits the same shader code whatever isCamera is: rows below t=0.4 sample 0.2 further down, rows
 * above 0.6 sample a horizontally mirrored copy 0.2 further up, and the band between cross-fades
 * linearly.
 */
package brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.blender;

public class BlenderLuRd extends AbstractBlender {
    @Override
    public String getShaderContent() {
        // Example: t=0.5 gives param=(0.5-0.4)/0.2=0.5, an even mix of both samples; with
        // halfEffect only the mirrored sample passes through effect().
        String code=
                "float s=coordX;\nfloat t=coordY;\n" +
                        "if(t<0.4){texel = texture2D(inputImageTexture, vec2(s,t+0.2)).rgb;}\n" +
                        "else if(t>0.6){texel = texture2D(inputImageTexture, vec2(1.0-s,t-0.2)).rgb;" + (halfEffect?" texel=effect(texel);":"")+" }\n" +
                        "else{" +
                        "vec3 t1=texture2D(inputImageTexture, vec2(s,t+0.2)).rgb; " +
                        "vec3 t2=texture2D(inputImageTexture, vec2(1.0-s,t-0.2)).rgb;" +
                        (halfEffect?"t2=effect(t2);":"")+
                        "float param= (t-0.4)/0.2; "+
                        "texel= mix(t1,t2,param); " +
                        "}\n";
        return code;
    }

    @Override
    public String getThumbPath() {
        return THUMB_PATH +"lurd.png";
    }

}
