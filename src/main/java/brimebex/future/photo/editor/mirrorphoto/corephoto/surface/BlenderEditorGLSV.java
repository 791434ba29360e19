/*
 * Blends two photos in one BlenderOverlay, pushing the split and blur values to it on every frame.
 * addOverlays hands over the two image paths, and loadOverlays later sizes and loads the overlay
 * on the GL thread and then tells the listener. drawFrame renders it.
 */
package brimebex.future.photo.editor.mirrorphoto.corephoto.surface;

import android.content.Context;
import android.opengl.GLES20;

import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.listener.GLSVListener;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.overlay.BlenderOverlay;

import java.io.File;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class BlenderEditorGLSV extends EditorBaseGLSV {

	/**
	 * Blur amount, starting at 0.05; setBlurV only stores it, and the overlay gets it on the next
	 * drawn frame.
	 */
	private float blurV;

	public BlenderEditorGLSV(Context ctx, GLSVListener listener) {
		super(ctx, listener);
		splitV = 0.5f;
		blurV = 0.05f;
		textTextureId = 9;
	}

	@Override
	public void addOverlays(File[] files) {
		// Only exactly two files are used; any other count leaves the overlay unchanged. This runs
		// on the caller's thread and needs curOverlay to exist.
		if (files != null && files.length == 2) {
			((BlenderOverlay) curOverlay).setImagePaths(
					files[0].getAbsolutePath(), files[1].getAbsolutePath());
		}
	}

	@Override
	protected void drawFrame() {
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
		GLES20.glViewport(0, 0, (int) surWidth, (int) surHeight);
		((BlenderOverlay) curOverlay).setSplitV(splitV);
		((BlenderOverlay) curOverlay).setBlurV(blurV);
		curOverlay.draw();
	}

	public float getBlurV() {
		return blurV;
	}

	@Override
	protected void loadOverlays() {
		super.loadOverlays();
		queueEvent(new Runnable() {

			@Override
			public void run() {
				// Size is applied just before load, so the overlay uses the surface's size at load
				// time.
				curOverlay.updateWH((int) surWidth, (int) surHeight);
				curOverlay.load();
				listener.onImagesLoaded();
			}
		});
	}

	@Override
	public void onSurfaceCreated(GL10 unused, EGLConfig config) {
		// The size here may not be final. loadOverlays calls updateWH with the current size before
		// load(). A surface created again keeps the overlay and its photos.
		if (curOverlay == null) curOverlay = new BlenderOverlay((int) surWidth, (int) surHeight);
		super.onSurfaceCreated(unused, config);
	}

	public void setBlurV(float blurV) {
		this.blurV = blurV;
	}
}
