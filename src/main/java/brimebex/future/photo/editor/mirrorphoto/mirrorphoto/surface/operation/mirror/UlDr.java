/*
 * Builds a GLSL fragment that folds one half of the picture onto the other, so the far half shows
 * the near half turned by 180 degrees. The camera path folds by the horizontal coordinate and
 * samples the whole texture. The still-image path folds by the vertical coordinate and samples
 * inside the sub-rectangle set by sX, sY, fW and fH. With halfEffect set, effect() runs on the
 * folded half only.
 */
package brimebex.future.photo.editor.mirrorphoto.mirrorphoto.surface.operation.mirror;

public class UlDr extends AbstractMirror {
    public UlDr() {
        super(2, 1);
        thumbFileName = "uldr";
    }

    @Override
    public String getShaderContent() {

        String shader = "";

        if (isCamera) {
            shader += ""
                    + "float s=coordX;"
                    + "\n"
                    + "float t=coordY;"
                    + "\n"
                    + "if(s>0.5){s=1.0-s; t=1.0-t;}"
                    + "\n"
                    + "texel = texture2D(inputImageTexture, vec2(s,t)).rgb;"
                    + "\n";
            // This tests coordX and not s, because s is already folded to at most 0.5 and could no
            // longer tell which half the fragment lies in.
            if (halfEffect)
                shader += ""
                        + "if(coordX>0.5){texel=effect(texel);}"
                        + "\n";
        } else {

            shader += ""
                    + "float s=textureCoordinate.s;"
                    + "\n"
                    + "float t=textureCoordinate.t;"
                    + "\n"
                    + "if(t>0.5){t=1.0-t; s=1.0-s;}"
                    + "\n"
                    + "texel = texture2D(inputImageTexture, vec2(sX+s*fW,sY+t*fH)).rgb;"
                    + "\n";
            if (halfEffect)
                shader += ""
                        + "if(textureCoordinate.t>0.5){texel=effect(texel);}"
                        + "\n";
        }

        return shader;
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



}
