/*
 * Draws the live camera frame like the collage camera overlay, then lets splitMode override each
 * pixel. A negative mode shows the inputImageTextureSplit image, zero keeps the camera pixel, and
 * a positive mode washes the camera pixel toward light grey. The facing mapping is fixed when the
 * shader text is built, and updateParams sends the sampler unit and the mode as int uniforms.
 */
package live.filter.selfie.camera.mirrorphoto.corephoto.surface.overlay;

import android.hardware.Camera;
import android.opengl.GLES20;

import live.filter.selfie.camera.mirrorphoto.corephoto.support.CfManager;
import live.filter.selfie.camera.mirrorphoto.corephoto.surface.util.OpenGLESConstants;

public class CollageCameraSOverlay extends OpenGLOverlay {
    /**
     * The split branch runs after the body placer, so a negative mode discards any body edits,
     * while a positive mode applies texel*0.4 + 0.6 to them: 0.0 becomes 0.6, 0.5 becomes 0.8 and
     * 1.0 stays 1.0. The split image is read at the raw textureCoordinate, without the camera crop
     * or mirroring, and alpha stays as set before the branch.
     */
    public static final String SHADER_CAMERA_FRAG_TEMPLATE = "#extension GL_OES_EGL_image_external : require\n precision mediump float;\n varying vec2 textureCoordinate;\n uniform samplerExternalOES " +
            "inputImageTexture;\n" + " uniform sampler2D inputImageTextureSplit;\n uniform int splitMode;\n" + OpenGLESConstants.HEADERS + OpenGLESConstants.SHADER_HEAD_PLACER +
            "void main() { \n" +
            OpenGLESConstants.SHADER_PART_PLACER +
            " texel = texture2D(inputImageTexture, vec2(coordX, coordY)).rgb;\n" +
            " alpha =  texture2D(inputImageTexture, vec2(coordX, coordY)).a;\n" +
            OpenGLESConstants.SHADER_BODY_PLACER +
            "if(splitMode<0){\n" +
            "\t\ttexel = texture2D(inputImageTextureSplit, textureCoordinate).rgb;\n" +
            "}else if(splitMode==0){\n" +
            "}else{\n" +
            "\t    texel=texel*0.4+ vec3(0.6,0.6,0.6);\n" +
            "}\n" +
            "  gl_FragColor= vec4(texel, alpha); \n}\n";

    private int inputImageTextureSplit;
    private int splitMode;

    public CollageCameraSOverlay() {
        super("", 2, 0, 0);
        enableTranslate = false;
        enableRotate = false;
        enableScale = false;
    }

    public int getInputImageTextureSplit() {
        return inputImageTextureSplit;
    }

    public int getSplitMode() {
        return splitMode;
    }

    @Override
    protected String getFragmentShader() {
        String baseShader = SHADER_CAMERA_FRAG_TEMPLATE;
        if (CfManager.getInstantce().getCameraId() == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            return baseShader.replace(OpenGLESConstants.SHADER_PART_PLACER, OpenGLESConstants.SHADER_PART_FOR_FRONT_CAMERA);
        }
        return baseShader.replace(OpenGLESConstants.SHADER_PART_PLACER, OpenGLESConstants.SHADER_PART_FOR_BACK_CAMERA);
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
        // inputImageTextureSplit goes to a sampler, so it must hold a texture unit number rather
        // than a texture object name. splitMode is read as a signed int, so negative values reach
        // the shader.
        GLES20.glUniform1i(GLES20.glGetUniformLocation(mProgram, "inputImageTextureSplit"), inputImageTextureSplit);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(mProgram, "splitMode"), splitMode);
    }
}
