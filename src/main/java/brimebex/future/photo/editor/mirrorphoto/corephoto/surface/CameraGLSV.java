/*
 * Renders a live camera preview through OpenGL ES 2. onSurfaceCreated makes an external OES
 * texture, wraps it in a SurfaceTexture and hands that to the camera. Each new camera frame then
 * calls requestRender, and drawFrame latches the frame and draws it through the current overlay.
 * onSurfaceChanged picks a preview size for the surface and flags the crop bounds as stale, and
 * computeFillRatio recomputes them on the next draw. The view renders only when dirty, so frames
 * reach the screen only through onFrameAvailable or explicit render requests.
 */
package brimebex.future.photo.editor.mirrorphoto.corephoto.surface;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import java.io.IOException;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import brimebex.future.photo.editor.effect.utils.Utils;
import brimebex.future.photo.editor.mirrorphoto.corephoto.support.CameraUtils;
import brimebex.future.photo.editor.mirrorphoto.corephoto.support.HelperUtils;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.listener.GLSVListener;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.IOperation;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.overlay.CameraOverlay;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.util.OpenGLUtils;

public class CameraGLSV extends CmGLSV implements SurfaceTexture.OnFrameAvailableListener  {
	protected static final String TAG = CameraGLSV.class.getSimpleName();
	protected SurfaceTexture surface;
	protected List patterns;
	protected int [] textures;
	protected Camera mCamera;
	protected float fW,fH;
	/**
	 * sX and sY are the centered texture offsets, and fW and fH are the visible fractions of the
	 * camera frame. camWidth and camHeight hold the preview size with width and height swapped.
	 */
	protected float sX,sY,camWidth,camHeight;
	protected boolean shouldUpdateBound;

    public CameraGLSV(Context context, GLSVListener listener) {
        super(context, listener);
		Utils.printLog(TAG,"CameraGLSurfaceView Start");
		patterns = HelperUtils.loadPatterns(0);
		setEGLContextClientVersion(2);
        setEGLConfigChooser(8, 8, 8, 8, 16, 8); // RGBA 8888, 16-bit depth, 8-bit stencil
		setRenderer(this);
		setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
	}

	/**
	 * Scales the camera frame to cover the surface while keeping its aspect, then stores the
	 * visible fraction and the centered offset. Example: a 1080x2160 surface with a 720x1280
	 * camera has h/w = 2, which is at least 1280/720, so dH = 2160, dW = 1215, fW ≈ 0.889, fH = 1,
	 * sX ≈ 0.056 and sY = 0.
	 */
	protected void computeFillRatio() {
		// Runs once per size change and only after a preview size is known, which also avoids
		// dividing by zero.
		if(shouldUpdateBound && camHeight!=0 && camWidth !=0) {
			float dH,dW;
			float w = surWidth;
			float h = surHeight;
			float rCam;
			if(h>=w) {
				rCam = h/w;
				if(rCam>=camHeight/camWidth) {
					dH = h;
					dW = dH*camWidth/camHeight;
				}else {
					dW = w;
					dH = dW*camHeight/camWidth;
				}
			}else {
				rCam = w/h;
				if(rCam>camWidth/camHeight) {
					dW = w;
					dH = dW*camHeight/camWidth;
				}else {
					dH = h;
					dW = dH*camWidth/camHeight;
				}
			}
			fW = w/dW;
			fH = h/dH;
			sX = (1-fW)/2.f;
			sY = (1-fH)/2.f;
			shouldUpdateBound = false;
			Utils.printLog(TAG, "sX: " + sX + " sY:" + sY + " fW:" + fW + " fH:" + fH);
		}
	}

	@Override
	protected void drawFrame() {
		final float[] mSTMatrix = new float[16];
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
		// Latches the newest camera frame into the OES texture before the overlay samples it; this
		// has to happen on the GL thread.
		surface.updateTexImage();
		surface.getTransformMatrix(mSTMatrix);
		computeFillRatio();
		curOverlay.setSX(sX);
		curOverlay.setSY(sY);
		curOverlay.setFH(fH);
		curOverlay.setFW(fW);
		curOverlay.draw();
	}
    @Override
	public void onFrameAvailable(SurfaceTexture surfaceTexture) {
	    requestRender();
    }
	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		Utils.printLog(TAG,"onSurfaceChanged Start: width "+width + " height "+height);
		super.onSurfaceChanged(gl, width, height);
		if (mCamera != null) {
			try {
				mCamera.stopPreview();
				Camera.Parameters parameters = mCamera.getParameters();
				// Preview sizes are landscape, so the surface height and width are passed swapped
				// and the chosen size is stored swapped into camWidth and camHeight.
				Camera.Size size = CameraUtils.getPerfectPreviewSize(parameters.getSupportedPreviewSizes(),(int) surHeight,(int) surWidth);
				camWidth = size.height;
				camHeight = size.width;
				parameters.setPreviewSize(size.width, size.height);
				mCamera.setParameters(parameters);
				mCamera.startPreview();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		shouldUpdateBound = true; // update SXSY based on new value
		listener.onSurfaceChanged(width, height);
		try {
			// Sleeps the GL thread for 50 ms after the listener hears of the new size.
			Thread.sleep(50);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		Utils.printLog(TAG,"onSurfaceChanged End");
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		Utils.printLog(TAG,"onSurfaceCreated Start");
		super.onSurfaceCreated(gl, config);
        // A new GL context invalidates the old texture, so the old SurfaceTexture is released
        // before a new one is built on a fresh OES texture.
        if(surface != null)
			surface.release();
        textures = OpenGLUtils.createOESTextures();
		GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES,textures[0]);
		surface = new SurfaceTexture(textures[0]);
		surface.setOnFrameAvailableListener(this);
		// The camera is attached only here, so a camera passed to setCamera later gets no preview
		// texture until the surface is created again.
		if(mCamera !=null)
			try {
				mCamera.setPreviewTexture(surface);
			} catch (IOException e) {
				e.printStackTrace();
			}
		// Later surface creations keep the same overlay and only rebuild its GL resources.
		if(curOverlay ==null)
			curOverlay =  new CameraOverlay();
		else
			curOverlay.initOpenGL();
		listener.onSurfaceCreated();
		Utils.printLog(TAG,"onSurfaceCreated End");
	}

	 public void setCamera(Camera c) {
		mCamera = c;
	}

	public void setOperation(final IOperation... ops) {
		Utils.printLog(TAG,"setOperation: ");
		// Overlay changes are queued onto the GL thread, where the overlay is drawn.
		queueEvent(new Runnable() {
			@Override
			public void run() {
				if(curOverlay!=null)
					curOverlay.setOperations(ops);
			}
	    });
	}
}
