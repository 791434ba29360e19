/*
 * Live camera pass carrying an extra 2D sampler and an integer mode for split layouts. Its own
 * template, rather than the shared camera template, is patched with front- or back-camera
 * coordinate lines when the shader is built. updateParams then points the split sampler at the
 * stored texture unit and sends splitMode. The template's main body reads neither uniform; they
 * are declared for text inserted through the head and body placeholders.
 */
package brimebex.future.photo.editor.mirrorphoto.corephoto.surface.overlay;

import android.hardware.Camera;
import android.opengl.GLES20;

import brimebex.future.photo.editor.mirrorphoto.corephoto.support.CfManager;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.util.OpenGLESConstants;

public class CollageCameraOverlay extends OpenGLOverlay {
  // Camera
  public static final String SHADER_CAMERA_FRAG_TEMPLATE = "" +
          "#extension GL_OES_EGL_image_external : require\n" +
          " precision mediump float;\n" +
          " varying vec2 textureCoordinate;\n" +
          " uniform samplerExternalOES inputImageTexture;\n" +
          " uniform sampler2D inputImageTextureSplit;\n" +
          " uniform int splitMode;\n" +
          OpenGLESConstants.HEADERS +
          OpenGLESConstants.SHADER_HEAD_PLACER +
          "void main() { \n" +
          OpenGLESConstants.SHADER_PART_PLACER +
          " texel = texture2D(inputImageTexture, vec2(coordX, coordY)).rgb;\n" +
          " alpha =  texture2D(inputImageTexture, vec2(coordX, coordY)).a;\n" +
          OpenGLESConstants.SHADER_BODY_PLACER +
          "  gl_FragColor= vec4(texel, alpha); \n" +
          "}\n";

  /**
   * A texture unit index, not a GL texture name; for example, 3 makes the sampler read whatever is
   * bound to GL_TEXTURE3.
   */
  private int inputImageTextureSplit;
  private int splitMode;

  public CollageCameraOverlay() {
    super("", 2, 0, 0);
    enableTranslate = false;
    enableRotate = false;
    enableScale = false;
  }

  @Override
  protected String getFragmentShader() {
    String shaderContent = SHADER_CAMERA_FRAG_TEMPLATE;
    if (CfManager.getInstantce().getCameraId() == Camera.CameraInfo.CAMERA_FACING_FRONT) {
      shaderContent = shaderContent.replace(OpenGLESConstants.SHADER_PART_PLACER, OpenGLESConstants.SHADER_PART_FOR_FRONT_CAMERA);
    }
    else {
      shaderContent = shaderContent.replace(OpenGLESConstants.SHADER_PART_PLACER, OpenGLESConstants.SHADER_PART_FOR_BACK_CAMERA);
    }
    return shaderContent;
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

  @Override protected void updateParams() {
    super.updateParams();

    // Sampler uniforms take unit numbers, so the split texture must already be bound to that unit
    // for the shader to read it.
    GLES20.glUniform1i(GLES20.glGetUniformLocation(mProgram, "inputImageTextureSplit"), inputImageTextureSplit);
    // Sent with glUniform1i to match the shader's int declaration; a float setter on an int
    // uniform is a GL error.
    GLES20.glUniform1i(GLES20.glGetUniformLocation(mProgram, "splitMode"), splitMode);
  }
}
