/*
 * Camera preview surface that draws each frame through a BlenderOverlay. Each frame it passes the
 * overlay the fill-ratio scale and size values plus blend offsets derived from splitV. For
 * example, splitV 0.2 on a 1080-pixel-wide surface gives a horizontal delta of 0.2 * 30 / 1080 ≈
 * 0.00556.
 */
package live.filter.selfie.camera.mirrorphoto.corephoto.surface;

import android.content.Context;
import android.opengl.GLES20;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import live.filter.selfie.camera.mirrorphoto.corephoto.surface.listener.GLSVListener;
import live.filter.selfie.camera.mirrorphoto.corephoto.surface.overlay.BlenderOverlay;

public class BlenderCameraGLSV extends CameraGLSV {

	public BlenderCameraGLSV(Context context, GLSVListener listener) {
		super(context, listener);
		splitV = 0.2f;
	}

	@Override
	protected void drawFrame() {
		float[] surfaceMatrix = new float[16];

		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

		// Latches the newest camera frame into the texture so this draw uses it.
		surface.updateTexImage();

		surface.getTransformMatrix(surfaceMatrix);
		computeFillRatio();
		
		curOverlay.setSX(sX);
		curOverlay.setSY(sY);
		curOverlay.setFH(fH);
		curOverlay.setFW(fW);
		
		((BlenderOverlay)curOverlay).setDeltaH(splitV * 30.f / surWidth);
		((BlenderOverlay)curOverlay).setDeltaV(splitV * 30.f / surHeight);
		
		curOverlay.draw();
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		// Set before the superclass setup so curOverlay is never null during it.
		curOverlay = new BlenderOverlay();
		super.onSurfaceCreated(gl, config);
	}
}
