/*
 * Fills its quad with either a solid color or a texture from unit 0 tiled 4 by 4 (fract of the
 * coordinate times 4). setColor and setOperations each switch the mode, so whichever ran last
 * decides. updateParams sends the mode, the texture unit and the color as uniforms. load and
 * unload do nothing here.
 */
package live.filter.selfie.camera.mirrorphoto.corephoto.surface.overlay.collage;

import android.opengl.GLES20;

import live.filter.selfie.camera.mirrorphoto.corephoto.surface.operation.IOperation;
import live.filter.selfie.camera.mirrorphoto.corephoto.surface.overlay.OpenGLOverlay;

public class BackgroundOverlay extends OpenGLOverlay {

    protected float red, green, blue;

    protected static String SHADER_EDIT_FRAG = "precision mediump float;\n" +
            " varying vec2 textureCoordinate;\n" +
            " uniform float isPatternF;\n uniform vec3 color;\n" +
            " uniform sampler2D inputImageTexture;\n" +
            " void main() { \n" +
            "  if(isPatternF>0.5){gl_FragColor = texture2D(inputImageTexture, fract(textureCoordinate*4.0));}else{gl_FragColor =vec4(color, 1.0);}\n" +
            "}\n";

    protected float isPatternF;

    public BackgroundOverlay() {
        super("", -1, 0, 0);
        enableTranslate = false;
        enableRotate = false;
        enableScale = false;
        // opaque gray (0xFF888888)
        setColor(-7829368);
        this.isPatternF = 0f;
    }

    @Override
    protected String getFragmentShader() {
        return SHADER_EDIT_FRAG;
    }

    @Override
    public void load() {

    }

    public void setColor(int color) {
        // Splits a packed ARGB int into channels and scales each by 1/256. For example, 0xFF888888
        // gives 136 / 256 = 0.53125 for red, green and blue. The alpha byte is ignored, and the
        // mode returns to solid color.
        this.blue = color & 0xff;
        this.green = color >> 8 & 0xff;
        this.red = color >> 16 & 0xff;
        this.red = red / 256f;
        this.green = green / 256;
        this.blue = blue / 256;
        this.isPatternF = 0f;
    }

    @Override
    public void setOperations(IOperation[] operations) {
        // Attaching operations switches the shader to pattern mode.
        super.setOperations(operations);
        this.isPatternF = 1f;
    }

    @Override
    public void unload() {

    }

    @Override
    protected void updateParams() {
        super.updateParams();
        int mTextureId = GLES20.glGetUniformLocation(mProgram, "isPatternF");
        GLES20.glUniform1f(mTextureId, isPatternF);

        mTextureId = GLES20.glGetUniformLocation(mProgram, "inputImageTexture");
        GLES20.glUniform1i(mTextureId, 0);

        mTextureId = GLES20.glGetUniformLocation(mProgram, "color");
        GLES20.glUniform3f(mTextureId, red, green, blue);
    }
}
