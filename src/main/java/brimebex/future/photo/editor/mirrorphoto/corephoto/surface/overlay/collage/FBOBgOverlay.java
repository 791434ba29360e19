/*
 * Renders the same red frame as BorderOverlay, but on an FBOOverlay base, with zeros passed for
 * the extra constructor arguments. Pixel thickness is turned into texture fractions the same way
 * and uploaded in updateParams.
 */
package brimebex.future.photo.editor.mirrorphoto.corephoto.surface.overlay.collage;

import android.opengl.GLES20;

import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.overlay.FBOOverlay;

public class FBOBgOverlay
        extends FBOOverlay {
    private float h;
    protected static String SHADER_EDIT_FRAG = "precision mediump float;\n varying vec2 textureCoordinate;\n uniform float w;\n uniform float h;\n void main() { \n  float ds=abs(textureCoordinate.s-0.5);\n  float dt=abs(textureCoordinate.t-0.5);\n  if(ds>(0.5-w) || dt>(0.5-h)){gl_FragColor=vec4(1.0, 0.0, 0.0, 1.0); }else{discard;}}\n";
    private float w;

    public FBOBgOverlay() {
        super("", -1, 0, 0, 0, 0);
    }

    @Override
    protected String getFragmentShader() {
        // Returns BorderOverlay's shader string, so editing this class's own copy has no effect on
        // rendering.
        return BorderOverlay.SHADER_EDIT_FRAG;
    }

    @Override
    public void load() {
    }

    @Override
    public void unload() {
    }

    public void setBorderThickness(float border) {
        // For example, border 8 with imageHeight 400 and scaleY 0.25 gives h = 8/100 = 0.08.
        w = border / (imageWidth * scaleX);
        h = border / (imageHeight * scaleY);
    }

    @Override
    protected void updateParams() {
        GLES20.glUniform1f(GLES20.glGetUniformLocation(mProgram, "w"), w);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(mProgram, "h"), h);
    }
}
