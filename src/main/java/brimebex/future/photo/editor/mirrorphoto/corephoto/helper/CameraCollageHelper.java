/*
 * Drives a grid-collage camera screen on top of CameraBaseHelper. Grid layouts come from
 * TemplateGenerator and are combined with the current effect into the operation array the
 * CollageCameraGLSV renders. Menu buttons open the grid picker or a frame menu only after the open
 * modal's dismiss animation ends. That menu edits border width, border radius, a solid colour or a
 * pattern background. The chosen grid position, border values and background are saved as
 * preferences, so the same layout returns on the next launch. Background values below 0x1000000
 * are plain RGB colours, and values from 0x1000000 up are pattern indexes.
 */
package brimebex.future.photo.editor.mirrorphoto.corephoto.helper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.view.View;

import brimebex.future.photo.editor.R;
import brimebex.future.photo.editor.effect.utils.Utils;
import brimebex.future.photo.editor.mirrorphoto.corephoto.CameraBaseActivity;
import brimebex.future.photo.editor.mirrorphoto.corephoto.CameraSettingsActivity;
import brimebex.future.photo.editor.mirrorphoto.corephoto.GalleryActivity;
import brimebex.future.photo.editor.mirrorphoto.corephoto.support.CfManager;
import brimebex.future.photo.editor.mirrorphoto.corephoto.support.HelperUtils;
import brimebex.future.photo.editor.mirrorphoto.corephoto.support.TemplateGenerator;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.CameraGLSV;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.CollageCameraGLSV;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.IOperation;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.OriginalOperation;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Lets the collage camera pick a grid layout, frame style and background, and persists each
 * choice; the numbers 101, 201 and 202 are curOpType values this class checks in its callbacks.
 */
public class CameraCollageHelper extends CameraBaseHelper {
	private static final int OP_TYPE_GRID = 101;
	private static final int TYPE_BG_BORDER_WIDTH = 201;
	private static final int TYPE_BG_BORDER_RADIUS = 202;
	private IOperation curGrid;
	private List patterns;
	private List grids;
	/**
	 * The saved grid position defaults to 27 and falls back to 0 when it is past the end of the
	 * grid list, so a shorter list cannot cause an out-of-range lookup.
	 */
	public CameraCollageHelper(final CameraBaseActivity activity) {
		super(activity);
		enableHalfEffect = false;
		grids = loadCollageOperations(true);
		int gridId = CfManager.getInstantce().getPrefValue("PREF_COLLAGE_CAMERA_GRID_ID", 27);
		if (gridId >= grids.size())
			gridId = 0;
		curGrid = (IOperation) grids.get(gridId);
		patterns = HelperUtils.loadPatterns(0);
		cameraMenuNames = activity.getResources().getStringArray(R.array.collageCameraMenuList);
	}
	
	/**
	 * Appends the grids of template groups 1 to 5 in that order; saved grid positions index into
	 * this combined list, so changing the order shifts every stored selection.
	 */
	private List loadCollageOperations(boolean includeDefaultOp) {
		List result = new ArrayList();
		for(int i = 1; i <= 5; i ++){
			result.addAll(TemplateGenerator.loadGrids(i));
		}
		return result;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void updateOperations(){
		mSurfaceView.setOperation(new IOperation[]{curEffect, curGrid});
	}
	
	@Override
	protected void createSurfaceView() {
		mSurfaceView = new CollageCameraGLSV(activity, this);
	}
	
	@Override
	public void onSurfaceCreated() {
		if(mSurfaceView.getMaxNumOfText() <= 8){
			effects = new ArrayList();
			effects.add(new OriginalOperation(""));
			curEffect = (IOperation) effects.get(0);
			grids = loadCollageOperations(false);
		}
		updateOperations();
		int color = CfManager.getInstantce().getPrefValue("PREF_COLLAGE_CAMERA_BG_COLOR", 16777232);
		((CollageCameraGLSV) mSurfaceView).updateBackground(color);
	} 
	
	@Override
	public void onActivityResume(final Camera camera) {
		super.onActivityResume(camera);
		((CollageCameraGLSV)mSurfaceView).resetIndex();
		
	}
	
	@Override
	public void onBtnClick(int btnId) {
		if(btnId == R.id.camera_r1_btn){
			dismissViewModal(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					// Preselects the current grid in the picker through its index in the grids
					// list.
					curOpIndex = grids.indexOf(curGrid);
					curOps = grids;
					showOperationGrid(OP_TYPE_GRID);
				}
			});
		}else if(btnId == R.id.camera_frame_btn){
			dismissViewModal(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					showConfigMenu(8);
				}
			});
			
		}else{
			super.onBtnClick(btnId);
		}
	}
	
	@Override
	protected void onOperationClick(final int position) {
		if(curOpType == OP_TYPE_GRID){
			curGrid = (IOperation) grids.get(position);
			CfManager.getInstantce().setPrefValue("PREF_COLLAGE_CAMERA_GRID_ID", position);
			super.dismissViewModal();
		}else if (curOpType == 7){
			// pattern backgrounds are stored as 0x1000000 + pattern index
			int backgroundColor = (16777216 + position);
			CfManager.getInstantce().setPrefValue("PREF_COLLAGE_CAMERA_BG_COLOR", backgroundColor);
			((CollageCameraGLSV) mSurfaceView).updateBackground(backgroundColor);
		}
		super.onOperationClick(position);
	}
	
	@Override
	protected void onConfigClick(final int position) {
		if(curOpType == 8){
			switch (position) {
			case 0:
				dismissViewModal(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(Animator animation) {
						float width = CfManager.getInstantce().getPrefValue("PREF_COLLAGE_CAMERA_BG_BORDER_WIDTH", 0.02f);
						// The slider position is the stored value divided by 0.2, the inverse of
						// onProgressChanged. For example, the default width 0.02 shows as 0.1, and
						// moving the slider to 0.1 stores 0.02 again.
						showOperationSb(TYPE_BG_BORDER_WIDTH, R.array.collageBorderWidth, width /0.2f);
					}
				});
				break;
			case 1:
				dismissViewModal(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(Animator animation) {
						float radius = ((CollageCameraGLSV)mSurfaceView).getBorderRadius();
						showOperationSb(TYPE_BG_BORDER_RADIUS, R.array.collageBorderRadius, radius / 0.2f);
					}
				});
				break;
			case 2:
				dismissViewModal(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(Animator animation) {
						showColorPickDialog(0xffffff);
					}
				});
				break;
			case 3:
				dismissViewModal(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(Animator animation) {
						curOps = patterns;
						showOperationGrid(7);
					}
				});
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
			Utils.printLog("CameraBaseHelper", value + "");
			((CollageCameraGLSV) mSurfaceView).updateBorderWidth();
			mSurfaceView.requestRender();
		}else if(curOpType == TYPE_BG_BORDER_RADIUS){
			float value = 0.2f * progress;
			((CollageCameraGLSV)mSurfaceView).setBorderRadius(value);
			CfManager.getInstantce().setPrefValue("PREF_COLLAGE_CAMERA_BG_BORDER_RADIUS", value);
		}
	}

	@Override
	protected void onColorChanged(int color) {
		// Dropping the alpha byte keeps every picked colour at or below 0xFFFFFF, below the
		// 0x1000000 base that marks pattern indexes. For example, opaque red 0xFFFF0000 is stored
		// as 0xFF0000.
		color = 0xffffff & color;
		CfManager.getInstantce().setPrefValue("PREF_COLLAGE_CAMERA_BG_COLOR", color);
		((CollageCameraGLSV) mSurfaceView).updateBackground(color);
	}
	
	@Override
	public void randomOperations() {
		dismissViewModal();
		if(CfManager.getInstantce().getPrefValue("PREF_RANDOM_EFFECT", false))
			if(effects.size() > 0){
				curEffect = getRandomOperation(new List[]{effects});
			}
		curGrid = getRandomOperation(new List[]{grids});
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
		((CollageCameraGLSV) mSurfaceView).updateBackground(backgroundColor);
		super.randomOperations();
	}
	
	@Override
	protected void processImageReady(final Bitmap result) {
		if(result == null){
			hideBusyLayer();
			if(CfManager.getInstantce().getPrefValue("PREF_CAPTURE_N", true)){
				if(CfManager.getInstantce().getPrefValue("PREF_RANDOM_EFFECT", false)){
					if(effects.size() > 0){
						curEffect = getRandomOperation(new List[]{effects});
					}
					updateOperations();
				}
				capturePicture();
			}
		}else{
			super.processImageReady(result);
			((CollageCameraGLSV)mSurfaceView).resetIndex();
		}
		
	}
	
	@Override
	protected void goGallery(final File imageFile) {
		Intent intent = new Intent(activity, GalleryActivity.class);
		intent.putExtra("INTENT_FILE", imageFile);
		activity.startActivity(intent);
	}
	
	@Override
	protected void goCameraSettings() {
		Intent intent = new Intent(activity, CameraSettingsActivity.class);
		intent.putExtra("INTENT_CAMERA_SETTINGS", CameraSettingsActivity.MODE_COLLAGE);
		activity.startActivity(intent);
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
