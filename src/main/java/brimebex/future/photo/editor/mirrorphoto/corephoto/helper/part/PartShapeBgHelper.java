/*
 * Controls the background behind a shape: transparency, a solid color, or a pattern from a grid.
 * It follows the same menu, then seek bar, color picker or grid flow as the other part helpers.
 * Each result is stored through CfManager and applied to the ShapeEditorGLSV. Choosing a pattern
 * also passes it to the owning PhotoShapeBaseHelper and asks it to refresh its operations. Colors
 * and patterns share the PREF_SHAPE_BG_COLOR key.
 */
package brimebex.future.photo.editor.mirrorphoto.corephoto.helper.part;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import brimebex.future.photo.editor.R;
import brimebex.future.photo.editor.mirrorphoto.corephoto.helper.PhotoShapeBaseHelper;
import brimebex.future.photo.editor.mirrorphoto.corephoto.helper.holder.EditorBaseActivityHolder;
import brimebex.future.photo.editor.mirrorphoto.corephoto.support.CfManager;
import brimebex.future.photo.editor.mirrorphoto.corephoto.support.HelperUtils;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.ShapeEditorGLSV;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.IOperation;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.menu.IMenu;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.menu.Menu;

import java.util.ArrayList;
import java.util.List;

public class PartShapeBgHelper extends PartHelper {

	protected PhotoShapeBaseHelper mainHelper;
	protected ShapeEditorGLSV surfaceView;
	/**
	 * Pattern operations loaded with argument 2; grid positions index directly into this list.
	 */
	protected List patterns;
	
	protected static final int OP_TYPE_SPLITV = 501;
	protected static final int OP_TYPE_BGPATTERN = 502;
	protected static final int OP_TYPE_BGCOLOR = 503;
	
	public PartShapeBgHelper(EditorBaseActivityHolder holder, ShapeEditorGLSV surfaceView, PhotoShapeBaseHelper mainHelper) {
		super(holder, surfaceView);
		this.mainHelper = mainHelper;
		this.surfaceView = surfaceView;
		patterns = HelperUtils.loadPatterns(2);
	}
	
	public IOperation getPattern(int id) {
		// Ids at or past the end map to the last pattern: with 5 patterns, id 7 returns index 4.
		int index = id >= patterns.size() ? patterns.size() - 1 : id;
		return (IOperation) patterns.get(index);
	}
	
	public double getPatternSize() {
		return patterns.size();
	}
	
	@Override
	protected List loadMenus() {
		List<IMenu> listMenus = new ArrayList<IMenu>();
		listMenus.add(new Menu(activity.getString(R.string.editor_shape_transparency), "thumbs/menus/menu_border.png", null, OP_TYPE_SPLITV));
		listMenus.add(new Menu(activity.getString(R.string.editor_common_color), "thumbs/menus/menu_color.png", null, OP_TYPE_BGCOLOR));
		listMenus.add(new Menu(activity.getString(R.string.editor_common_pattern), "thumbs/menus/menu_pattern.png", null, OP_TYPE_BGPATTERN));
		return listMenus;
	}
	
	@Override
	protected void onColorChanged(int color) {
		// Removes the alpha byte before storing and applying, keeping colors below 0x01000000.
		color = color & 0x00FFFFFF;
		CfManager.getInstantce().setPrefValue("PREF_SHAPE_BG_COLOR", color);
		surfaceView.updateShapeBg(color);
		surfaceView.requestRender();
	}
	
	@Override
	protected void onMenuClick(int position) {
		IMenu selectedMenu = (IMenu) menus.get(position);
		final int opType = selectedMenu.getCmd();
		dismissViewModal();
		switch (opType) {
		case OP_TYPE_BGCOLOR:
			dismissViewModal(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					// With no saved value, -1 is passed to the color picker.
					int color = CfManager.getInstantce().getPrefValue("PREF_SHAPE_BG_COLOR", -1);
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
		case OP_TYPE_SPLITV:
			dismissViewModal(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					// The seek bar starts at the surface's current split value with no scaling,
					// unlike the ×10 used for the collage border width.
					showOperationSb(OP_TYPE_SPLITV, R.array.adjustV, new float[]{surfaceView.getSplitV()});
				}
			});
			break;
				
		}
	}

	@Override
	protected void onProgressChanged(float progress) {
		// The raw progress is applied to the surface and also saved as PREF_SHAPE_BG_TRANSPARENT.
		surfaceView.setSplitV(progress);
		CfManager.getInstantce().setPrefValue("PREF_SHAPE_BG_TRANSPARENT", progress);
		surfaceView.requestRender();
	}

	@Override
	protected void onOperationClick(int position) {
		curOpIndex = position;
		updateSelectedOp(false);
		switch (curOpType) {
			case OP_TYPE_BGPATTERN:
				// Offsetting by 0x01000000 keeps pattern values above the masked color range;
				// position 0 becomes 0x01000000.
				int patternColor = position + 0x01000000;
				CfManager.getInstantce().setPrefValue("PREF_SHAPE_BG_COLOR", patternColor);
				surfaceView.updateShapeBg(patternColor);
				// The main helper receives the pattern object itself, not the offset value, and
				// then rebuilds its operations.
				mainHelper.setCurPattern((IOperation) patterns.get(position));
				mainHelper.updateOperations();
				break;
		}
	}

}
