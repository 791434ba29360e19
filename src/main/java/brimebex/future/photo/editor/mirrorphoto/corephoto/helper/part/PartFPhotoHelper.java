/*
 * Context menu for the selected overlay, offering remove, layer up, layer down, rotate left,
 * rotate right and size. Each action works on the selectedOverlay that was set through showMenu or
 * setSelectedOverlay. Rotation moves the angle by a fixed 0.08 per tap. Size maps a slider value v
 * to the scale 0.5 + 3v on both axes, and opens the slider at (scaleX − 0.5) / 3, which is the
 * inverse mapping.
 */
package brimebex.future.photo.editor.mirrorphoto.corephoto.helper.part;

import brimebex.future.photo.editor.R;
import brimebex.future.photo.editor.mirrorphoto.corephoto.helper.holder.EditorBaseActivityHolder;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.EditorBaseGLSV;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.menu.IMenu;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.menu.Menu;

import java.util.ArrayList;
import java.util.List;

public class PartFPhotoHelper extends PartHelper{
	
	private static final int OP_TYPE_LEFT_ROTATE = 506;

	private static final int OP_TYPE_RIGHT_ROTATE = 505;

	private static final int OP_TYPE_SIZE = 504;

	private static final int OP_TYPE_REMOVE = 501;
	private static final int OP_TYPE_UP = 502;
	private static final int OP_TYPE_DOWN = 503;

	public PartFPhotoHelper(EditorBaseActivityHolder activity,
			EditorBaseGLSV surfaceView) {
		super(activity, surfaceView);
	}
	
	protected List loadMenus(){
		List<Menu> menus = new ArrayList<Menu>();
		menus.add(new Menu(activity.getString(R.string.editor_action_remove), "thumbs/menus/text_remove.png", null, OP_TYPE_REMOVE));
		menus.add(new Menu(activity.getString(R.string.editor_action_up), "thumbs/menus/layer_up.png", null, OP_TYPE_UP));
		menus.add(new Menu(activity.getString(R.string.editor_action_down), "thumbs/menus/layer_down.png", null, OP_TYPE_DOWN));
		menus.add(new Menu(activity.getString(R.string.editor_action_left), "thumbs/menus/menu_rotate_left.png", null, OP_TYPE_LEFT_ROTATE));
		menus.add(new Menu(activity.getString(R.string.editor_action_right), "thumbs/menus/menu_rotate_right.png", null, OP_TYPE_RIGHT_ROTATE));
		menus.add(new Menu(activity.getString(R.string.editor_action_size), "thumbs/menus/menu_reso.png", null, OP_TYPE_SIZE));
		return menus;
	}

	@Override
	protected void onProgressChanged(float value) {
		// Slider value 0 gives scale 0.5, value 0.5 gives 2.0, and value 1 gives 3.5; the same
		// scale is set on both axes.
		value = 0.5f + value * 3f;
		selectedOverlay.setScaleX(value);
		selectedOverlay.setScaleY(value);
		surfaceView.requestRender();
	}
	@Override
	protected void onMenuClick(int position) {
		IMenu op = (IMenu) menus.get(position);
		// The menu is dismissed before the action runs; no entry waits for the dismiss animation.
		dismissViewModal();
		switch (op.getCmd()) {
			case OP_TYPE_REMOVE:
				surfaceView.removeOverlay(selectedOverlay);
				break;
			case OP_TYPE_UP:
				surfaceView.liftUpOverlay(selectedOverlay);
				break;
			case OP_TYPE_DOWN:
				surfaceView.putDownOverlay(selectedOverlay);
				break;
			case OP_TYPE_LEFT_ROTATE:
				// Each tap subtracts 0.08 from the current angle, so repeated taps accumulate.
				selectedOverlay.setAngle((float) (selectedOverlay.getAngle() - 0.08));
				surfaceView.requestRender();
				break;
			case OP_TYPE_RIGHT_ROTATE:
				selectedOverlay.setAngle((float) (selectedOverlay.getAngle() + 0.08));
				surfaceView.requestRender();
				break;
			case OP_TYPE_SIZE:

				// Only scaleX is read, which matches onProgressChanged always setting both axes
				// equally; a scale of 2.0 opens the bar at 0.5.
				float value = (selectedOverlay.getScaleX() - 0.5f) / 3;
				showOperationSb(OP_TYPE_SIZE, R.array.overlaySize, new float[]{value});
				break;
			default:
				break;
		}

	}

}
