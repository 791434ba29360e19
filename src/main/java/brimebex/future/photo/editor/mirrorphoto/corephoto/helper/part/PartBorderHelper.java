/*
 * Edits border width, border radius and background for the collage GL surface. The width, radius
 * and pattern entries wait for the menu's dismiss animation to end before opening their control;
 * the color entry dismisses the menu and opens the picker at once. onProgressChanged routes by
 * curOpType: width is stored as value / 10 and radius as 0.2 × value. Each value is saved to
 * preferences and set on the surface, and then a render is requested. Colors and patterns share
 * the PREF_COLLAGE_BG_COLOR key: colors are masked to 24 bits, and pattern i is encoded as
 * 0x01000000 + i.
 */
package brimebex.future.photo.editor.mirrorphoto.corephoto.helper.part;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import brimebex.future.photo.editor.R;
import brimebex.future.photo.editor.mirrorphoto.corephoto.helper.holder.EditorBaseActivityHolder;
import brimebex.future.photo.editor.mirrorphoto.corephoto.support.CfManager;
import brimebex.future.photo.editor.mirrorphoto.corephoto.support.HelperUtils;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.CollageEditorGLSV;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.menu.IMenu;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.menu.Menu;

import java.util.ArrayList;
import java.util.List;

public class PartBorderHelper extends PartHelper{
	protected static final int OP_TYPE_BORDER_WIDTH = 501;
	protected static final int OP_TYPE_BORDER_RADIUS = 502;
	protected static final int OP_TYPE_BGPATTERN = 503;
	protected static final int OP_TYPE_BGCOLOR = 504;
	
	protected CollageEditorGLSV surfaceView; 
	protected List patterns;
	
	public PartBorderHelper(EditorBaseActivityHolder activity, CollageEditorGLSV surfaceView) {
		super(activity, surfaceView);
		this.surfaceView = surfaceView;
		patterns = HelperUtils.loadPatterns(0);
	}
	public int getPatternSize(){
		return patterns.size();
	}
	
	protected List loadMenus(){
		List<Menu> menus = new ArrayList<Menu>();
		menus.add(new Menu(activity.getString(R.string.editor_common_width), "thumbs/menus/menu_border.png", null, OP_TYPE_BORDER_WIDTH));
		menus.add(new Menu(activity.getString(R.string.editor_common_radius), "thumbs/menus/menu_border.png", null, OP_TYPE_BORDER_RADIUS));
		menus.add(new Menu(activity.getString(R.string.editor_common_color), "thumbs/menus/menu_color.png", null, OP_TYPE_BGCOLOR));
		menus.add(new Menu(activity.getString(R.string.editor_common_pattern), "thumbs/menus/menu_pattern.png", null, OP_TYPE_BGPATTERN));
		
		
		return menus;
	}
	
	@Override
	protected void onProgressChanged(float value) {
		if(curOpType == OP_TYPE_BORDER_WIDTH){
			// value / 10 is the inverse of the × 10 used when the width bar is opened; a bar value
			// of 3 gives width 0.3.
			surfaceView.setBorderWidth(value / 10.0f);
			CfManager.getInstantce().setPrefValue("PREF_COLLAGE_BG_BORDER_WIDTH", value / 10.0f);
		}
		else if(curOpType == OP_TYPE_BORDER_RADIUS){
			float radius = 0;
			float maxRadius = 0.2f;
			// Radius grows linearly from 0 at value 0 to 0.2 at value 1; a value of 0.5 gives 0.1.
			radius += maxRadius * value;
			surfaceView.setBorderRadius(radius);
			CfManager.getInstantce().setPrefValue("PREF_COLLAGE_BG_BORDER_RADIUS", radius);
		}

		// A render is requested for any curOpType, even when neither branch matched.
		surfaceView.requestRender();
	}
	
	protected void onColorChanged(int color) {
		// Masking drops the alpha so the stored color stays below the pattern codes that start at
		// 0x01000000.
		int bgColor = color & 0xffffff;
		CfManager.getInstantce().setPrefValue("PREF_COLLAGE_BG_COLOR", bgColor);
		surfaceView.updateBackground(bgColor);
		surfaceView.requestRender();
	}
	
	@Override
	protected void onMenuClick(int position) {
		IMenu op = (IMenu) menus.get(position);
		switch (op.getCmd()) {
			case OP_TYPE_BORDER_WIDTH:
				// The seek bar is only created in onAnimationEnd, after the menu has finished
				// animating away.
				dismissViewModal(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(Animator animation) {
						showOperationSb(OP_TYPE_BORDER_WIDTH, R.array.collageBorderWidth, new float[]{surfaceView.getBorderWidth() * 10.0f});
					}

				});
				break;
			case OP_TYPE_BORDER_RADIUS:
				dismissViewModal(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(Animator animation) {
						float radiusRatio = surfaceView.getBorderRadius();
						float minRadius = 0;
						float maxRadius = 0.2f;
						// Maps the stored radius back onto the bar's 0..1 scale, the inverse of
						// onProgressChanged; a radius of 0.1 opens the bar at 0.5.
						radiusRatio = (radiusRatio - minRadius) / (maxRadius -minRadius);
						showOperationSb(OP_TYPE_BORDER_RADIUS, R.array.collageBorderRadius, new float[]{radiusRatio});
					}

				});
				break;
			case OP_TYPE_BGPATTERN:
				dismissViewModal(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(Animator animation) {
						// Pointing curOps at the patterns before the grid is shown makes each
						// later opIndex an index into the pattern list.
						curOps = patterns;
						showOperationGrid(OP_TYPE_BGPATTERN);
					}

				});
				break;
			case OP_TYPE_BGCOLOR:
			{
				dismissViewModal();
				// The fallback 0x01000010 lies in the pattern-code range (0x01000000 + 16), not in
				// the masked-color range.
				int defColor = CfManager.getInstantce().getPrefValue("PREF_COLLAGE_BG_COLOR", 0x01000010);
				showColorPickDialog(defColor);
				break;
			}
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
			{
				// Pattern index 5 becomes 0x01000005, stored under the same key that
				// onColorChanged writes.
				int bgColor = 0x01000000 + opIndex;
				CfManager.getInstantce().setPrefValue("PREF_COLLAGE_BG_COLOR", bgColor);
				surfaceView.updateBackground(bgColor);
				surfaceView.requestRender();

				break;
			}

			default:
				break;
		}
	}
}
