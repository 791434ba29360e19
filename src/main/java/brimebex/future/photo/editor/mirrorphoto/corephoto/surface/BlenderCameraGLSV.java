/*
 * Renders the camera preview through a BlenderOverlay. Each frame it feeds the overlay the fill
 * scale from computeFillRatio and a split offset scaled to the surface size.
 */
package brimebex.future.photo.editor.mirrorphoto.corephoto.surface;

import android.content.Context;
import android.opengl.GLES20;

import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.listener.GLSVListener;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.overlay.BlenderOverlay;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class BlenderCameraGLSV extends CameraGLSV {

	public BlenderCameraGLSV(Context ctx, GLSVListener listener) {
		super(ctx, listener);
		// Camera split value, smaller than the 0.5 used by the editor view.
		splitV = 0.2f;
	}

	@Override
	protected void drawFrame() {
		// A new transform matrix is read from the camera texture on each frame.
		float[] mSTMatrix = new float[16];
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
		surface.updateTexImage();
		surface.getTransformMatrix(mSTMatrix);
		computeFillRatio();
		curOverlay.setSX(sX);
		curOverlay.setSY(sY);
		curOverlay.setFH(fH);
		curOverlay.setFW(fW);
		((BlenderOverlay) curOverlay).setDeltaH(splitV * 30 / surWidth);
		((BlenderOverlay) curOverlay).setDeltaV(splitV * 30 / surHeight);
		curOverlay.draw();
	}

	@Override
	public void onSurfaceCreated(GL10 unused, EGLConfig config) {
		// Created before super.onSurfaceCreated runs, and created anew each time the surface is
		// created.
		curOverlay = new BlenderOverlay();
		super.onSurfaceCreated(unused, config);
	}
}
