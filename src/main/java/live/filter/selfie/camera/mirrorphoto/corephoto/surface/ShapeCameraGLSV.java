/*
 * Draws the live camera preview through a ShapeOverlay on texture unit 7. Each frame takes the
 * newest camera image and recomputes fill values. It passes the scale, fill size and splitV to the
 * overlay, then draws it. onSurfaceCreated builds the overlay before delegating to the base class.
 */
package live.filter.selfie.camera.mirrorphoto.corephoto.surface;

import android.content.Context;
import android.opengl.GLES20;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import live.filter.selfie.camera.mirrorphoto.corephoto.surface.listener.GLSVListener;
import live.filter.selfie.camera.mirrorphoto.corephoto.surface.overlay.ShapeOverlay;

public class ShapeCameraGLSV extends CameraGLSV {
public static final int SHAPE_TEXT_ID = 7;
  public ShapeCameraGLSV(Context context, GLSVListener listener) {
    super(context, listener);
  }

  @Override
  protected void drawFrame() {
    float[] transform = new float[16];
    GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
    // Takes the newest camera frame into the external texture before the overlay samples it.
    surface.updateTexImage();
    surface.getTransformMatrix(transform);

    // Refreshes sX, sY, fW and fH, which are passed to the overlay below.
    computeFillRatio();

    curOverlay.setSX(sX);
    curOverlay.setSY(sY);

    curOverlay.setFH(fH);
    curOverlay.setFW(fW);

    ((ShapeOverlay)curOverlay).setSplitV(splitV);

    curOverlay.draw();
  }

  @Override
  public void onSurfaceCreated(GL10 gl, EGLConfig config) {
    curOverlay = new ShapeOverlay(SHAPE_TEXT_ID);
    super.onSurfaceCreated(gl, config);
  }


}
