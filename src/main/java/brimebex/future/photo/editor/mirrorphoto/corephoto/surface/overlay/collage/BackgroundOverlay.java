/*
 * Fills the overlay's area either with a flat RGB color or with a pattern texture tiled four times
 * along each axis, chosen by a float flag read in the fragment shader. setColor switches to the
 * flat color and setOperations switches to the pattern. updateParams uploads the flag, the color
 * and texture unit 0 on top of the parent's uniforms. Translation, rotation and scaling are turned
 * off, and load and unload do nothing.
 */
package brimebex.future.photo.editor.mirrorphoto.corephoto.surface.overlay.collage;

import android.opengl.GLES20;

import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.IOperation;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.overlay.OpenGLOverlay;

public class BackgroundOverlay extends OpenGLOverlay {
    protected float blue;
    /**
     * fract(textureCoordinate*4.0) repeats the texture 4x4 across the quad. The flag is compared
     * with 0.5, so 1.0 selects the pattern and 0.0 the color.
     */
    protected static String SHADER_EDIT_FRAG = "precision mediump float;\n varying vec2 textureCoordinate;\n uniform float isPatternF;\n uniform vec3 color;\n uniform sampler2D inputImageTexture;\n void main() { \n  if(isPatternF>0.5){gl_FragColor = texture2D(inputImageTexture, fract(textureCoordinate*4.0));}else{gl_FragColor =vec4(color, 1.0);}\n}\n";
    protected float green;
    protected float red;
    protected float isPatternF;

    public BackgroundOverlay() {
        super("", -1, 0, 0);
        enableTranslate=false;
        enableRotate=false;
        enableScale=false;
        setColor(-7829368);
        isPatternF = 0.0f;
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
     * Unpacks the low 24 bits of the int and drops bits 24 to 31, dividing each channel by 256.
     * For example, 0x00FF8000 gives red 255/256, about 0.996, green 128/256 = 0.5 and blue 0.
     */
    public void setColor(int color) {
        blue = (float) (color & 255);
        green = (float) ((color >> 8) & 255);
        red = (float) ((color >> 16) & 255);
        red /= 256.0f;
        green /= 256.0f;
        blue /= 256.0f;
        isPatternF = 0.0f;
    }

    @Override
    public void setOperations(IOperation[] ops) {
        super.setOperations(ops);
        // Passing operations switches the shader to pattern mode until the next setColor call.
        isPatternF = 1.0f;
    }

    @Override
    protected void updateParams() {
        super.updateParams();
        GLES20.glUniform1f(GLES20.glGetUniformLocation(mProgram, "isPatternF"), isPatternF);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(mProgram, "inputImageTexture"), 0);
        GLES20.glUniform3f(GLES20.glGetUniformLocation(mProgram, "color"), red, green, blue);
    }
}
