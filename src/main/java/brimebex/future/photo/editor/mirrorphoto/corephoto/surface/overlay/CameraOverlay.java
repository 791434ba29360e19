/*
 * Draws the live camera frame from the shared camera template, inserting front- or back-camera
 * coordinate lines when the shader text is built. A time value is passed as the iGlobalTime
 * uniform on each parameter update. load and unload do nothing, so no file-based texture is read.
 */
package brimebex.future.photo.editor.mirrorphoto.corephoto.surface.overlay;

import android.hardware.Camera;
import android.opengl.GLES20;

import brimebex.future.photo.editor.mirrorphoto.corephoto.support.CfManager;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.util.OpenGLESConstants;

public class CameraOverlay extends OpenGLOverlay {
  private float globalTime;

  public CameraOverlay() {
    super("", 2, 0, 0);
    enableTranslate = false;
    enableRotate = false;
    enableScale = false;
  }

  @Override
  protected String getFragmentShader() {
    String shaderContent = OpenGLESConstants.SHADER_CAMERA_FRAG_TEMPLATE;
    // The camera id is read only when this text is built, so the shader reflects the camera active
    // at that moment.
    if (CfManager.getInstantce().getCameraId() == Camera.CameraInfo.CAMERA_FACING_FRONT) {
      shaderContent = shaderContent.replace(OpenGLESConstants.SHADER_PART_PLACER, OpenGLESConstants.SHADER_PART_FOR_FRONT_CAMERA);
    }
    else {
      shaderContent = shaderContent.replace(OpenGLESConstants.SHADER_PART_PLACER, OpenGLESConstants.SHADER_PART_FOR_BACK_CAMERA);
    }
    return shaderContent;
  }

  @Override protected void updateParams() {
    super.updateParams();
    GLES20.glUniform1f(GLES20.glGetUniformLocation(mProgram, "iGlobalTime"), globalTime);
  }

  @Override public void load() {
  }

  @Override public void unload() {
  }

  /**
   * Stored only; the value is sent on the next updateParams call.
   */
  public void setGlobalTime(float globalTime) {
    this.globalTime = globalTime;
  }
}
