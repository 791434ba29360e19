/*
 * Draws a solid red frame around the overlay's quad and discards every interior fragment.
 * setBorderThickness takes the frame width in pixels and turns it into fractions of the quad, so
 * it must run after the image size and scale are set. updateParams then pushes w and h to the
 * shader.
 */
package brimebex.future.photo.editor.mirrorphoto.corephoto.surface.overlay.collage;

import android.opengl.GLES20;

import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.overlay.OpenGLOverlay;

public class BorderOverlay extends OpenGLOverlay {
    /**
     * A fragment turns red when its distance from the center along s exceeds 0.5-w, or along t
     * exceeds 0.5-h. This makes w and h the frame widths as fractions of each axis.
     */
    protected static String SHADER_EDIT_FRAG = "precision mediump float;\n varying vec2 textureCoordinate;\n uniform float w;\n uniform float h;\n void main() { \n  float ds=abs(textureCoordinate.s-0.5);\n  float dt=abs(textureCoordinate.t-0.5);\n  if(ds>(0.5-w) || dt>(0.5-h)){gl_FragColor=vec4(1.0, 0.0, 0.0, 1.0); }else{discard;}}\n";
    private float h;
    private float w;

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

    @Override
    public void unload() {
    }

    /**
     * Divides by the drawn size. For example, border 10 on an image 200 wide at scaleX 0.5 gives w
     * = 10/100 = 0.1.
     */
    public void setBorderThickness(float border) {
        this.w = border / (this.imageWidth * this.scaleX);
        this.h = border / (this.imageHeight * this.scaleY);
    }

    @Override
    protected void updateParams() {
        GLES20.glUniform1f(GLES20.glGetUniformLocation(this.mProgram, "w"), this.w);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(this.mProgram, "h"), this.h);
    }
}
