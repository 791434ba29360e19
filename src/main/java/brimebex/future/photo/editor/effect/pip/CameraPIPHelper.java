/*
 * Extends the camera base helper with a choice of blender operations drawn on a BlenderCameraGLSV
 * surface. The constructor builds the blender list and restores the chosen blender index and the
 * half-effect flag from CfManager preferences. Each is written back when the user changes it.
 * Half-effect toggles call updateOperations, which puts the current effect, blender and frame in
 * order on the surface.
 */
package brimebex.future.photo.editor.effect.pip;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import brimebex.future.photo.editor.R;
import brimebex.future.photo.editor.mirrorphoto.corephoto.CameraBaseActivity;
import brimebex.future.photo.editor.mirrorphoto.corephoto.helper.CameraBaseHelper;
import brimebex.future.photo.editor.mirrorphoto.corephoto.support.CfManager;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.BlenderCameraGLSV;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.CameraGLSV;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.IOperation;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.blender.B1;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.blender.BlenderHRect;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.blender.IBlender;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CameraPIPHelper extends CameraBaseHelper {

	/**
	 * Operation-list type used for the blender list; onOperationClick compares curOpType with it.
	 */
	private static final int OP_TYPE_BLENDER = 101;
	private static final String PREF_BLENDER_ID = "PREF_BLENDER_ID";
	private static final String PREF_BLENDER_EFFECT_HALF = "PREF_BLENDER_EFFECT_HALF";

	/**
	 * Blenders in loadBlenders order; the index saved under PREF_BLENDER_ID is a position here, so
	 * reordering this list changes which blender a saved value selects.
	 */
	private List blenders;
	private IOperation curBlender;

	public CameraPIPHelper(CameraBaseActivity activity) {
		super(activity);

		this.blenders = this.loadBlenders();

		// Default is 1 (BlenderHRect); a saved index at or past the list size, e.g. 5 with two
		// blenders, falls back to 1.
		int blenderId = CfManager.getInstantce().getPrefValue(PREF_BLENDER_ID, 1);
		if (blenderId >= this.blenders.size()) {
			blenderId = 1;
		}
		this.curBlender = (IOperation) this.blenders.get(blenderId);

		this.enableHalfEffect = true;
		this.halfEffect = CfManager.getInstantce().getPrefValue(PREF_BLENDER_EFFECT_HALF, true);

	}

	private List loadBlenders() {
		List temp = new ArrayList();
		temp.add(new B1());
		temp.add(new BlenderHRect());

		Iterator it = temp.iterator();
		while (it.hasNext()) {
			// Every entry is cast to IBlender here and in updateOperations, so only IBlender
			// implementations may be added.
			IBlender item = (IBlender) it.next();
			item.setCamera(true);
		}

		return temp;
	}

	@Override
	protected void createSurfaceView() {
		mSurfaceView = new BlenderCameraGLSV(activity, this);
	}


	@Override
	public void onBtnClick(int btnId) {

		if (btnId == R.id.camera_r1_btn) {
			// The list switches only after the modal's dismiss animation ends; curOpIndex marks
			// the current blender within the list being shown.
			this.dismissViewModal(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					curOpIndex = blenders.indexOf(curBlender);
					curOps = blenders;
					showOperationList(OP_TYPE_BLENDER);
				}
			});
		} else {
			super.onBtnClick(btnId);
		}
	}

	@Override
	protected void onHalfEffectChange(boolean newHalf) {
		this.halfEffect = newHalf;
		CfManager.getInstantce().setPrefValue(PREF_BLENDER_EFFECT_HALF, newHalf);

		this.updateOperations();
	}

	@Override
	protected void onOperationClick(int index) {
		IOperation op = (IOperation) this.curOps.get(index);

		switch (this.curOpType) {
			case OP_TYPE_BLENDER:
				this.curBlender = op;
				CfManager.getInstantce().setPrefValue(PREF_BLENDER_ID, index);
				break;
		}

		super.onOperationClick(index);
	}

	@Override
	public void updateOperations() {
		((IBlender) this.curBlender).setHalfEffect(this.halfEffect);
		// With half effect on, the effect runs before the blender; with it off, the blender runs
		// first; the frame comes last in both orders.
		if (this.halfEffect) {
			mSurfaceView.setOperation(new IOperation[]{this.curEffect, this.curBlender, this.curFrame});
		} else {
			mSurfaceView.setOperation(new IOperation[]{this.curBlender, this.curEffect, this.curFrame});
		}
	}

}
