/*
 * Swaps in a surface view that composites in two passes. Each frame it paints the background to
 * the screen, then redraws the background and every overlay into an offscreen framebuffer, then
 * returns to the screen and draws one overlay stretched over the whole surface. The framebuffer
 * and its texture are rebuilt on each surface size change, so drawFrame relies on onSurfaceChanged
 * having run first. Touches pick text, then stickers, then the first overlay, and new photo files
 * become overlays on the GL thread.
 */
package brimebex.future.photo.editor.mirrorphoto.corephoto.helper.collage;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import brimebex.future.photo.editor.effect.utils.Utils;
import brimebex.future.photo.editor.mirrorphoto.corephoto.controller.MultiTouchController;
import brimebex.future.photo.editor.mirrorphoto.corephoto.helper.PhotoEditorBaseHelper;
import brimebex.future.photo.editor.mirrorphoto.corephoto.helper.holder.EditorBaseActivityHolder;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.EditorBaseGLSV;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.listener.GLSVListener;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.overlay.OpenGLOverlay;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.overlay.Overlay;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.util.BitmapUtils;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.util.OpenGLUtils;

import java.io.File;
import java.nio.IntBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Editor helper 
 *
 */
public class CollageEditorBaseHelper extends PhotoEditorBaseHelper {

	/**
	 * Contructor of CollageEditorBaseHelper class
	 * @param activity instance of base collage activity
	 */
	public CollageEditorBaseHelper(EditorBaseActivityHolder activity) {
		super(activity);
	}

	@Override
	protected void createSurfaceView(EditorBaseGLSV surfaceView) {
		// The passed view is ignored; the base always receives a new EditorGLSV with this helper
		// as its listener.
		super.createSurfaceView(new EditorGLSV(activity, this));
	}
	
	/** A GLSV class */
	class EditorGLSV extends EditorBaseGLSV 
		implements GLSurfaceView.Renderer,
		MultiTouchController.MultiTouchObjectCanvas {

		/** Tag */
		private static final String TAG = "EditorGLSV";
		/** IntBuffer */
		private IntBuffer	fboIds;
		/** Texture attached to the framebuffer */
		private int	fboTexture;

		/**
		 * Constructor of EditorGLSV class
		 * @param context	context
		 * @param listener	GLSVListener
		 */
		public EditorGLSV(Context context, GLSVListener listener) {
			super(context, listener);
			// Assigned after super(), so this value overrides any value set during base
			// construction.
			textTextureId = 8;
		}
		
		@Override
		public void onSurfaceCreated(GL10 gl, EGLConfig config) {
			// A new GL context: the old framebuffer and its texture are gone with the old one.
			fboIds = null;
			super.onSurfaceCreated(gl, config);
		}

		@Override
		public void onSurfaceChanged(GL10 gl, int width, int height) {
			// Base handling runs first; the full-surface overlay below is sized from surWidth and
			// surHeight.
			super.onSurfaceChanged(gl, width, height);
			// curOverlay
			curOverlay = new OpenGLOverlay("", 0, (int)surWidth, (int)surHeight, 7, 1){
				@Override
				public void setTexture(Bitmap bmp) {}
			};
			
			// initialize framebuffer
			if(fboIds != null) {
				// Frees the framebuffer and texture from the previous size before new ones are
				// made. On the first call, or after a new context, fboIds is null and this step is
				// skipped.
				GLES20.glDeleteFramebuffers(1, fboIds);
				GLES20.glDeleteTextures(1, new int[]{fboTexture}, 0);
			}
			GLES20.glActiveTexture(GLES20.GL_TEXTURE7);
			// The texture matches the surface size, e.g. 1080x1920, so offscreen pixels map one to
			// one onto the screen.
			int fboTextureId = OpenGLUtils.createTexture(width, height, GLES20.GL_RGBA);
			fboTexture = fboTextureId;
			
			fboIds = IntBuffer.allocate(1);
			GLES20.glGenFramebuffers(1, fboIds);
			GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fboIds.get(0));
			// With the texture as colour attachment, anything drawn while this framebuffer is
			// bound lands in fboTexture instead of on screen. The framebuffer is still bound when
			// this method returns, and drawFrame binds it again explicitly.
			GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
	                GLES20.GL_TEXTURE_2D, fboTextureId, 0);

	        // check
	        if(GLES20.glCheckFramebufferStatus(GLES20.GL_FRAMEBUFFER) == GLES20.GL_FRAMEBUFFER_COMPLETE)
	        	Utils.printLog(TAG, "FBO setup successfully. ");
	        else
	        	Utils.printLog(TAG, "Error to setup FBO. ");
		}
		
		@Override
		public void drawFrame() {
			// set initial position & size
			GLES20.glViewport(0, 0, (int)surWidth, (int)surHeight);
			// clear to get the right color
			GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
		
			// This first background pass goes to the default framebuffer, the screen.
			surfaceBgOverlay.draw();
			
			// common overlays
			GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fboIds.get(0));
			GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
			
			// The background is drawn again inside the framebuffer so the overlays composite over
			// it in the offscreen texture.
			surfaceBgOverlay.draw();
			for(Overlay overlay : overlays)
				overlay.draw();
			
			// text overlays
			GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
			// Origin 0,0 and scale 1,1 stretch the overlay over the full frame; these values are
			// reset on every frame before drawing.
			curOverlay.setSX(0);
			curOverlay.setSY(0);
			curOverlay.setFW(1);
			curOverlay.setFH(1);
			curOverlay.draw();
		}

		@Override
		public Overlay getDraggableObjectAtPoint(MultiTouchController.PointInfo touchPoint) {
			// Lookup order sets priority: text wins over stickers and stickers over photos. With
			// no hit, the first overlay is selected.
			Overlay result = textManager.getDraggableObjectAtPoint(touchPoint);
			
			if(result == null && stickerManager != null)
				result = stickerManager.getDraggableObjectAtPoint(touchPoint);
			if(result == null)
				result = overlays.get(0);

			// The listener call and redraw happen only when the selection changes, so repeated
			// touches on the same object trigger neither.
			if(result != selectedOverlay){
				selectedOverlay = result;
				listener.onOverlaySelect(selectedOverlay);
				requestRender();
			}
			
			return result;
		}

		@Override
		public void addOverlays(File[] files) {
			// Regenerate texture in OpenGL Thread
			queueEvent(new Runnable() {
				@Override
				public void run() {
					// The surface background is not kept in overlays: each file becomes a photo
					// overlay, drawn into the FBO.
					for (File f : files) {
						// Each overlay's index is the list size before it is added: with two
						// overlays present, files a and b get 2 and 3.
						Overlay overlay = new OpenGLOverlay(f.getAbsolutePath(), 0, (int)surWidth, (int)surHeight, overlays.size(), 1);
						overlays.add(overlay);
						// The bitmap is built from the file with the maxResWidth and maxResHeight
						// limits before being uploaded.
						overlay.setTexture(BitmapUtils.createBitmapThumbnail(f, maxResWidth, maxResHeight));
					}
				}
			});
		}
	}
}
