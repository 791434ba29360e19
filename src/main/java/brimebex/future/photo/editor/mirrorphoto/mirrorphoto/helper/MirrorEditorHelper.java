/*
 * Adds mirror layouts to the still-photo editor. The constructor builds the same 22 mirrors as the
 * camera helper and reads and writes the same PREF_MIRROR_ID and PREF_EFFECT_HALF keys. It
 * supplies a MirrorGLSV as the surface, plus a menu whose mirror and effect entries open a grid or
 * a list after the modal is dismissed; other commands go to the base helper. updateOperations
 * sends effect, mirror and frame to the surface in an order set by halfEffect, and runs on surface
 * creation and on each flag change.
 */
package brimebex.future.photo.editor.mirrorphoto.mirrorphoto.helper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import brimebex.future.photo.editor.R;
import brimebex.future.photo.editor.mirrorphoto.corephoto.helper.holder.EditorBaseActivityHolder;
import brimebex.future.photo.editor.mirrorphoto.corephoto.support.CfManager;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.EditorBaseGLSV;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.IOperation;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.menu.IMenu;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.menu.Menu;
import brimebex.future.photo.editor.mirrorphoto.mirrorphoto.surface.MirrorGLSV;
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
import brimebex.future.photo.editor.mirrorphoto.photolib.helper.PhotoEditorBaseHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MirrorEditorHelper extends PhotoEditorBaseHelper
{
	/**
	 * Command number of the mirror menu entry and grid type of the mirror grid; onMenuClick and
	 * onOperationClick both match on it.
	 */
	private static final int OP_TYPE_MIRROR = 101;
	private IOperation curMirror;
	/**
	 * Positions match each mirror's setIndex value and the index saved under PREF_MIRROR_ID.
	 */
	private List mirrors;
	
	public MirrorEditorHelper(EditorBaseActivityHolder holder)
	{
		super(holder);
		enableHalfEffect = true;
		mirrors = loadMirrors();
		// Default index 1 is LRMirror. The stored index is used as is, so it must be a position in
		// the 22-entry list.
		curMirror = (IOperation)mirrors.get(CfManager.getInstantce().getPrefValue("PREF_MIRROR_ID",1));
		halfEffect = CfManager.getInstantce().getPrefValue("PREF_EFFECT_HALF",true);
	}
	
	/**
	 * Same classes in the same order as MirrorCameraHelper.loadMirrors, which keeps a saved index
	 * pointing at the same mirror on both screens. Here the mirrors are numbered 0 to 21, but
	 * setIsCamera is not called.
	 */
	private List loadMirrors()
	{
		int i = 0;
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
			int j = i + 1;
			((IMirror)ioperation).setIndex(i);
			i = j;
		}
		return arraylist;
	}
	/**
	 * Ignores the passed surface and gives the base a new MirrorGLSV bound to this activity and
	 * helper.
	 */
	protected void createSurfaceView(EditorBaseGLSV glsv)
	{
		super.createSurfaceView(new MirrorGLSV(activity, this));
	}
	/**
	 * Command numbers: OP_TYPE_MIRROR opens the mirror grid and 1 the effect list, both handled in
	 * onMenuClick. 2, 3 and 5 go to the base helper.
	 */
	protected List loadMenus()
	{
		// Each entry pairs a label from string resources and a thumbnail path with the command
		// number that onMenuClick reads; the third argument is null for all five.
		ArrayList arraylist = new ArrayList();
		arraylist.add(new Menu(this.activity.getString(R.string.editor_mirror_name), "thumbs/menus/mirror.jpg", null, OP_TYPE_MIRROR));
		arraylist.add(new Menu(this.activity.getString(R.string.editor_common_effect), "thumbs/menus/menu_effect.png", null, 1));
		arraylist.add(new Menu(this.activity.getString(R.string.editor_common_frame), "thumbs/menus/menu_frame.png", null, 2));
		arraylist.add(new Menu(this.activity.getString(R.string.editor_common_reso), "thumbs/menus/menu_reso.png", null, 3));
		arraylist.add(new Menu(this.activity.getString(R.string.editor_common_text), "thumbs/menus/menu_text.png", null, 5));
		return arraylist;
	}
	/**
	 * Stores the flag in memory and in preferences, then rebuilds the surface's operation chain.
	 */
	protected void onHalfEffectChange(boolean mHalfEffect)
	{
		halfEffect = mHalfEffect;
		CfManager.getInstantce().setPrefValue("PREF_EFFECT_HALF", mHalfEffect);
		updateOperations();
	}
	/**
	 * Dispatches on the command of the menu at pos, not on pos itself; for example, the mirror
	 * entry yields 101. For commands 1 and 101, curOps and curOpIndex are set only in the dismiss
	 * animation's end callback, right before the effect list or mirror grid opens. curOpIndex is
	 * the position of the current effect or mirror.
	 */
	protected void onMenuClick(int pos)
	{
		int cmd = ((IMenu) this.menus.get(pos)).getCmd();
		switch (cmd)
		{
			case 1:
						dismissViewModal(new AnimatorListenerAdapter() {

							public void onAnimationEnd(Animator animation) {
								MirrorEditorHelper.this.curOps = MirrorEditorHelper.this.effects;
								MirrorEditorHelper.this.curOpIndex = MirrorEditorHelper.this.effects
										.indexOf(MirrorEditorHelper.this.curEffect);
								MirrorEditorHelper.this.showOperationList(1);
							}
						});
					
				break;

			case OP_TYPE_MIRROR:
						dismissViewModal(new AnimatorListenerAdapter() {

							public void onAnimationEnd(Animator animation) {
								MirrorEditorHelper.this.curOps = MirrorEditorHelper.this.mirrors;
								MirrorEditorHelper.this.curOpIndex = MirrorEditorHelper.this.mirrors
										.indexOf(MirrorEditorHelper.this.curMirror);
								MirrorEditorHelper.this.showOperationGrid(OP_TYPE_MIRROR);
							}
						});
				
				break;
			// Commands 2, 3, 5 and any other value reach the base helper; as the last case it
			// needs no break.
			default:
						super.onMenuClick(pos);	
				
				
		}
	}
	/**
	 * A mirror pick is applied and its position saved only when curOpType is the mirror grid;
	 * effect and other picks get only the base handling.
	 */
	protected void onOperationClick(int pos)
	{
		IOperation operation = (IOperation)curOps.get(pos);
		switch (curOpType)
		{
		case OP_TYPE_MIRROR:
			curMirror = operation;
			CfManager.getInstantce().setPrefValue("PREF_MIRROR_ID", pos);
			break;
		}
		super.onOperationClick(pos);
	}
	/**
	 * Once the base surface setup is done, the restored mirror and the current effect and frame
	 * are pushed to the new surface.
	 */
	public void onSurfaceCreated()
	{
		super.onSurfaceCreated();
		updateOperations();
	}
	/**
	 * Same ordering as the camera helper, aimed at the editor surface. The mirror gets the flag,
	 * then the array is effect, mirror, frame with half effect on, or mirror, effect, frame with
	 * it off.
	 */
	public void updateOperations()
	{
		((AbstractMirror)curMirror).setHalfEffect(halfEffect);
		if (halfEffect)
		{
			EditorBaseGLSV glsv = surfaceView;
			IOperation operations[] = new IOperation[3];
			operations[0] = curEffect;
			operations[1] = curMirror;
			operations[2] = curFrame;
			glsv.setOperation(operations);
			return;
		} else
		{
			EditorBaseGLSV glsv = surfaceView;
			IOperation operations[] = new IOperation[3];
			operations[0] = curMirror;
			operations[1] = curEffect;
			operations[2] = curFrame;
			glsv.setOperation(operations);
			return;
		}
	}
}
