/*
 * Draws the live camera frame with the shared camera shader, choosing the front or back coordinate
 * mapping from the current camera id each time the shader text is built. setGlobalTime stores a
 * value that updateParams sends as the iGlobalTime uniform. load and unload do nothing, and
 * moving, rotating and scaling are disabled.
 */
package live.filter.selfie.camera.mirrorphoto.corephoto.surface.overlay;

import android.hardware.Camera;
import android.opengl.GLES20;

import live.filter.selfie.camera.mirrorphoto.corephoto.support.CfManager;
import live.filter.selfie.camera.mirrorphoto.corephoto.surface.util.OpenGLESConstants;

public class CameraOverlay extends OpenGLOverlay{

  private float globalTime;
  public CameraOverlay() {
    super("", 2, 0, 0);
    enableTranslate = false;
    enableRotate = false;
    enableScale = false;
  }

  @Override
  protected String getFragmentShader() {
    String baseShader = OpenGLESConstants.SHADER_CAMERA_FRAG_TEMPLATE;
    if (CfManager.getInstantce().getCameraId() == Camera.CameraInfo.CAMERA_FACING_FRONT) {
      return baseShader.replace(OpenGLESConstants.SHADER_PART_PLACER, OpenGLESConstants.SHADER_PART_FOR_FRONT_CAMERA);
    }
    return baseShader.replace(OpenGLESConstants.SHADER_PART_PLACER, OpenGLESConstants.SHADER_PART_FOR_BACK_CAMERA);
  }

  @Override
  public void load() {

  }

  @Override
  public void unload() {

  }

  public void setGlobalTime(float globalTime) {
    this.globalTime = globalTime;
  }

  @Override
  protected void updateParams() {
    super.updateParams();
    // GL ignores this call if the shader lacks iGlobalTime, since the location is then -1.
    GLES20.glUniform1f(GLES20.glGetUniformLocation(mProgram, "iGlobalTime"), globalTime);
  }
}
