/*
 * Extends the camera preview into a collage recorder. A layout from setOperation splits the
 * surface into parts, and each part is drawn in its own viewport with the live camera cropped to
 * the part's aspect and a rounded mask over it. Each capture request stores the current part's
 * pixels as a texture in its own texture unit and advances curIndex, so earlier parts show their
 * captured image while the current part stays live. A request on the last part reads the whole
 * surface and returns it through the listener. Stored bitmaps are recycled when the layout
 * changes, the last part is captured or the surface is destroyed.
 */
package brimebex.future.photo.editor.mirrorphoto.corephoto.surface;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.opengl.GLES20;
import android.view.SurfaceHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import brimebex.future.photo.editor.effect.utils.Utils;
import brimebex.future.photo.editor.mirrorphoto.corephoto.support.CfManager;
import brimebex.future.photo.editor.mirrorphoto.corephoto.support.HelperUtils;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.listener.GLSVListener;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.IOperation;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.collage.ILayout;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.overlay.CollageCameraOverlay;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.overlay.collage.BackgroundOverlay;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.overlay.collage.MaskOverlay;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.util.OpenGLUtils;

public class CollageCameraGLSV extends CameraGLSV {
	private int [] textIds ;// texture unit offsets of the captured parts
	/**
	 * GL texture names of the captured parts; 0 marks a slot with no texture to delete.
	 */
	private int [] textureIds ;
    /**
     * Shadows the parent's overlay field; onSurfaceCreated points both at the same
     * CollageCameraOverlay.
     */
    private CollageCameraOverlay curOverlay;
	private int curIndex;
	private ILayout grid;
	protected BackgroundOverlay surfaceBgOverlay;
	protected MaskOverlay maskOverlay;
	protected float borderRadius;
    private int curRenderIndex;
    /**
     * Captured part bitmaps in capture order, guarded by this object's lock because calls from the
     * UI thread also clear the list.
     */
    private List bitmaps = new ArrayList();
	protected List patterns;

	public CollageCameraGLSV(Context context, GLSVListener listener) {
		super(context, listener);
		textIds= new int[20];
		textureIds= new int[20];
		curIndex = 0;
		patterns = HelperUtils.loadPatterns(0);
		borderRadius=CfManager.getInstantce().getPrefValue("PREF_COLLAGE_CAMERA_BG_BORDER_RADIUS",0.02f);
	}

    /**
     * Rebinds each captured part's texture to its unit after the overlay's operations change. The
     * counter advances only on non-null bitmaps, matching the slots filled in captureImage.
     */
    private synchronized void bindTextures() {
		int i = 0;
		for(Iterator it = bitmaps.iterator();it.hasNext();) {
			Bitmap bitmap = (Bitmap)it.next();
			if (bitmap != null) {
				GLES20.glActiveTexture(GLES20.GL_TEXTURE0 +textIds[i]);
				GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds[i]);
				i++;
			}

		}
	}

	private synchronized void releaseBitmaps() {
		for(Iterator it = bitmaps.iterator();it.hasNext();) {
			Bitmap o = (Bitmap) it.next();
			if(o!=null)
				o.recycle();
		}
		bitmaps.clear();
	}

    @Override
	protected void captureImage() {
	    if(requestToCapture) {
	    	// grid is set only by setOperation, so that call must come before any capture. Every
	    	// part except the last is stored as a texture; the last part is not stored, because
	    	// the full-surface read already contains it live.
	    	if(curIndex!=grid.getPartCount()-1){
	    		RectF viewPort = grid.getViewPort(curIndex);
				// The viewport's right and bottom are used as width and height fractions, the same
				// way drawFrame sizes each part's viewport.
				Bitmap bitmap = createBitmapFromGLSurface((int) (viewPort.left * surWidth), (int) (viewPort.top * surHeight), (int) (viewPort.right * surWidth), (int) (viewPort.bottom * surHeight));
				// Deletes any texture left from an earlier capture of this part.
				if (textureIds[curIndex] != 0)
					GLES20.glDeleteTextures(1, textureIds, curIndex);
				textureIds[curIndex] = OpenGLUtils.loadTexture(GLES20.GL_TEXTURE0 + textIds[curIndex], bitmap);
				synchronized (this) {
					bitmaps.add(bitmap);
				}
				requestToCapture = false;
				listener.onImageReady(null); //--null: more parts remain to be captured
				curIndex++;
			}else {
	    		// curIndex is not advanced here, so it stays on the last part until resetIndex, a
	    		// layout change or surfaceDestroyed sets it back to 0.
	    		Bitmap bitmap = createBitmapFromGLSurface(0, 0, getWidth(), getHeight());
		    	requestToCapture = false;
		    	listener.onImageReady(bitmap);
		    	releaseBitmaps();
			}
		}
    }

	@Override
	protected void computeFillRatio() {
		if (curRenderIndex<grid.getPartCount()) {
			RectF viewPort = grid.getViewPort(curRenderIndex);
			float w, h, dW, dH;
			w = surWidth * viewPort.right;
			h = surHeight * viewPort.bottom;
			if (h >= w) {
				if (h / w >= camHeight / camWidth) {
					dH = camHeight;
					dW = dH * w / h;
				} else {
					dW = camWidth;
					dH = dW * h / w;
				}
			} else {
				if (w / h >= camWidth / camHeight) {
					dW = camWidth;
					dH = dW * h / w;
				} else {
					dH = camHeight;
					dW = dH * w / h;
				}
			}
			fW = dW / camWidth;
			fH = dH / camHeight;
			sX = (1 - fW) / 2.f;
			sY = (1 - fH) / 2.f;
		}
	}

	@Override
	public void drawFrame() {
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        surface.updateTexImage();
        // The background fills the whole surface before the per-part viewports narrow the drawing
        // area.
        GLES20.glViewport(0,0,(int)surWidth,(int)surHeight);
		surfaceBgOverlay.draw();
        for (int i =0;i<grid.getPartCount();i++) {
			RectF viewPort = grid.getViewPort(i);
            curRenderIndex = i;
			computeFillRatio();
			curOverlay.setSX(sX);
			curOverlay.setSY(sY);
			curOverlay.setFW(fW);
			curOverlay.setFH(fH);
			// The split mode is negative for parts already captured, 0 for the part being captured
			// and positive for later parts. textIds[i] tells the overlay which unit holds part i's
			// capture.
			curOverlay.setSplitMode(i-curIndex);
			curOverlay.setInputImageTextureSplit(textIds[i]);
			float cW = viewPort.right*surWidth;
			float cH = viewPort.bottom*surHeight;
			GLES20.glViewport((int)(viewPort.left*surWidth), (int)(viewPort.top*surHeight), (int)(cW), (int)(cH));
			curOverlay.draw();
			// The mask gets the part's aspect with its longer side as 1; for example, a 600x300
			// part gives (0.5, 1).
			if(cW>cH)
				maskOverlay.setWH(cH/cW,1.f);
			else
				maskOverlay.setWH(1.f,cW/cH);
			// Scaling by surWidth/cW keeps the corner radius a fixed share of the surface width;
			// for example, 0.02 on a 540-wide part of a 1080-wide surface becomes 0.04.
			maskOverlay.setRadius(borderRadius*surWidth/cW);
			maskOverlay.draw();
        }
	}

	public float getBorderRadius() {
		return borderRadius;
	}

	/**
	 * Gives a 1-based progress label such as " 2/4".
	 */
	public String getCurIndexLabel(){
    	return " "+(curIndex+1)+"/"+grid.getPartCount();
	}

    @Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
    	// The overlays are created before calling super, so the parent finds curOverlay already
    	// set and does not make a plain CameraOverlay.
    	surfaceBgOverlay = new BackgroundOverlay();
		maskOverlay = new MaskOverlay();
		curOverlay = new CollageCameraOverlay();
		super.curOverlay = curOverlay;
		super.onSurfaceCreated(gl, config);
		// Textures from the old context are gone, so the next capture must not try to delete any
		// slot.
		Arrays.fill(textureIds, 0);
		// With at most eight units, parts use units 2 to 7; otherwise they use units 7 to 17. The
		// remaining entries stay 0.
		if (maxNumOfText<=8) {
			textIds[0] = 2;
			textIds[1] = 3;
			textIds[2] = 4;
			textIds[3] = 5;
			textIds[4] = 6;
			textIds[5] = 7;
		}else {
			textIds[0] = 7;
			textIds[1] = 8;
			textIds[2] = 9;
			textIds[3] = 10;
			textIds[4] = 11;
			textIds[5] = 12;
			textIds[6] = 13;
			textIds[7] = 14;
			textIds[8] = 15;
			textIds[9] = 16;
			textIds[10] = 17;
		}
    }

	public void resetIndex(){
		curIndex = 0;
	}

	public void setBorderRadius(float radius) {
		borderRadius = radius;
	}

	@Override
	public void setOperation(final IOperation [] ops) {
		if(ops!=null) {
			// ops[1] is taken as the layout. A different layout discards the captured parts and
			// restarts at part 0.
			if (grid != ops[1]) {
				releaseBitmaps();
				curIndex = 0;
				grid = (ILayout) ops[1];
				updateBorderWidth();
			}
		}
		if(curOverlay!=null) {
			// On the GL thread, the overlay gets the operations, the crop is recomputed and the
			// captured textures are rebound.
			queueEvent(new Runnable() {
				@Override
				public void run() {
					curOverlay.setOperations(ops);
					computeFillRatio();
					bindTextures();
				}
			});
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		Utils.printLog(TAG,"surfaceDestroyed Start");
		// Bitmaps are recycled before the surface goes away, and capturing restarts at part 0.
		releaseBitmaps();
		curIndex = 0;
		super.surfaceDestroyed(holder);
		Utils.printLog(TAG,"surfaceDestroyed End");
	}
	public void updateBackground(final int color) {
    	if(surfaceBgOverlay!=null) {
    		// The top byte selects the kind. A 0 applies the color to the background and mask at
    		// once, and a 1 uses the low 24 bits as a pattern index applied on the GL thread; for
    		// example, 0x01000003 selects pattern 3. Other values are ignored, and nothing happens
    		// before onSurfaceCreated creates the overlays.
    		int type = (color >> 24) & 0xFF;
			if(type==0) {
				surfaceBgOverlay.setColor(color);
				maskOverlay.setColor(color);
				requestRender();
			}else if(type==1) {
				queueEvent(new Runnable() {
					@Override
					public void run() {
						surfaceBgOverlay.setOperations(new IOperation[]{(IOperation) patterns.get(color & 0xFFFFFF)});
						maskOverlay.setOperations(new IOperation[]{(IOperation) patterns.get(color & 0xFFFFFF)});
						requestRender();
					}
				});
			}
		}
	}
	public void updateBorderWidth() {
        // Reads the border width preference, defaulting to 0.02, and rebuilds the layout parts;
        // grid must already be set.
        float borderWidth =  CfManager.getInstantce().getPrefValue("PREF_COLLAGE_CAMERA_BG_BORDER_WIDTH", 0.02f);
		grid.setBorderWidth(borderWidth);
		grid.updateParts();
    }
}
