/*
 * Controls the collage's overall background: border width, a solid color, or a pattern chosen from
 * a grid. loadMenus supplies three entries. onMenuClick opens a seek bar, color picker or pattern
 * grid for each. The base class then reports back through onProgressChanged, onColorChanged or
 * onOperationClick. Each of these writes a preference through CfManager and pushes the same value
 * to the surface view. Colors and patterns share the PREF_COLLAGE_BG_COLOR key.
 */
package brimebex.future.photo.editor.mirrorphoto.corephoto.helper.part;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import brimebex.future.photo.editor.R;
import brimebex.future.photo.editor.mirrorphoto.corephoto.helper.holder.EditorBaseActivityHolder;
import brimebex.future.photo.editor.mirrorphoto.corephoto.support.CfManager;
import brimebex.future.photo.editor.mirrorphoto.corephoto.support.HelperUtils;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.CollageEditorSGLSV;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.menu.IMenu;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.menu.Menu;

import java.util.ArrayList;
import java.util.List;

public class PartSBorderHelper extends PartHelper {

	protected CollageEditorSGLSV surfaceView;
	/**
	 * Pattern operations loaded once with argument 0; the grid position of a pattern is its index
	 * in this list.
	 */
	protected List patterns;
	
	protected static final int OP_TYPE_BORDERWIDTH = 501;
	protected static final int OP_TYPE_BGPATTERN = 502;
	protected static final int OP_TYPE_BGCOLOR = 503;
	
	public PartSBorderHelper(EditorBaseActivityHolder holder, CollageEditorSGLSV surfaceView) {
		super(holder, surfaceView);
		this.surfaceView = surfaceView;
		patterns = HelperUtils.loadPatterns(0);
	}
	
	public int getPatternSize() {
		return patterns.size();
	}
	
	@Override
	protected List loadMenus() {
		List<IMenu> listMenus = new ArrayList<IMenu>();
		listMenus.add(new Menu(activity.getString(R.string.editor_common_width), "thumbs/menus/menu_border.png", null, OP_TYPE_BORDERWIDTH));
		listMenus.add(new Menu(activity.getString(R.string.editor_common_color), "thumbs/menus/menu_color.png", null, OP_TYPE_BGCOLOR));
		listMenus.add(new Menu(activity.getString(R.string.editor_common_pattern), "thumbs/menus/menu_pattern.png", null, OP_TYPE_BGPATTERN));
		return listMenus;
	}
	
	@Override
	protected void onColorChanged(int color) {
		// Drops the alpha byte, so stored colors always lie in 0 to 0x00FFFFFF.
		color = color & 0x00FFFFFF;
		CfManager.getInstantce().setPrefValue("PREF_COLLAGE_BG_COLOR", color);
		surfaceView.updateBackground(color);
	}

	@Override
	protected void onMenuClick(int position) {
		IMenu selectedMenu = (IMenu) menus.get(position);
		final int opType = selectedMenu.getCmd();
		dismissViewModal();
		switch (opType) {
		case OP_TYPE_BGCOLOR:
			// Each branch waits for the dismissal animation to end before opening its next panel.
			dismissViewModal(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					int color = CfManager.getInstantce().getPrefValue("PREF_COLLAGE_BG_COLOR", 16777232);
					showColorPickDialog(color);
				}
			});
			break;
		case OP_TYPE_BGPATTERN:
			dismissViewModal(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					curOps = patterns;
					showOperationGrid(OP_TYPE_BGPATTERN);
				}
			}); 
			break;
		case OP_TYPE_BORDERWIDTH:
			dismissViewModal(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					// The seek bar works in tenths of the surface's width: a width of 0.5 is shown
					// as 5.
					showOperationSb(OP_TYPE_BORDERWIDTH, R.array.collageBorderWidth, new float[]{surfaceView.getBorderWidth() * 10});
				}
			});
			break;
		}
	}

	@Override
	protected void onProgressChanged(float progress) {
		// Converts the seek bar value back; progress 5 stores and applies 0.5, matching the ×10
		// used when opening the bar.
		CfManager.getInstantce().setPrefValue("PREF_COLLAGE_BG_BORDER_WIDTH", progress / 10);
		surfaceView.updateBorderWidth(progress / 10);
	}

	@Override
	protected void onOperationClick(int position) {
		curOpIndex = position;
		updateSelectedOp(false);
		switch (curOpType) {
			case OP_TYPE_BGPATTERN:
				// Colors are masked below 0x01000000, so adding it moves pattern values out of the
				// color range; position 3 is stored as 0x01000003.
				position += 0x01000000;
				CfManager.getInstantce().setPrefValue("PREF_COLLAGE_BG_COLOR", position);
				surfaceView.updateBackground(position);
				break;
		}
	}

}
