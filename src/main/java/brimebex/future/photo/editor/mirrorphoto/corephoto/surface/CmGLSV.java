/*
 * Base GLSurfaceView that acts as its own renderer and splits each frame into hook methods that
 * subclasses fill in. onSurfaceCreated reads GL limits, and onSurfaceChanged records the surface
 * size and sets the viewport. Once the view is ready and sized, onDrawFrame runs drawFrame,
 * drawStickers, drawTexts and then captureImage. A capture requested through requestToCapture is
 * served at the end of the next drawn frame by reading the framebuffer back into a Bitmap for the
 * listener.
 */
package brimebex.future.photo.editor.mirrorphoto.corephoto.surface;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLException;
import android.opengl.GLSurfaceView;

import java.nio.IntBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import brimebex.future.photo.editor.effect.utils.Utils;
import brimebex.future.photo.editor.mirrorphoto.corephoto.support.CfManager;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.listener.GLSVListener;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.overlay.OpenGLOverlay;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.util.OpenGLUtils;

public class CmGLSV extends GLSurfaceView implements GLSurfaceView.Renderer {
	protected boolean isInit;
	protected boolean isSurfaceChanged;
	private static final String TAG = CmGLSV.class.getSimpleName();
	protected OpenGLOverlay curOverlay;
	/**
	 * Set by requestToCapture and cleared by captureImage on the GL thread.
	 */
	protected boolean requestToCapture;
	protected GLSVListener listener;
	/**
	 * Number of texture image units; it and maxTextSize are read in onSurfaceCreated.
	 */
	protected int maxNumOfText;
	protected int maxTextSize;
	protected float surWidth, surHeight; // size opengl
	protected String className;
	protected float splitV;

	public CmGLSV(Context context, GLSVListener listener) {
		super(context);
		this.listener = listener;
		className =  getClass().getName();
	}

	/**
	 * Runs after everything else in the frame has been drawn. It clears the flag so that one
	 * request yields one bitmap, then hands the result to the listener, which may receive null if
	 * the read failed.
	 */
	protected void captureImage() {
		if (requestToCapture) {
			Bitmap b = createBitmapFromGLSurface(0, 0, (int) surWidth, (int) surHeight);
			requestToCapture = false;
			listener.onImageReady(b);
		}
	}

	/**
	 * Returns null if glReadPixels throws GLException; large sizes can throw OutOfMemoryError from
	 * the two w*h arrays.
	 */
	protected Bitmap createBitmapFromGLSurface(int x, int y, int w, int h) throws OutOfMemoryError {
		Bitmap bitmap = null;
		int[] pixels = new int[w * h];
		int[] buf = new int[w * h];
		IntBuffer ib = IntBuffer.wrap(buf);
		ib.position(0);
		try {
			GLES20.glReadPixels(x, y, w, h, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, ib);
		} catch (GLException e) {
			return null;
		}
		for (int i = 0, k = 0; i < h; i++, k++) {
			//--remember, that OpenGL bitmap is incompatible with Android bitmap
			//--and so, some correction need.
			for (int j = 0; j < w; j++) {
				int pix = buf[i * w + j];
				// Swaps bits 0-7 with bits 16-23 and keeps the alpha and green bytes, turning each
				// read RGBA pixel into an ARGB int. Example: 0xFF0000FF gives pb = 0 and pr =
				// 0x00FF0000, so pix1 = 0xFFFF0000.
				int pb = (pix >> 16) & 0xff;
				int pr = (pix << 16) & 0x00ff0000;
				int pix1 = (pix & 0xff00ff00) | pr | pb;
				// GL rows start at the bottom, so row i is written to row h-1-i to turn the image
				// upright.
				pixels[(h - k - 1) * w + j] = pix1;
			}
		}
		bitmap = Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
		return bitmap;
	}

	protected void drawFrame() {

	}

    public float getSplitV() {
        return splitV;
    }

    protected void drawTexts() {

	}

	public int getMaxNumOfText() {
		return maxNumOfText;
	}

	protected void drawStickers() {

	}

	public boolean isSquare() {
		return true;
	}

    @Override
    public void onDrawFrame(GL10 gl) {
       // The very first frame only notifies onViewReady and draws nothing.
       if(!isInit) {
           listener.onViewReady();
            isInit = true;
        }else {
		   // Nothing is drawn until onSurfaceChanged has set the size.
		   if (isSurfaceChanged) {
			   try {
				   OpenGLUtils.checkGlError(className + " onDrawFrame " + "Starts.");
				   drawFrame();
				   drawStickers();
				   drawTexts();
				   captureImage();
			   } catch (Exception e) {
				    Utils.printLogException(e);
			   }
		   }
	   }

    }

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		surWidth = width;
		surHeight = height;
		isSurfaceChanged = true;
        GLES20.glViewport(0, 0, width, height);
	}
    @Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		int[] maxTextureUnits = new int[1];
		GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_IMAGE_UNITS, maxTextureUnits, 0);
		maxNumOfText = maxTextureUnits[0];
		// The unit count is also saved to preferences under PREF_MAX_NUM_OF_TEXTURE.
		CfManager.getInstantce().setPrefValue("PREF_MAX_NUM_OF_TEXTURE",maxNumOfText);
		int[] maxTextureSize = new int[1];
		GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE, maxTextureSize, 0);
		maxTextSize = maxTextureSize[0];
    }

	/**
	 * Forces a frame so the flag is acted on in the next onDrawFrame even when no new content
	 * arrives.
	 */
	public void requestToCapture() {
		requestToCapture = true;
		requestRender();
	}

	public void setSplitV(float splitV) {
		this.splitV = splitV;
	}
}
