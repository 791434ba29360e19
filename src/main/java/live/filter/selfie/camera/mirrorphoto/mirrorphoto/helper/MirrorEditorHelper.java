/*
 * Drives the mirror photo editor: it builds the same 22 mirrors in the same order as the camera
 * helper and restores the selection from the shared PREF_MIRROR_ID and PREF_EFFECT_HALF
 * preferences. It swaps in a MirrorGLSV surface, puts a mirror menu ahead of the common ones, and
 * opens the mirror grid or effect list after the current modal's dismiss animation. Picks are
 * saved by position; updateOperations, run when the surface is created or the half-effect toggles,
 * sets the effect, mirror and frame order.
 */
package live.filter.selfie.camera.mirrorphoto.mirrorphoto.helper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import java.util.ArrayList;
import java.util.List;

import live.filter.selfie.camera.R;
import live.filter.selfie.camera.mirrorphoto.corephoto.helper.holder.EditorBaseActivityHolder;
import live.filter.selfie.camera.mirrorphoto.corephoto.support.CfManager;
import live.filter.selfie.camera.mirrorphoto.corephoto.surface.EditorBaseGLSV;
import live.filter.selfie.camera.mirrorphoto.corephoto.surface.operation.IOperation;
import live.filter.selfie.camera.mirrorphoto.corephoto.surface.operation.menu.IMenu;
import live.filter.selfie.camera.mirrorphoto.corephoto.surface.operation.menu.Menu;
import live.filter.selfie.camera.mirrorphoto.mirrorphoto.surface.MirrorGLSV;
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
import live.filter.selfie.camera.mirrorphoto.photolib.helper.PhotoEditorBaseHelper;

public class MirrorEditorHelper extends PhotoEditorBaseHelper {

	/**
	 * Menu command and operation-type code for the mirror grid; it is the first menu's command and
	 * is matched in onMenuClick and onOperationClick.
	 */
	private static final int OP_TYPE_MIRROR = 101;

	/**
	 * Mirror operations whose positions match the camera helper's list, so one saved position
	 * means the same mirror on both screens.
	 */
	private List mirrors;
	private IOperation curMirror;

	/**
	 * Uses the saved position directly as the list index (default 1, the LRMirror); the
	 * half-effect flag defaults to true.
	 */
	public MirrorEditorHelper(EditorBaseActivityHolder activity) {
		super(activity);
		enableHalfEffect = true;
		mirrors = loadMirrors();
		int mirrorId = CfManager.getInstantce().getPrefValue("PREF_MIRROR_ID", 1);
		curMirror = (IOperation)mirrors.get(mirrorId);
		halfEffect = CfManager.getInstantce().getPrefValue("PREF_EFFECT_HALF", true);
	}

	/**
	 * Same entries and order as the camera helper's list, but the mirrors are not flagged for
	 * camera use.
	 */
	private List loadMirrors() {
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

		// Numbers the mirrors 0 to 21 by list position.
		int index = 0;
		for (Object op : returns)
			((IMirror) op).setIndex(index++);

		return returns;
	}

	/**
	 * The passed view is ignored; the base setup receives a new MirrorGLSV bound to this helper
	 * instead.
	 */
	@Override
	protected void createSurfaceView(EditorBaseGLSV editorSurfaceView) {
		super.createSurfaceView(new MirrorGLSV(activity, this));
	}

	/**
	 * Each menu's command value picks the branch in onMenuClick: 101 and 1 are handled in this
	 * class, while 2, 3 and 5 fall through to the base class.
	 */
	@Override
	protected List loadMenus() {
		List menus = new ArrayList();
		menus.add(new Menu(activity.getString(R.string.editor_mirror_name), "thumbs/menus/mirror.jpg", null, OP_TYPE_MIRROR));
		menus.add(new Menu(activity.getString(R.string.editor_common_effect), "thumbs/menus/menu_effect.png", null, 1));
		menus.add(new Menu(activity.getString(R.string.editor_common_frame), "thumbs/menus/menu_frame.png", null, 2));
		menus.add(new Menu(activity.getString(R.string.editor_common_reso), "thumbs/menus/menu_reso.png", null, 3));
		menus.add(new Menu(activity.getString(R.string.editor_common_text), "thumbs/menus/menu_text.png", null, 5));
		return menus;
	}

	@Override
	protected void onHalfEffectChange(boolean isChecked) {
		halfEffect = isChecked;
		CfManager.getInstantce().setPrefValue("PREF_EFFECT_HALF", isChecked);
		updateOperations();
	}

	/**
	 * Looks up the menu by position but switches on its command, so reordering loadMenus does not
	 * change which handler runs.
	 */
	@Override
	protected void onMenuClick(int position) {
		IMenu selected = (IMenu) menus.get(position);
		switch (selected.getCmd()) {
		case OP_TYPE_MIRROR:
			dismissViewModal(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					curOps = mirrors;
					curOpIndex = mirrors.indexOf(curMirror);
					showOperationGrid(OP_TYPE_MIRROR);
				}
			});
			break;
		// Effects open as a list under type 1, with the current effect's position preloaded.
		case 1:
			dismissViewModal(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					curOps = effects;
					curOpIndex = effects.indexOf(curEffect);
					showOperationList(1);
				}
			});
			break;
		// Commands 2, 3 and 5 use the base behavior.
		default:
			super.onMenuClick(position);
			break;
		}
	}

	/**
	 * Mirror picks update curMirror and save the position for both screens; the base class then
	 * handles the pick for every type.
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
	 * Once the base surface setup finishes, pushes the restored mirror, effect and frame chain to
	 * the new surface.
	 */
	@Override
	public void onSurfaceCreated() {
		super.onSurfaceCreated();
		updateOperations();
	}

	/**
	 * Same ordering as in the camera helper: halfEffect true runs the effect ahead of the mirror,
	 * false runs the mirror first, and curFrame stays last; the cast needs each mirror to extend
	 * AbstractMirror.
	 */
	@Override
	public void updateOperations() {
		((AbstractMirror) curMirror).setHalfEffect(halfEffect);
		if (halfEffect) {
			surfaceView.setOperation(new IOperation[] { curEffect, curMirror, curFrame });
		} else {
			surfaceView.setOperation(new IOperation[] { curMirror, curEffect, curFrame });
		}
	}
}
