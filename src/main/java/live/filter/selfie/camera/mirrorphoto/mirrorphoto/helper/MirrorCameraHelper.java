/*
 * Drives the mirror camera: it keeps a fixed list of 22 mirror operations, restores the chosen one
 * and the half-effect flag from preferences, and hands the surface view an ordered chain of
 * effect, mirror and frame. The camera_r1_btn click closes the current modal and, when its
 * animation ends, opens the mirror grid; a pick there sets curMirror and saves its list position.
 * The half-effect toggle saves its flag and calls updateOperations, which decides whether the
 * effect runs before or after the mirror.
 */
package live.filter.selfie.camera.mirrorphoto.mirrorphoto.helper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import live.filter.selfie.camera.R;
import live.filter.selfie.camera.mirrorphoto.corephoto.helper.CameraBaseHelper;
import live.filter.selfie.camera.mirrorphoto.corephoto.support.CfManager;
import live.filter.selfie.camera.mirrorphoto.corephoto.surface.operation.IOperation;
import live.filter.selfie.camera.mirrorphoto.mirrorphoto.surface.operation.mirror.AbstractMirror;
import live.filter.selfie.camera.mirrorphoto.mirrorphoto.surface.operation.mirror.DUMirror;
import live.filter.selfie.camera.mirrorphoto.mirrorphoto.surface.operation.mirror.IMirror;
import live.filter.selfie.camera.mirrorphoto.mirrorphoto.surface.operation.mirror.LRMirror;
import live.filter.selfie.camera.mirrorphoto.mirrorphoto.surface.operation.mirror.LuRd;
import live.filter.selfie.camera.mirrorphoto.mirrorphoto.surface.operation.mirror.M1;
import live.filter.selfie.camera.mirrorphoto.mirrorphoto.surface.operation.mirror.R41;
import live.filter.selfie.camera.mirrorphoto.mirrorphoto.surface.operation.mirror.R42;
import live.filter.selfie.camera.mirrorphoto.mirrorphoto.surface.operation.mirror.R43;
import live.filter.selfie.camera.mirrorphoto.mirrorphoto.surface.operation.mirror.R44;
import live.filter.selfie.camera.mirrorphoto.mirrorphoto.surface.operation.mirror.RLMirror;
import live.filter.selfie.camera.mirrorphoto.mirrorphoto.surface.operation.mirror.Repeat16;
import live.filter.selfie.camera.mirrorphoto.mirrorphoto.surface.operation.mirror.Repeat4;
import live.filter.selfie.camera.mirrorphoto.mirrorphoto.surface.operation.mirror.Repeat61;
import live.filter.selfie.camera.mirrorphoto.mirrorphoto.surface.operation.mirror.Repeat62;
import live.filter.selfie.camera.mirrorphoto.mirrorphoto.surface.operation.mirror.Repeat9;
import live.filter.selfie.camera.mirrorphoto.mirrorphoto.surface.operation.mirror.RepeatH3;
import live.filter.selfie.camera.mirrorphoto.mirrorphoto.surface.operation.mirror.RepeatH4;
import live.filter.selfie.camera.mirrorphoto.mirrorphoto.surface.operation.mirror.RepeatLR2;
import live.filter.selfie.camera.mirrorphoto.mirrorphoto.surface.operation.mirror.RepeatUD2;
import live.filter.selfie.camera.mirrorphoto.mirrorphoto.surface.operation.mirror.RepeatV3;
import live.filter.selfie.camera.mirrorphoto.mirrorphoto.surface.operation.mirror.RepeatV4;
import live.filter.selfie.camera.mirrorphoto.mirrorphoto.surface.operation.mirror.UDMirror;
import live.filter.selfie.camera.mirrorphoto.mirrorphoto.surface.operation.mirror.UlDr;
import live.filter.selfie.camera.mirrorphoto.photolib.CameraBaseActivity;
import live.filter.selfie.camera.mirrorphoto.photolib.CameraSettingsActivity;
import live.filter.selfie.camera.mirrorphoto.photolib.GalleryActivity;

public class MirrorCameraHelper extends CameraBaseHelper {

	/**
	 * Operation-type code for the mirror grid; onBtnClick passes it to showOperationGrid and
	 * onOperationClick matches curOpType against it.
	 */
	private static final int OP_TYPE_MIRROR = 101;

	/**
	 * All mirror operations from loadMirrors; a mirror's list position is the number stored under
	 * PREF_MIRROR_ID.
	 */
	protected List mirrors = null;
	/**
	 * Mirror now applied, taken from mirrors, so indexOf on that list yields its grid position.
	 */
	private IOperation curMirror;

	/**
	 * Reads the saved mirror position (default 1) and resets it to 1 when it is at or past the
	 * list size, e.g. a saved 30 against 22 entries gives the LRMirror at index 1; the half-effect
	 * flag defaults to true.
	 */
	public MirrorCameraHelper(CameraBaseActivity activity) {
		super(activity);
		enableHalfEffect = true;
		mirrors = loadMirrors();
		int mirrorId = CfManager.getInstantce().getPrefValue("PREF_MIRROR_ID", 1);
		if (mirrorId >= mirrors.size())mirrorId=1;
		curMirror = (IOperation)mirrors.get(mirrorId);
		halfEffect = CfManager.getInstantce().getPrefValue("PREF_EFFECT_HALF", true);
	}

	/**
	 * Builds fresh mirror instances in a fixed order; the order is part of the saved state, since
	 * preferences store positions, so inserting or reordering entries changes which mirror a saved
	 * value selects.
	 */
	public static List loadMirrors() {
		List returns = new ArrayList();

		returns.add(new M1());
		returns.add(new LRMirror());
		returns.add(new RLMirror());

		returns.add(new RepeatV3());
		returns.add(new RepeatH3());
		returns.add(new RepeatV4());
		returns.add(new RepeatH4());

		returns.add(new UDMirror());
		returns.add(new DUMirror());
		returns.add(new R41());
		returns.add(new R42());
		returns.add(new R43());
		returns.add(new R44());
		returns.add(new LuRd());
		returns.add(new UlDr());

		returns.add(new RepeatLR2());
		returns.add(new RepeatUD2());
		returns.add(new Repeat4());
		returns.add(new Repeat61());
		returns.add(new Repeat62());
		returns.add(new Repeat9());
		returns.add(new Repeat16());

		// Numbers the mirrors 0 to 21 by list position and flags each one for camera use.
		int index = 0;
		for (Object op : returns) {
			((IMirror) op).setIndex(index++);
			((IMirror) op).setIsCamera(true);
		}
		return returns;
	}

	@Override
	protected void goCameraSettings() {
		Intent intent = new Intent(activity, CameraSettingsActivity.class);
		intent.putExtra("INTENT_CAMERA_SETTINGS", 1);
		activity.startActivity(intent);
	}

	@Override
	protected void goGallery(File selected) {
		Intent intent = new Intent(activity, GalleryActivity.class);
		intent.putExtra("INTENT_FILE", selected);
		activity.startActivity(intent);
	}

	@Override
	public void onBtnClick(int id) {
		// The grid setup runs only after the modal's dismiss animation ends; curOps and curOpIndex
		// are set first so the grid opens on the mirror list at the current mirror's position.
		if (id == R.id.camera_r1_btn) {
			dismissViewModal(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					curOpIndex = mirrors.indexOf(curMirror);
					curOps = mirrors;
					showOperationGrid(OP_TYPE_MIRROR);
				}
			});
			// Returning here keeps the base class from also handling this button.
			return;
		}
		super.onBtnClick(id);
	}

	/**
	 * Saves the toggle under PREF_EFFECT_HALF, which both mirror helpers read at construction,
	 * then rebuilds the operation chain at once.
	 */
	@Override
	protected void onHalfEffectChange(boolean isChecked) {
		halfEffect = isChecked;
		CfManager.getInstantce().setPrefValue("PREF_EFFECT_HALF", isChecked);
		updateOperations();
	}

	/**
	 * Only mirror picks are stored here, as the clicked position under PREF_MIRROR_ID; every type,
	 * mirror included, then goes through the base handling.
	 */
	@Override
	protected void onOperationClick(int position) {
		IOperation selected = (IOperation) curOps.get(position);
		switch (curOpType) {
		case OP_TYPE_MIRROR:
			curMirror = selected;
			CfManager.getInstantce().setPrefValue("PREF_MIRROR_ID", position);
			break;
		}
		super.onOperationClick(position);
	}

	/**
	 * The flag is passed to the mirror first; halfEffect true puts the effect ahead of the mirror,
	 * false puts the mirror first, and curFrame is last either way. The cast needs each mirror to
	 * extend AbstractMirror.
	 */
	@Override
	public void updateOperations() {
		((AbstractMirror) curMirror).setHalfEffect(halfEffect);
		if (halfEffect) {
			mSurfaceView.setOperation(new IOperation[] { curEffect, curMirror, curFrame });
		} else {
			mSurfaceView.setOperation(new IOperation[] { curMirror, curEffect, curFrame });
		}
	}
}
