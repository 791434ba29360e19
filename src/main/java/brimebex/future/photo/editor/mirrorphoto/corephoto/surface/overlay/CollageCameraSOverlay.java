/*
 * Renders the external camera texture through the shared overlay pipeline, with a sampling snippet
 * chosen by camera facing and a three-way split mode. getFragmentShader fills the part placeholder
 * for the front or back camera. The base class then fills the operation placeholders and links the
 * program. Before each draw, updateParams sets the split sampler unit and the mode on top of the
 * base uniforms.
 */
package brimebex.future.photo.editor.mirrorphoto.corephoto.surface.overlay;

import android.hardware.Camera;
import android.opengl.GLES20;

import brimebex.future.photo.editor.mirrorphoto.corephoto.support.CfManager;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.util.OpenGLESConstants;

public class CollageCameraSOverlay extends OpenGLOverlay {

    /**
     * Branches on splitMode after the operation body. A negative mode replaces the colour with the
     * split texture, sampled at the untransformed textureCoordinate. Zero keeps the colour. A
     * positive mode fades it toward grey as texel*0.4+0.6, so a channel of 0.5 becomes 0.8; alpha
     * stays the camera's.
     */
    public static final String SHADER_CAMERA_FRAG_TEMPLATE = "#extension GL_OES_EGL_image_external : require\n" +
            " precision mediump float;\n" +
            " varying vec2 textureCoordinate;\n" +
            " uniform samplerExternalOES inputImageTexture;\n" +
            " uniform sampler2D inputImageTextureSplit;\n" +
            " uniform int splitMode;\n" +
            OpenGLESConstants.HEADERS +
            OpenGLESConstants.SHADER_HEAD_PLACER +
            "void main() { \n" +
            OpenGLESConstants.SHADER_PART_PLACER +
            " texel = texture2D(inputImageTexture, vec2(coordX, coordY)).rgb;\n alpha =  texture2D(inputImageTexture, vec2(coordX, coordY)).a;\n" +
            OpenGLESConstants.SHADER_BODY_PLACER +
            "if(splitMode<0){\n" +
            "\t\ttexel = texture2D(inputImageTextureSplit, textureCoordinate).rgb;\n" +
            "}else if(splitMode==0){\n" +
            "}else{\n" +
            "\t    texel=texel*0.4+ vec3(0.6,0.6,0.6);\n" +
            "}\n" +
            "  gl_FragColor= vec4(texel, alpha); \n" +
            "}\n";
    private int inputImageTextureSplit;
    private int splitMode;


    /**
     * The base constructor already links the program through getFragmentShader, so the camera id
     * is read at that moment and again on every setOperations. A textureId of 0 makes
     * inputImageTexture sample unit 0.
     */
    public CollageCameraSOverlay() {
        super("", 2, 0, 0);
        this.enableTranslate = false;
        this.enableRotate = false;
        this.enableScale = false;
    }

    @Override
    protected String getFragmentShader() {
        String fragmentShader = SHADER_CAMERA_FRAG_TEMPLATE;

        if (CfManager.getInstantce().getCameraId() == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            fragmentShader = fragmentShader.replace(OpenGLESConstants.SHADER_PART_PLACER, OpenGLESConstants.SHADER_PART_FOR_FRONT_CAMERA);
        } else {
            fragmentShader = fragmentShader.replace(OpenGLESConstants.SHADER_PART_PLACER,OpenGLESConstants.SHADER_PART_FOR_BACK_CAMERA);
        }

        return fragmentShader;
    }

    public int getInputImageTextureSplit() {
        return inputImageTextureSplit;
    }


    public int getSplitMode() {
        return splitMode;
    }

    public void setInputImageTextureSplit(int inputImageTextureSplit) {
        this.inputImageTextureSplit = inputImageTextureSplit;
    }

    public void setSplitMode(int splitMode) {
        this.splitMode = splitMode;
    }

    @Override
    protected void updateParams() {
        super.updateParams();

        // Runs inside draw after glUseProgram, so these values go to the current program. The
        // sampler receives a texture unit index, not a texture name, so the caller must have bound
        // the split texture to that unit.
        int inSplitLoc = GLES20.glGetUniformLocation(mProgram,
                "inputImageTextureSplit");
        GLES20.glUniform1i(inSplitLoc, inputImageTextureSplit);

        int splitModeLoc = GLES20.glGetUniformLocation(mProgram,
                "splitMode");
        GLES20.glUniform1i(splitModeLoc, splitMode);
    }
}
