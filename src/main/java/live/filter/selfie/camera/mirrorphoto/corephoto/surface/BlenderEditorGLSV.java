/*
 * Editor surface that blends two images in one BlenderOverlay. drawFrame sends the split and blur
 * values to the overlay on every frame, so setBlurV takes effect on the next draw. addOverlays
 * only records the two image paths; loadOverlays then queues sizing and loading on the render
 * thread and reports onImagesLoaded when done.
 */
package live.filter.selfie.camera.mirrorphoto.corephoto.surface;

import android.content.Context;
import android.opengl.GLES20;

import java.io.File;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import live.filter.selfie.camera.mirrorphoto.corephoto.surface.listener.GLSVListener;
import live.filter.selfie.camera.mirrorphoto.corephoto.surface.overlay.BlenderOverlay;

public class BlenderEditorGLSV extends EditorBaseGLSV {

	private float blurV;

	public BlenderEditorGLSV(Context context, GLSVListener listener) {
		super(context, listener);
		splitV = 0.5f;
		blurV = 0.05f;
		textTextureId = 9;
	}

	@Override
	public void addOverlays(File[] files) {
		// Any count other than exactly two files is ignored, and the previously set paths stay.
		if (files != null && files.length == 2) {
			((BlenderOverlay)curOverlay).setImagePaths(files[0].getAbsolutePath(),
					files[1].getAbsolutePath());
		}
	}

	@Override
	protected void drawFrame() {
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
		GLES20.glViewport(0, 0, (int) surWidth, (int) surHeight);
		((BlenderOverlay)curOverlay).setSplitV(splitV);
		((BlenderOverlay)curOverlay).setBlurV(blurV);
		curOverlay.draw();
	}

	public float getBlurV() {
		return blurV;
	}

	@Override
	protected void loadOverlays() {
		super.loadOverlays();
		// Queued so the overlay loads on the render thread using the surface size at that time,
		// and the listener is told only after loading finishes.
		queueEvent(new Runnable() {
			@Override
			public void run() {
				curOverlay.updateWH((int) surWidth, (int) surHeight);
				curOverlay.load();
				listener.onImagesLoaded();
			}
		});
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		// loadOverlays later calls updateWH with the current surface size before loading, so these
		// constructor sizes are replaced.
		curOverlay = new BlenderOverlay((int) surWidth, (int) surHeight);
		super.onSurfaceCreated(gl, config);
	}

	public void setBlurV(float v) {
		blurV = v;
	}

}
