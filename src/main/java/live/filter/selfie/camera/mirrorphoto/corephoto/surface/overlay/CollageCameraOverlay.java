/*
 * Draws the live camera frame from an external OES texture, with the front or back coordinate
 * lines chosen by the camera id when the shader text is built. The shader also declares an
 * inputImageTextureSplit sampler and an int splitMode. Their values are kept in fields through the
 * setters and written by updateParams after the base uniforms. Translate, rotate and scale are
 * disabled.
 */
package live.filter.selfie.camera.mirrorphoto.corephoto.surface.overlay;

import android.hardware.Camera;
import android.opengl.GLES20;

import live.filter.selfie.camera.mirrorphoto.corephoto.support.CfManager;
import live.filter.selfie.camera.mirrorphoto.corephoto.surface.util.OpenGLESConstants;

public class CollageCameraOverlay extends OpenGLOverlay{
  /**
   * SHADER_PART_PLACER must become lines that define coordX and coordY before main samples the
   * frame. texel and alpha are not declared here, so the header text must supply them.
   */
  public static final String SHADER_CAMERA_FRAG_TEMPLATE = "#extension GL_OES_EGL_image_external : require\n precision mediump float;\n varying vec2 textureCoordinate;\n uniform samplerExternalOES "+
          "inputImageTexture;\n"+ " uniform sampler2D inputImageTextureSplit;\n uniform int splitMode;\n"  + OpenGLESConstants.HEADERS + OpenGLESConstants.SHADER_HEAD_PLACER +
          "void main() { \n" +
          OpenGLESConstants.SHADER_PART_PLACER +
          " texel = texture2D(inputImageTexture, vec2(coordX, coordY)).rgb;\n" +
          " alpha =  texture2D(inputImageTexture, vec2(coordX, coordY)).a;\n"+
          OpenGLESConstants.SHADER_BODY_PLACER+
          "  gl_FragColor= vec4(texel, alpha); \n}\n";

  private int inputImageTextureSplit;
  private int splitMode;

  public CollageCameraOverlay() {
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
    // A sampler uniform takes a texture unit index, so inputImageTextureSplit must be a unit
    // number such as 3 for GL_TEXTURE3, not a texture object name.
    GLES20.glUniform1i(GLES20.glGetUniformLocation(mProgram, "inputImageTextureSplit"), inputImageTextureSplit);
    GLES20.glUniform1i(GLES20.glGetUniformLocation(mProgram, "splitMode"), splitMode);
  }
}
