/*
 * Collage editor helper whose surface view draws through an offscreen framebuffer.
 * createSurfaceView discards the given surface and installs the inner EditorGLSV, with the helper
 * as its listener. Each time the surface size changes, the view rebuilds curOverlay and creates a
 * fresh framebuffer backed by a texture of the new size. drawFrame paints the background to the
 * screen, then switches to that framebuffer to paint the background and every overlay, and
 * finishes by drawing curOverlay, whose updateParams override binds the default framebuffer. Touch
 * selection prefers text, then stickers, then the first overlay.
 */
package live.filter.selfie.camera.mirrorphoto.corephoto.helper.collage;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import java.io.File;
import java.nio.IntBuffer;
import java.util.Iterator;

import javax.microedition.khronos.opengles.GL10;

import live.filter.selfie.camera.effect.utils.Utils;
import live.filter.selfie.camera.mirrorphoto.corephoto.controller.MultiTouchController;
import live.filter.selfie.camera.mirrorphoto.corephoto.helper.PhotoEditorBaseHelper;
import live.filter.selfie.camera.mirrorphoto.corephoto.helper.holder.EditorBaseActivityHolder;
import live.filter.selfie.camera.mirrorphoto.corephoto.surface.EditorBaseGLSV;
import live.filter.selfie.camera.mirrorphoto.corephoto.surface.listener.GLSVListener;
import live.filter.selfie.camera.mirrorphoto.corephoto.surface.overlay.FBOOverlay;
import live.filter.selfie.camera.mirrorphoto.corephoto.surface.overlay.OpenGLOverlay;
import live.filter.selfie.camera.mirrorphoto.corephoto.surface.overlay.Overlay;
import live.filter.selfie.camera.mirrorphoto.corephoto.surface.util.OpenGLUtils;

public class CollageEditorBaseHelper extends PhotoEditorBaseHelper {
	public CollageEditorBaseHelper(EditorBaseActivityHolder activity) {
		super(activity);
	}
	
	@Override
	protected void createSurfaceView(EditorBaseGLSV surface) {
		// The surface argument is ignored; a new EditorGLSV is always passed up instead.
		super.createSurfaceView(new EditorGLSV(activity, this));
	}
	
	class EditorGLSV extends EditorBaseGLSV implements GLSurfaceView.Renderer, MultiTouchController.MultiTouchObjectCanvas {
		private static final String TAG = "EditorGLSV";
		/**
		 * One-element buffer holding the framebuffer name; it is null until the first
		 * onSurfaceChanged, which uses that to tell whether an older framebuffer must be deleted.
		 */
		private IntBuffer fboIds;
		/**
		 * Texture attached as the framebuffer's colour target; it is deleted together with the
		 * framebuffer on the next size change.
		 */
		private int fboTexId;

		public EditorGLSV(Context context, GLSVListener listener) {
			super(context, listener);
			this.textTextureId = 8;
		}

		@Override
		public Overlay getDraggableObjectAtPoint(MultiTouchController.PointInfo touchPoint) {
			Overlay selected = null;

			// Draggables
			selected = textManager.getDraggableObjectAtPoint(touchPoint);
			
			// Stickers are checked only when no text was hit and a sticker manager exists, so text
			// wins when both lie under the touch.
			if (selected == null) {
				if (stickerManager != null) {
					selected = stickerManager.getDraggableObjectAtPoint(touchPoint);
				}
			}
			
			// A touch that misses text and stickers selects the first overlay in the list.
			if (selected == null)
				selected = (Overlay) overlays.get(0);
			
			// The listener is notified and a redraw requested only when the selection actually
			// changes, so repeated touches on the same object cause no callbacks.
			if (selected != selectedOverlay) {
				selectedOverlay = selected;
				listener.onOverlaySelect(selectedOverlay);
				requestRender();
			}
			return selected;
		}
		
		@Override
		public void addOverlays(final File[] files) {
			// queueEvent runs the block on the GL rendering thread. Each new overlay takes the
			// current list size as its index, so with 2 overlays and 2 files the new ones get 2
			// and 3. A null array adds nothing.
			queueEvent(new Runnable() {
				@Override
				public void run() {
					if (files != null) {
						FBOOverlay overlay;
						for (File file : files) {
							overlay = new FBOOverlay(file.getAbsolutePath(), 0, (int)surWidth, (int)surHeight, overlays.size(), 1);
							overlays.add(overlay);
						}
					}
				}
			});
		}
		
		@Override
		public void drawFrame() {
			// The background is drawn to the screen first, then drawn again inside the framebuffer
			// so the overlays are composited over it there.
			GLES20.glViewport(0, 0, (int)surWidth, (int)surHeight);
			GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
			surfaceBgOverlay.draw();
			GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fboIds.get(0));

			GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
			surfaceBgOverlay.draw();
			Overlay o;
			Iterator<Overlay> it = overlays.iterator();
			// Overlays are drawn in list order, so later entries end up on top.
			while (it.hasNext()) {
				o = it.next();
				o.draw();
			}

			// curOverlay's start offsets are reset to 0 and its frame size to 1 on every frame,
			// before it is drawn.
			curOverlay.setSX(0);
			curOverlay.setSY(0);
			curOverlay.setFW(1);
			curOverlay.setFH(1);

			curOverlay.draw();
		}

		@Override
		public void onSurfaceChanged(GL10 arg0, int arg1, int arg2) {
			super.onSurfaceChanged(arg0, arg1, arg2);
			// curOverlay is rebuilt for the new size. Its updateParams override binds framebuffer
			// 0 before the base update, since drawFrame leaves the offscreen framebuffer bound.
			curOverlay = new OpenGLOverlay("", 0, (int)surWidth, (int)surHeight, 7, 1) {
				@Override
				protected void updateParams() {
					GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
					super.updateParams();
				}
			};
			
			// On a resize, the previous framebuffer and its texture are freed before new ones are
			// made, so only one pair exists at a time.
			if (fboIds != null) {
				GLES20.glDeleteFramebuffers(1, fboIds);
				GLES20.glDeleteTextures(1, new int[] { fboTexId }, 0);
			}
			
			GLES20.glActiveTexture(33991);
			// The texture is sized from the width and height passed to this callback.
			int texId = OpenGLUtils.createTexture(arg1, arg2, GLES20.GL_RGBA);
			fboTexId = texId;

			fboIds = IntBuffer.allocate(1);
			GLES20.glGenFramebuffers(1, fboIds);
			GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fboIds.get(0));
			GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, texId, 0);

			// An incomplete framebuffer is only logged; no other path is taken.
			if (GLES20.glCheckFramebufferStatus(GLES20.GL_FRAMEBUFFER) == GLES20.GL_FRAMEBUFFER_COMPLETE) {
				Utils.printLog(TAG, "FBO setup successfully. ");
			}
			else {
				Utils.printLog(TAG, "Error to setup FBO. ");
			}
		}
	}
}
