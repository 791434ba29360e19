/*
 * Drives mirror layouts on the live camera preview. The constructor builds 22 mirror operations,
 * then restores the saved mirror into curMirror and the half-effect flag into halfEffect from
 * CfManager. Pressing the r1 button opens the mirror grid, and a grid click stores the picked
 * mirror and its index before the base handling runs. updateOperations hands effect, mirror and
 * frame to the camera surface in an order chosen by halfEffect, and runs again whenever that flag
 * changes.
 */
package brimebex.future.photo.editor.mirrorphoto.mirrorphoto.helper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;

import brimebex.future.photo.editor.R;
import brimebex.future.photo.editor.mirrorphoto.corephoto.helper.CameraBaseHelper;
import brimebex.future.photo.editor.mirrorphoto.corephoto.support.CfManager;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.CameraGLSV;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.IOperation;
import brimebex.future.photo.editor.mirrorphoto.mirrorphoto.surface.operation.mirror.AbstractMirror;
import brimebex.future.photo.editor.mirrorphoto.mirrorphoto.surface.operation.mirror.DUMirror;
import brimebex.future.photo.editor.mirrorphoto.mirrorphoto.surface.operation.mirror.IMirror;
import brimebex.future.photo.editor.mirrorphoto.mirrorphoto.surface.operation.mirror.LRMirror;
import brimebex.future.photo.editor.mirrorphoto.mirrorphoto.surface.operation.mirror.LuRd;
import brimebex.future.photo.editor.mirrorphoto.mirrorphoto.surface.operation.mirror.M1;
import brimebex.future.photo.editor.mirrorphoto.mirrorphoto.surface.operation.mirror.R41;
import brimebex.future.photo.editor.mirrorphoto.mirrorphoto.surface.operation.mirror.R42;
import brimebex.future.photo.editor.mirrorphoto.mirrorphoto.surface.operation.mirror.R43;
import brimebex.future.photo.editor.mirrorphoto.mirrorphoto.surface.operation.mirror.R44;
import brimebex.future.photo.editor.mirrorphoto.mirrorphoto.surface.operation.mirror.RLMirror;
import brimebex.future.photo.editor.mirrorphoto.mirrorphoto.surface.operation.mirror.Repeat16;
import brimebex.future.photo.editor.mirrorphoto.mirrorphoto.surface.operation.mirror.Repeat4;
import brimebex.future.photo.editor.mirrorphoto.mirrorphoto.surface.operation.mirror.Repeat61;
import brimebex.future.photo.editor.mirrorphoto.mirrorphoto.surface.operation.mirror.Repeat62;
import brimebex.future.photo.editor.mirrorphoto.mirrorphoto.surface.operation.mirror.Repeat9;
import brimebex.future.photo.editor.mirrorphoto.mirrorphoto.surface.operation.mirror.RepeatH3;
import brimebex.future.photo.editor.mirrorphoto.mirrorphoto.surface.operation.mirror.RepeatH4;
import brimebex.future.photo.editor.mirrorphoto.mirrorphoto.surface.operation.mirror.RepeatLR2;
import brimebex.future.photo.editor.mirrorphoto.mirrorphoto.surface.operation.mirror.RepeatUD2;
import brimebex.future.photo.editor.mirrorphoto.mirrorphoto.surface.operation.mirror.RepeatV3;
import brimebex.future.photo.editor.mirrorphoto.mirrorphoto.surface.operation.mirror.RepeatV4;
import brimebex.future.photo.editor.mirrorphoto.mirrorphoto.surface.operation.mirror.UDMirror;
import brimebex.future.photo.editor.mirrorphoto.mirrorphoto.surface.operation.mirror.UlDr;
import brimebex.future.photo.editor.mirrorphoto.photolib.CameraBaseActivity;
import brimebex.future.photo.editor.mirrorphoto.photolib.CameraSettingsActivity;
import brimebex.future.photo.editor.mirrorphoto.photolib.GalleryActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MirrorCameraHelper extends CameraBaseHelper
{
	/**
	 * Grid type passed to showOperationGrid and checked against curOpType when a grid item is
	 * clicked.
	 */
	private static final int OP_TYPE_MIRROR = 101;
	private IOperation curMirror;
	/**
	 * Each mirror's list position equals the index setIndex gives it, and it is the value stored
	 * under PREF_MIRROR_ID.
	 */
	protected List mirrors;
	
	public MirrorCameraHelper(CameraBaseActivity cameraBaseActivity)
	{
		super(cameraBaseActivity);
		enableHalfEffect = true;
		mirrors = loadMirrors();
		// The saved index defaults to 1, the LRMirror entry. A stored value at or past the list
		// size, such as 25 with 22 mirrors, is reset to 1.
		int i = CfManager.getInstantce().getPrefValue("PREF_MIRROR_ID",1);
		if (i >= mirrors.size())
			i = 1;
		curMirror = (IOperation)mirrors.get(i);
		halfEffect = CfManager.getInstantce().getPrefValue("PREF_EFFECT_HALF",true);
	}
	
	/**
	 * Static and rebuilt on every call, so each caller gets fresh mirror objects. The loop numbers
	 * them by position, from M1 as 0 through Repeat16 as 21, and flags each one as a camera
	 * mirror.
	 */
	public static List loadMirrors()
	{
		int j = 0;
		ArrayList arraylist = new ArrayList();
		arraylist.add(new M1());
		arraylist.add(new LRMirror());
		arraylist.add(new RLMirror());
		arraylist.add(new RepeatV3());
		arraylist.add(new RepeatH3());
		arraylist.add(new RepeatV4());
		arraylist.add(new RepeatH4());
		arraylist.add(new UDMirror());
		arraylist.add(new DUMirror());
		arraylist.add(new R41());
		arraylist.add(new R42());
		arraylist.add(new R43());
		arraylist.add(new R44());
		arraylist.add(new LuRd());
		arraylist.add(new UlDr());
		arraylist.add(new RepeatLR2());
		arraylist.add(new RepeatUD2());
		arraylist.add(new Repeat4());
		arraylist.add(new Repeat61());
		arraylist.add(new Repeat62());
		arraylist.add(new Repeat9());
		arraylist.add(new Repeat16());
		Iterator iterator = arraylist.iterator();
		while (iterator.hasNext())
		{
			IOperation ioperation = (IOperation)iterator.next();
			int i = j + 1;
			((IMirror)ioperation).setIndex(j);
			((IMirror)ioperation).setIsCamera(true);
			j = i;
		}
		return arraylist;
	}
	protected void goCameraSettings()
	{
		Intent intent = new Intent(activity, CameraSettingsActivity.class);
		intent.putExtra("INTENT_CAMERA_SETTINGS", CameraSettingsActivity.MODE_DEFAULT);
		activity.startActivity(intent);
	}
	/**
	 * File implements Serializable, so it is sent to the gallery as a serializable INTENT_FILE
	 * extra.
	 */
	protected void goGallery(File file)
	{
		Intent intent = new Intent(activity, GalleryActivity.class);
		intent.putExtra("INTENT_FILE", file);
		activity.startActivity(intent);
	}
	/**
	 * Only the r1 button is handled here, and other ids go to the base helper. curOps and
	 * curOpIndex are set in the dismiss animation's end callback, just before the grid opens.
	 * curOpIndex is the current mirror's position, for example 1 for LRMirror.
	 */
	public void onBtnClick(int i)
	{
		if(i == R.id.camera_r1_btn){
			dismissViewModal(new AnimatorListenerAdapter() {
				public void onAnimationEnd(Animator animator) {
					curOpIndex = mirrors.indexOf(curMirror);
					curOps = mirrors;
					showOperationGrid(OP_TYPE_MIRROR);
				}
			});
		}else{
			super.onBtnClick(i);
		}
	}
	/**
	 * Stores the flag in memory and in preferences, then rebuilds the surface's operation chain.
	 */
	protected void onHalfEffectChange(boolean enable)
	{
		halfEffect = enable;
		CfManager.getInstantce().setPrefValue("PREF_EFFECT_HALF", enable);
		updateOperations();
	}
	/**
	 * The mirror changes and its index is saved only while curOpType is the mirror grid; other
	 * grid types get only the base handling. Saving opIndex works because grid positions are the
	 * same as positions in the mirrors list.
	 */
	protected void onOperationClick(int opIndex)
	{
		IOperation operation = (IOperation)curOps.get(opIndex);
		switch (curOpType)
		{
			case OP_TYPE_MIRROR:
				curMirror = operation;
				CfManager.getInstantce().setPrefValue("PREF_MIRROR_ID", opIndex);
				break;
		}
		super.onOperationClick(opIndex);
	}
	/**
	 * The mirror receives the flag first. With half effect on, the array is effect, mirror, frame.
	 * With it off, mirror and effect swap places, and the frame stays last.
	 */
	public void updateOperations()
	{
		((AbstractMirror)curMirror).setHalfEffect(halfEffect);
		if (halfEffect)
		{
			CameraGLSV glsv = mSurfaceView;
			IOperation operations[] = new IOperation[3];
			operations[0] = curEffect;
			operations[1] = curMirror;
			operations[2] = curFrame;
			glsv.setOperation(operations);
			return;
		} else
		{
			CameraGLSV glsv = mSurfaceView;
			IOperation operations[] = new IOperation[3];
			operations[0] = curMirror;
			operations[1] = curEffect;
			operations[2] = curFrame;
			glsv.setOperation(operations);
			return;
		}
	}
}
