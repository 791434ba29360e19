/*
 * Runs a three-entry border and background menu for the filters GL surface. Each menu command
 * opens a different control: a seek bar for border width, a list of patterns, or a color picker.
 * Slider values are divided by 10 before they reach the surface, and the seek bar is opened at
 * width times 10, so the two mappings invert each other. Plain colors and patterns share one
 * stored preference and one surface call. A color keeps only its low 24 bits, while pattern i is
 * encoded as 0x01000000 + i, so the two ranges never overlap.
 */
package brimebex.future.photo.editor.mirrorphoto.corephoto.helper.part;

import brimebex.future.photo.editor.R;
import brimebex.future.photo.editor.mirrorphoto.corephoto.helper.holder.EditorBaseActivityHolder;
import brimebex.future.photo.editor.mirrorphoto.corephoto.support.CfManager;
import brimebex.future.photo.editor.mirrorphoto.corephoto.support.HelperUtils;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.FiltersEditorGLSV;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.menu.IMenu;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.menu.Menu;

import java.util.ArrayList;
import java.util.List;

public class FiltersBorderHelper extends PartHelper{
	protected static final int OP_TYPE_BORDERWIDTH = 501;
	protected static final int OP_TYPE_BGPATTERN = 502;
	protected static final int OP_TYPE_BGCOLOR = 503;
	
	protected FiltersEditorGLSV surfaceView; 
	protected List patterns;
	
	public FiltersBorderHelper(EditorBaseActivityHolder activity, FiltersEditorGLSV surfaceView) {
		super(activity, surfaceView);
		this.surfaceView = surfaceView;
		patterns = HelperUtils.loadPatterns(0);
	}
	public int getPatternSize(){
		return patterns.size();
	}
	
	protected List loadMenus(){
		List<Menu> menus = new ArrayList<Menu>();
		menus.add(new Menu(activity.getString(R.string.editor_common_width), "thumbs/menus/menu_border.png", null, OP_TYPE_BORDERWIDTH));
		menus.add(new Menu(activity.getString(R.string.editor_common_color), "thumbs/menus/menu_color.png", null, OP_TYPE_BGCOLOR));
		menus.add(new Menu(activity.getString(R.string.editor_common_pattern), "thumbs/menus/menu_pattern.png", null, OP_TYPE_BGPATTERN));
		return menus;
	}
	
	protected void onProgressChanged(float value) {
		surfaceView.setBorderWidth(value / 10);
		surfaceView.updateBorderWidth();
	}
	
	protected static final String PREF_COLLAGE_CAMERA_BG_COLOR="PREF_COLLAGE_CAMERA_BG_COLOR";
	protected void onColorChanged(int color) {
		// Dropping the alpha byte keeps a color below 0x01000000, so it can't be mistaken for a
		// pattern code; for example, 0xFF336699 becomes 0x336699.
		int bgColor = color & 0xffffff;
		CfManager.getInstantce().setPrefValue(PREF_COLLAGE_CAMERA_BG_COLOR, bgColor);
		surfaceView.updateBackground(bgColor);
	}
	
	@Override
	protected void onMenuClick(int position) {
		// The position indexes the list in the order loadMenus built it: width, color, pattern.
		IMenu op = (IMenu) menus.get(position);
		dismissViewModal();
		switch (op.getCmd()) {
			case OP_TYPE_BORDERWIDTH:
				// The bar starts at the current width times 10, the inverse of onProgressChanged;
				// a width of 0.5 opens the bar at 5.
				showOperationSb(OP_TYPE_BORDERWIDTH, R.array.collageBorderWidth, new float[]{surfaceView.getBorderWidth() * 10});
				break;
			case OP_TYPE_BGPATTERN:
				// curOps must point at the pattern list before the list is shown, so that later
				// opIndex values in onOperationClick index patterns.
				curOps = patterns;
				showOperationList(OP_TYPE_BGPATTERN);
				break;
			case OP_TYPE_BGCOLOR:
				// With nothing stored, the default 0x01000010 falls in the pattern-code range,
				// equal to 0x01000000 + 16.
				int defColor = CfManager.getInstantce().getPrefValue(PREF_COLLAGE_CAMERA_BG_COLOR, 0x01000010);
				showColorPickDialog(defColor);
				break;
			default:
				break;
		}

	}
	@Override
	protected void onOperationClick(int opIndex) {
		curOpIndex = opIndex;
		updateSelectedOp(false);
		switch (curOpType) {
			case OP_TYPE_BGPATTERN:
				// Pattern index 3 is stored and applied as 0x01000003; onColorChanged writes the
				// same preference, so the last choice of either kind wins.
				int bgColor = 0x01000000 + opIndex;
				CfManager.getInstantce().setPrefValue(PREF_COLLAGE_CAMERA_BG_COLOR, bgColor);
				surfaceView.updateBackground(bgColor);
				break;
			default:
				break;
		}
	}
	
}
