/*
 * Shows the live camera frame through a shape overlay bound to texture unit 7. Each frame latches
 * the newest camera image, recomputes the fill ratio and passes the scale, fill size and splitV to
 * the overlay before drawing.
 */
package brimebex.future.photo.editor.mirrorphoto.corephoto.surface;

import android.content.Context;
import android.opengl.GLES20;

import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.listener.GLSVListener;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.overlay.ShapeOverlay;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class ShapeCameraGLSV extends CameraGLSV {

    public static final int SHAPE_TEXT_ID = 7;

    public ShapeCameraGLSV(Context context, GLSVListener listener) {
        super(context, listener);
    }

    @Override
    protected void drawFrame() {
        float[] textMatrix = new float[16];
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        // Pulls the latest camera frame into the surface texture before drawing.
        surface.updateTexImage();
        surface.getTransformMatrix(textMatrix);
        computeFillRatio();
        curOverlay.setSX(sX);
        curOverlay.setSY(sY);
        curOverlay.setFH(fH);
        curOverlay.setFW(fW);
        ((ShapeOverlay) curOverlay).setSplitV(splitV);
        curOverlay.draw();
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        curOverlay = new ShapeOverlay(SHAPE_TEXT_ID);
        super.onSurfaceCreated(gl, config);
    }
}
