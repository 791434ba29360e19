/*
 * Two-row mirror: its shader code folds the vertical coordinate so both halves show the whole crop
 * window, one flipped, meeting where the window starts at sY.
 */
package brimebex.future.photo.editor.mirrorphoto.mirrorphoto.surface.operation.mirror;

public class DUMirror extends AbstractMirror {

    public DUMirror() {
        super(2, 1);
        thumbFileName = "dumirror";
    }

    @Override
    public String getFullPath() {
        return null;
    }

    @Override
    public String getCategoryName() {
        return null;
    }

    @Override
    public String getCategoryImageUrl() {
        return null;
    }

    @Override
    public String getShaderContent() {
        // Camera mode folds coordX instead and reads the texture uncropped; coordX 0.75 and 0.25
        // both sample s=0.25.
        if (isCamera) {
            return "float s=coordX;\nfloat t=coordY;\n"
                    + "if(s>0.5){s=s-0.5;}\n"
                    + "else{s=0.5-s;}\n"
                    + "texel = texture2D(inputImageTexture, vec2(s,t)).rgb;\n"
                    + (halfEffect ? "if(coordX>0.5){texel=effect(texel);}\n" : "");
        } else {
            // t=0.8 and t=0.2 both become 0.3; halfEffect applies effect() only where t>0.5.
            return "float s=textureCoordinate.s;\n" + "float t=textureCoordinate.t;\n"
                    + "if(t>0.5){t=t-0.5;}\n" + "else{t=0.5-t;} \n"
                    + "texel = texture2D(inputImageTexture, vec2(sX+s*fW,sY+t*fH)).rgb;\n"
                    + (halfEffect ? "if(textureCoordinate.t>0.5){texel=effect(texel);}\n" : "");
        }
    }

}
