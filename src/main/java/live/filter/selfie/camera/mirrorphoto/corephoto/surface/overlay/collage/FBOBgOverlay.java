/*
 * Draws the same red frame as BorderOverlay but on top of FBOOverlay. getFragmentShader returns
 * BorderOverlay's shader: fragments farther than 0.5 - w or 0.5 - h from the center are red and
 * the rest are discarded. w and h change only through setBorderThickness.
 */
package live.filter.selfie.camera.mirrorphoto.corephoto.surface.overlay.collage;

import android.opengl.GLES20;

import live.filter.selfie.camera.mirrorphoto.corephoto.surface.overlay.FBOOverlay;

public class FBOBgOverlay extends FBOOverlay {

    protected static String SHADER_EDIT_FRAG = "precision mediump float;\n" +
            " varying vec2 textureCoordinate;\n" +
            " uniform float w;\n uniform float h;\n" +
            " void main() { \n" +
            "  float ds=abs(textureCoordinate.s-0.5);\n" +
            "  float dt=abs(textureCoordinate.t-0.5);\n" +
            "  if(ds>(0.5-w) || dt>(0.5-h)){gl_FragColor=vec4(1.0, 0.0, 0.0, 1.0); }else{discard;}" +
            "}\n";

    private float borderWidth;
    private float borderHeight;

    public FBOBgOverlay() {
        super("", -1, 0, 0, 0, 0);
    }

    @Override
    protected String getFragmentShader() {
        return BorderOverlay.SHADER_EDIT_FRAG;
    }

    @Override
    public void load() {

    }

    public void setBorderThickness(float thickness) {
        // Thickness over scaled size gives a fraction of the quad. For example, 20 on a 400-tall
        // image at scale 0.5 gives h = 20 / 200 = 0.1.
        borderWidth = thickness / (imageWidth * scaleX);
        borderHeight = thickness / (imageHeight * scaleY);
    }

    @Override
    public void unload() {

    }

    @Override
    protected void updateParams() {
        int mTextureId = GLES20.glGetUniformLocation(mProgram, "w");
        GLES20.glUniform1f(mTextureId, borderWidth);

        mTextureId = GLES20.glGetUniformLocation(mProgram, "h");
        GLES20.glUniform1f(mTextureId, borderHeight);
    }
}
