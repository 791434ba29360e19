/*
 * Draws a solid red frame along the edge of its quad and discards every fragment inside it.
 * setBorderThickness turns a thickness into fractions of the drawn width and height, and
 * updateParams passes them as w and h.
 */
package live.filter.selfie.camera.mirrorphoto.corephoto.surface.overlay.collage;

import android.opengl.GLES20;

import live.filter.selfie.camera.mirrorphoto.corephoto.surface.overlay.OpenGLOverlay;

public class BorderOverlay extends OpenGLOverlay {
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

    public BorderOverlay() {
        super("", -1, 0, 0);
    }

    @Override
    protected String getFragmentShader() {
        return SHADER_EDIT_FRAG;
    }

    @Override
    public void load() {

    }

    public void setBorderThickness(float thickness) {
        // Divides by the scaled size, so call it after size and scale are set. For example,
        // thickness 10 on a 500-wide image at scale 1 gives w = 0.02, and a fragment at s = 0.99
        // (ds = 0.49 > 0.48) is painted red.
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
