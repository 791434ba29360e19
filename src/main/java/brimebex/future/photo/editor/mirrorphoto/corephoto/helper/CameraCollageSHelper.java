/*
 * Drives a curve-collage camera screen. The layout is a curve template handed to
 * CollageCameraSGLSV through setCollage, while updateOperations passes only the effect. The
 * selected layout, border width and background are kept in the same preference keys the grid
 * collage helper uses. Stored positions are clamped against this helper's own curve list. Captured
 * bitmaps are rotated to match the activity's orientation and written to outputFile. The file is
 * then either opened in the gallery or returned to the calling activity, and a new timestamped
 * file is prepared for the next capture.
 */
package brimebex.future.photo.editor.mirrorphoto.corephoto.helper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import brimebex.future.photo.editor.R;
import brimebex.future.photo.editor.mirrorphoto.corephoto.CameraBaseActivity;
import brimebex.future.photo.editor.mirrorphoto.corephoto.support.AppUtils;
import brimebex.future.photo.editor.mirrorphoto.corephoto.support.CfManager;
import brimebex.future.photo.editor.mirrorphoto.corephoto.support.HelperUtils;
import brimebex.future.photo.editor.mirrorphoto.corephoto.support.TemplateGenerator;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.CameraGLSV;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.CollageCameraSGLSV;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.IOperation;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.collage.curve.ICurve;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.effect.NoEffect;

import java.io.File;
import java.util.List;
import java.util.Random;

public class CameraCollageSHelper extends CameraBaseHelper {
	private static final int OP_TYPE_CURVE = 101;
	private static final int TYPE_BG_BORDER_WIDTH = 201;
	/**
	 * Holds the curve templates that saved positions and picker indexes refer to; the initializer
	 * runs after super(activity) and before the constructor body reads the saved position.
	 */
	private List layouts = TemplateGenerator.loadAllCurves(5);
	private IOperation curCurve;
	private List patterns;
	public CameraCollageSHelper(final CameraBaseActivity activity) {
		super(activity);
		// Shares the stored position key with the grid collage helper; a value of that list's size
		// or more falls back to layout 0.
		int gridId = CfManager.getInstantce().getPrefValue("PREF_COLLAGE_CAMERA_GRID_ID", 27);
		if (gridId >= layouts.size())
			gridId = 0;
		curCurve = (IOperation) layouts.get(gridId);
		patterns = HelperUtils.loadPatterns(0);
		cameraMenuNames = activity.getResources().getStringArray(R.array.collageSCameraMenuList);
	}
	
	@Override
	protected void createSurfaceView() {
		mSurfaceView = new CollageCameraSGLSV(activity, this);
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void updateOperations(){
		// At a getMaxNumOfText limit of 8 or fewer, the effect is forced to NoEffect on every
		// call, so randomly chosen effects never reach the renderer.
		if(mSurfaceView.getMaxNumOfText() <= 8){
			curEffect = new NoEffect();
		}
		mSurfaceView.setOperation(new IOperation[]{curEffect});
	}
	
	@Override
	public void onSurfaceChanged(int width, int height) {
		((CollageCameraSGLSV) mSurfaceView).setCollage((ICurve) curCurve);
	}
	
	@Override
	public void onSurfaceCreated() {
		super.onSurfaceCreated();
		int color = CfManager.getInstantce().getPrefValue("PREF_COLLAGE_CAMERA_BG_COLOR", 5536256);
		((CollageCameraSGLSV) mSurfaceView).updateBackground(color);
		// With the same limit, the effect button is hidden on the UI thread, since effects cannot
		// be used.
		if(mSurfaceView.getMaxNumOfText() <= 8){
			activity.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					CameraCollageSHelper.this.activity.findViewById(R.id.camera_effect_btn).setVisibility(View.INVISIBLE);
				}
			});
		}
	} 
	
	@Override
	public void onActivityResume(final Camera camera) {
		super.onActivityResume(camera);
		((CollageCameraSGLSV)mSurfaceView).resetIndex();
	}
	
	@Override
	public void onBtnClick(int btnId) {
		
		if(btnId == R.id.camera_r1_btn){
			curOpIndex = layouts.indexOf(curCurve);
			curOps = layouts;
			super.showOperationGrid(OP_TYPE_CURVE);
		}else if(btnId == R.id.camera_frame_btn){
			super.showConfigMenu(8);
		}else{
			super.onBtnClick(btnId);
		}
	}
	
	@Override
	protected void onOperationClick(final int position) {
		// A curve pick is pushed to the surface at once and saved by position; a pattern pick
		// (type 7) is stored as 0x1000000 plus its index.
		if(curOpType == OP_TYPE_CURVE){
			curCurve = (IOperation) layouts.get(position);
			CfManager.getInstantce().setPrefValue("PREF_COLLAGE_CAMERA_GRID_ID", position);
			((CollageCameraSGLSV) mSurfaceView).setCollage((ICurve) curCurve);
			super.dismissViewModal();
		}else if (curOpType == 7){
			// pattern backgrounds are stored as 0x1000000 + pattern index
			int backgroundColor = (16777216 + position);
			CfManager.getInstantce().setPrefValue("PREF_COLLAGE_CAMERA_BG_COLOR", backgroundColor);
			((CollageCameraSGLSV) mSurfaceView).updateBackground(backgroundColor);
		}
		super.onOperationClick(position);
	}
	
	@Override
	protected void onConfigClick(final int position) {
		if(curOpType == 8){
			// Positions are 0 for border width, 1 for solid colour and 2 for the pattern list;
			// this menu has no radius entry.
			switch (position) {
			case 0:
				float width = CfManager.getInstantce().getPrefValue("PREF_COLLAGE_CAMERA_BG_BORDER_WIDTH", 0.02f);
				// The slider starts at the stored width divided by 0.2, the inverse of the 0.2
				// times progress scaling in onProgressChanged; the default 0.02 starts the slider
				// at 0.1.
				showOperationSb(TYPE_BG_BORDER_WIDTH, R.array.collageBorderWidth, width /0.2f);
				break;
			case 1:
				dismissViewModal();
				showColorPickDialog(0xffffff);
				break;
			case 2:
				curOps = patterns;
				showOperationList(7);
				break;
			}
		} else {
			super.onConfigClick(position);
		}
	}
	
	@Override
	protected void onProgressChanged(float progress) {
		if(curOpType == TYPE_BG_BORDER_WIDTH){
			float value = 0.2f * progress;
			CfManager.getInstantce().setPrefValue("PREF_COLLAGE_CAMERA_BG_BORDER_WIDTH", value);
			((CollageCameraSGLSV) mSurfaceView).updateBorderWidth();
		}
	}

	@Override
	protected void onColorChanged(int color) {
		// Clearing alpha keeps solid colours at or below 0xFFFFFF, apart from the pattern codes
		// that start at 0x1000000.
		color = 0xffffff & color;
		CfManager.getInstantce().setPrefValue("PREF_COLLAGE_CAMERA_BG_COLOR", color);
		((CollageCameraSGLSV) mSurfaceView).updateBackground(color);
	}
	
	@Override
	public void randomOperations() {
		int backgroundColor;
		if(((int)(Math.random() * 2)) == 1)
			backgroundColor = 16777216 + (int) (Math.random() * patterns.size());
		else {
			Random random = new Random();
			backgroundColor = Color.argb(255, random.nextInt(256),
					 random.nextInt(256),  random.nextInt(256));
			backgroundColor = 0xffffff & backgroundColor;
		}
		CfManager.getInstantce().setPrefValue("PREF_COLLAGE_CAMERA_BG_COLOR", backgroundColor);
		((CollageCameraSGLSV) mSurfaceView).updateBackground(backgroundColor);
		curCurve = getRandomOperation(new List[]{layouts});
		((CollageCameraSGLSV) mSurfaceView).setCollage((ICurve) curCurve);
	}
	
	@Override
	protected void processImageReady(final Bitmap result) {
		try {
			if (result == null) {
				hideBusyLayer();
				if (CfManager.getInstantce().getPrefValue(
						"PREF_CAPTURE_N", true)) {
					if(CfManager.getInstantce().getPrefValue(
							"PREF_RANDOM_EFFECT", false)){
						if (effects.size() > 0){
							// Math.random() is below 1.0, so the index ranges from 0 to 16.
							int nextInt = (int) (17.0 * Math.random());
							curEffect = (IOperation) effects.get(nextInt);
						}
						updateOperations();
					}
					capturePicture();
				}
			} else {

				// rotate image if require to get portrait result
				final Bitmap rotatedBitmap = AppUtils
						.rotateImageIfRequired(result, activity.getOrientation());

				AppUtils.getInstantce().copyImageToFile(rotatedBitmap, outputFile);
				
				activity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						hideBusyLayer();
					}
				});
				// doneToFinish decides between staying in the camera and returning the saved file
				// to the calling activity with RESULT_OK.
				if (!doneToFinish) {
					if (CfManager.getInstantce().getPrefValue(
							"PREF_SHOW_AFTER_CAPTURE", true)) {
						// the gallery opens on the file just written, then a new name for the next capture
						goGallery(outputFile);
						// A fresh timestamped name keeps the next capture from overwriting the
						// file just written.
						outputFile = new File(AppUtils.getInstantce().getRootFolder(),
								AppUtils.getTimeStamp() + ".jpg");
					} else {
						// new output file for the next capture
						outputFile = new File(AppUtils.getInstantce().getRootFolder(), AppUtils.getTimeStamp()+ ".jpg");
					}
				} else { // return raw result

					// send result back
					Intent intent = new Intent();
					intent.putExtra("INTENT_FILE", outputFile);
					activity.setResult(Activity.RESULT_OK, intent);
					activity.finish();
				}
				((CollageCameraSGLSV)mSurfaceView).resetIndex();
			}
		} catch (Exception e) {
			// Any failure while rotating or saving is logged and shown as a toast. The busy layer
			// is hidden so the screen does not stay blocked, and a new output file is prepared
			// unless the activity is finishing.
			Log.e("CameraCollageSHelper", "processImageReady failed", e);
			activity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					hideBusyLayer();
					Toast.makeText(activity, "Image could not be saved", Toast.LENGTH_LONG).show();
				}
			});
			if (!doneToFinish) {
				outputFile = new File(AppUtils.getInstantce().getRootFolder(), AppUtils.getTimeStamp() + ".jpg");
			}
		}
	}
	@Override
	protected void capturePicture() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				activity.findViewById(R.id.process_tv).setVisibility(View.VISIBLE);
			}
		});
		mSurfaceView.requestToCapture();
	}
	
}
