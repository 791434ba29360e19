/*
 * Editor surface that shows a photo under a fixed model image so the photo can be lined up against
 * it. Both are drawn with alpha blending, and the model is left out of captured bitmaps.
 * addOverlays queues creation on the render thread, adding the given files first and the model
 * last. drawFrame draws only when exactly two overlays exist, which is one photo plus the model.
 * Touch dragging always moves the first overlay, and selection does nothing.
 */
package live.filter.selfie.camera.mirrorphoto.corephoto.surface;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;

import java.io.File;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import live.filter.selfie.camera.mirrorphoto.corephoto.controller.MultiTouchController;
import live.filter.selfie.camera.mirrorphoto.corephoto.surface.listener.GLSVListener;
import live.filter.selfie.camera.mirrorphoto.corephoto.surface.overlay.OpenGLOverlay;
import live.filter.selfie.camera.mirrorphoto.corephoto.surface.overlay.Overlay;

public class AlignmentBaseGLSV extends EditorBaseGLSV {

	private static final String TAG = "AlignmentGLSV";
	private String MODEL_FILE_NAME = "textures/shapes/model.png";

	public AlignmentBaseGLSV(Context context, GLSVListener listener) {
		super(context, listener);
	}

	@Override
	public void addOverlays(final File[] files) {
		queueEvent(new Runnable() {
			@Override
			public void run() {
				if (files != null) {
					OpenGLOverlay overlay;
					for (File file : files) {
						overlay = new OpenGLOverlay(file.getAbsolutePath(),
								0, (int) surWidth, (int) surHeight, overlays.size(), 1);
						overlays.add(overlay);
					}
					// Added after the files, so with a single file the model sits at position 1
					// and is drawn on top.
					overlay = new OpenGLOverlay(MODEL_FILE_NAME, 1,
							(int) surWidth, (int) surHeight, overlays.size(), 1);
					overlays.add(overlay);
				}
			}
		});

	}

	@Override
	public void captureImage() {
		// drawFrame skips the model while requestToCapture is set, so the pixels read here show
		// only the photo. Clearing the flag afterwards lets later frames draw the model again.
		if (requestToCapture) {
			Bitmap bitmap = createBitmapFromGLSurface(0, 0, (int) surWidth,
					(int) surHeight);
			listener.onImageReady(bitmap);
			requestToCapture = false;
		}
	}

	@Override
	public void drawFrame() {
		// With no file or with more than one file there are not exactly two overlays, so nothing
		// is drawn.
		if (overlays.size() == 2) {
			GLES20.glClearColor(1.f, 1.f, 1.f, 0.f);
			GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
			GLES20.glViewport(0, 0, (int) surWidth, (int) surHeight);

			((Overlay) overlays.get(0)).draw();

			// the model overlay is left out of captured images
			if (!requestToCapture) {
				((Overlay) overlays.get(1)).draw();
			}
		}
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		super.onSurfaceCreated(gl, config);
		// Depth testing is off, so draw order alone decides what is on top, and blending lets the
		// model's transparent areas show the photo.
		GLES20.glEnable(GLES20.GL_CULL_FACE);
		GLES20.glDisable(GLES20.GL_DEPTH_TEST);
		GLES20.glEnable(GLES20.GL_BLEND);
		GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		listener.onSurfaceCreated();
	}

	@Override
	public void selectObject(Overlay overlay, MultiTouchController.PointInfo currTouchPoint) {

	}

	@Override
	public Overlay getDraggableObjectAtPoint(MultiTouchController.PointInfo touchPoint) {
		// Ignores the touch point, so any drag moves the photo overlay.
		return (Overlay) overlays.get(0);
	}
}
