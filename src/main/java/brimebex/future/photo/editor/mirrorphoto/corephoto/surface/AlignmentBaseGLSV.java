/*
 * Shows one photo under a fixed guide image taken from the shape textures, so the photo can be
 * lined up by touch. addOverlays queues both on the GL thread with the photo first. drawFrame
 * paints them only once exactly two overlays exist, and touch dragging always targets the photo. A
 * capture reads back the framebuffer and leaves out the guide.
 */
package brimebex.future.photo.editor.mirrorphoto.corephoto.surface;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;

import brimebex.future.photo.editor.mirrorphoto.corephoto.controller.MultiTouchController;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.listener.GLSVListener;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.overlay.OpenGLOverlay;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.overlay.Overlay;

import java.io.File;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class AlignmentBaseGLSV extends EditorBaseGLSV {
	private static final String TAG = "AlignmentGLSV";

	private String MODEL_FILE_NAME = "textures/shapes/model.png";

	public AlignmentBaseGLSV(Context ctx, GLSVListener listener) {
		super(ctx, listener);
	}

	@Override
	public void addOverlays(final File[] files) {
		queueEvent(new Runnable() {

			@Override
			public void run() {
				if (files != null) {
					for (File f : files) {
						OpenGLOverlay overlay = new OpenGLOverlay(
								f.getAbsolutePath(), 0, (int) surWidth,
								(int) surHeight, overlays.size(), 1);
						overlays.add(overlay);
					}
					// Appended after the photos, so with one file the photo is at index 0 and this
					// model at index 1, which is the layout drawFrame expects.
					OpenGLOverlay model = new OpenGLOverlay(MODEL_FILE_NAME, 1,
							(int) surWidth, (int) surHeight, overlays.size(), 1);
					overlays.add(model);
				}
			}
		});
	}

	@Override
	public void captureImage() {
		// Reads the whole surface into a bitmap, hands it to the listener, then clears the flag so
		// the guide is drawn again on later frames.
		if (requestToCapture) {
			Bitmap bitmap = createBitmapFromGLSurface(0, 0, (int) surWidth,
					(int) surHeight);
			listener.onImageReady(bitmap);
			requestToCapture = false;
		}
	}

	@Override
	public void drawFrame() {
		// Any other count, such as before loading or after several files, draws nothing.
		if (overlays.size() == 2) {
			GLES20.glClearColor(1.0f, 1.0f, 1.0f, 0f);
			GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT
					| GLES20.GL_DEPTH_BUFFER_BIT);
			GLES20.glViewport(0, 0, (int) surWidth, (int) surHeight);
			overlays.get(0).draw();
			// the model overlay is left out of captured images
			if (!requestToCapture) {
				overlays.get(1).draw();
			}
		}
	}

	@Override
	public void selectObject(Overlay bitmapOverlay, MultiTouchController.PointInfo point) {

	}

	@Override
	public Overlay getDraggableObjectAtPoint(MultiTouchController.PointInfo touchPoint) {
		// Ignores the touch point: the photo at index 0 is always the draggable object.
		return overlays.get(0);
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		super.onSurfaceCreated(gl, config);
		// Source-alpha blending lets transparent parts of the guide show the photo beneath. The
		// listener is told only after this GL state is set.
		GLES20.glEnable(GLES20.GL_CULL_FACE);
		GLES20.glDisable(GLES20.GL_DEPTH_TEST);
		GLES20.glEnable(GLES20.GL_BLEND);
		GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		listener.onSurfaceCreated();
	}
}
