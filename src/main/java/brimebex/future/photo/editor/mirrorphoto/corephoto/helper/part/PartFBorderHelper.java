/*
 * Controls the background of the free collage surface, with three menu entries: frame, color and
 * pattern. The constructor loads the pattern and frame lists and restores the current frame from
 * its stored index. onSurfaceCreated later pushes the stored color and that frame to the surface.
 * randomOperations picks a random background and a random frame, saves both, and applies them.
 * Plain colors are masked to 24 bits and pattern i is stored as 0x01000000 + i, both under
 * PREF_FREE_COLLAGE_BG_COLOR. The frame command is the literal 2, which is used both as its menu
 * command and as its operation type.
 */
package brimebex.future.photo.editor.mirrorphoto.corephoto.helper.part;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Color;

import brimebex.future.photo.editor.R;
import brimebex.future.photo.editor.mirrorphoto.corephoto.helper.holder.EditorBaseActivityHolder;
import brimebex.future.photo.editor.mirrorphoto.corephoto.support.CfManager;
import brimebex.future.photo.editor.mirrorphoto.corephoto.support.HelperUtils;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.CollageEditorFGLSV;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.IOperation;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.menu.IMenu;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.menu.Menu;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class PartFBorderHelper extends PartHelper{
	protected static final int OP_TYPE_BGPATTERN = 502;
	protected static final int OP_TYPE_BGCOLOR = 503;
	
	protected CollageEditorFGLSV surfaceView; 
	protected List patterns;
	
	protected List frames;
	protected IOperation curFrame;
	
	public PartFBorderHelper(EditorBaseActivityHolder activity, CollageEditorFGLSV surfaceView) {
		super(activity, surfaceView);
		this.surfaceView = surfaceView;
		patterns = HelperUtils.loadPatterns(0);
		frames = HelperUtils.loadFrames(activity);
		// The stored index must be within the frame list; the default of 35 needs at least 36
		// frames.
		curFrame = (IOperation) frames.get(CfManager.getInstantce().getPrefValue("PREF_FREE_COLLAGE_BG_FRAME", 35));
	}
	
	protected List loadMenus(){
		List<Menu> menus = new ArrayList<Menu>();
		// command 2 selects a frame
		menus.add(new Menu(activity.getString(R.string.editor_common_frame), "thumbs/menus/menu_frame.png", null, 2));
		menus.add(new Menu(activity.getString(R.string.editor_common_color), "thumbs/menus/menu_color.png", null, OP_TYPE_BGCOLOR));
		menus.add(new Menu(activity.getString(R.string.editor_common_pattern), "thumbs/menus/menu_pattern.png", null, OP_TYPE_BGPATTERN));
		return menus;
	}
	
	protected void onColorChanged(int color) {
		int bgColor = color & 0xffffff;
		CfManager.getInstantce().setPrefValue("PREF_FREE_COLLAGE_BG_COLOR", bgColor);
		surfaceView.updateBackground(bgColor);
	}
	
	@Override
	protected void onMenuClick(int position) {
		IMenu op = (IMenu) menus.get(position);
		dismissViewModal();
		switch (op.getCmd()) {
			case 2:
			{
				dismissViewModal(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(Animator animation) {
						curOps = frames;
						// Setting curOpIndex from curFrame before the grid opens lets it mark the
						// frame now in use; indexOf gives -1 if curFrame isn't in the list.
						curOpIndex = frames.indexOf(curFrame);
						showOperationGrid(2);
					}

				});
				break;
			}
			case OP_TYPE_BGPATTERN:
				dismissViewModal(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(Animator animation) {
						curOps = patterns;
						showOperationGrid(OP_TYPE_BGPATTERN);
					}

				});
				break;
			case OP_TYPE_BGCOLOR:
				dismissViewModal(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(Animator animation) {
						// Both the default and the stored value can be either a 24-bit color or a
						// pattern code of 0x01000000 or more.
						int defColor = CfManager.getInstantce().getPrefValue("PREF_FREE_COLLAGE_BG_COLOR", 0x01000010);
						showColorPickDialog(defColor);
					}

				});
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
			case 2:
				// The frame is kept in curFrame, saved by index for the constructor to restore,
				// and applied as a one-element background operation array.
				curFrame = (IOperation) frames.get(opIndex);
				CfManager.getInstantce().setPrefValue("PREF_FREE_COLLAGE_BG_FRAME", opIndex);
				surfaceView.setBgOperation(new IOperation[]{curFrame});
				break;
			case OP_TYPE_BGPATTERN:
				// Pattern index 7 is saved and applied as 0x01000007.
				int bgColor = 0x01000000 + opIndex;
				CfManager.getInstantce().setPrefValue("PREF_FREE_COLLAGE_BG_COLOR", bgColor);
				surfaceView.updateBackground(bgColor);
				break;
			default:
				break;
		}
	}
	
	public void onSurfaceCreated(){
		// Reapplies the saved background, or the pattern-range default 0x01000010, together with
		// the frame chosen in the constructor or by a later pick.
		int bgColor = CfManager.getInstantce().getPrefValue("PREF_FREE_COLLAGE_BG_COLOR", 0x01000010);
		surfaceView.updateBackground(bgColor);
		surfaceView.setBgOperation(new IOperation[]{curFrame});
	}
	public void randomOperations() {
		// Math.random() is in [0, 1), so rand is 0 or 1 with equal odds.
		int rand = (int) (Math.random() * 2);
		int randIndex = -1;
		int bgColor = 0;
		if(rand == 1){// random pattern
			// With 10 patterns, randIndex falls in 0..9, giving codes 0x01000000 through
			// 0x01000009.
			randIndex = (int) (Math.random() * patterns.size());
			bgColor = 0x01000000 + randIndex;
		}
		else{//random color
			Random random = new Random();
			bgColor = Color.argb(255, random.nextInt(256), random.nextInt(256),
					random.nextInt(256));
			
			// The color is built fully opaque, then its alpha is masked off, so it stays below the
			// pattern codes, just as in onColorChanged.
			bgColor = bgColor & 0xffffff;
		}
		CfManager.getInstantce().setPrefValue("PREF_FREE_COLLAGE_BG_COLOR", bgColor);
		surfaceView.updateBackground(bgColor);
		// Passing a one-element array sends getRandomOperation down its single-list branch, so
		// every frame has the same chance.
		curFrame = getRandomOperation(new List[] { frames });
		// Saving the index lets the constructor restore this same frame later.
		CfManager.getInstantce().setPrefValue("PREF_FREE_COLLAGE_BG_FRAME", frames.indexOf(curFrame));
		surfaceView.setBgOperation(new IOperation[]{curFrame});
	}
}
