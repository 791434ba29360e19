/*
 * Drives a free-form collage, where each photo becomes its own overlay over a frame and border
 * instead of filling a grid cell. The frame choice is read from and saved to preferences, and the
 * border menu goes to a border part helper. Selecting an overlay routes control to the text, photo
 * or sticker helper. onSurfaceCreated uses the surface's text limit to decide whether effect, text
 * and sticker menus are added and how many photos are kept, before the base setup and the border
 * helper run.
 */
package brimebex.future.photo.editor.mirrorphoto.corephoto.helper.collage;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import brimebex.future.photo.editor.R;
import brimebex.future.photo.editor.effect.utils.Utils;
import brimebex.future.photo.editor.mirrorphoto.corephoto.helper.PhotoEditorBaseHelper;
import brimebex.future.photo.editor.mirrorphoto.corephoto.helper.holder.EditorBaseActivityHolder;
import brimebex.future.photo.editor.mirrorphoto.corephoto.helper.part.PartFBorderHelper;
import brimebex.future.photo.editor.mirrorphoto.corephoto.helper.part.PartFPhotoHelper;
import brimebex.future.photo.editor.mirrorphoto.corephoto.helper.part.PartHelper;
import brimebex.future.photo.editor.mirrorphoto.corephoto.support.CfManager;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.CollageEditorFGLSV;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.EditorBaseGLSV;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.IOperation;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.effect.NoEffect;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.menu.IMenu;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.menu.Menu;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.overlay.Overlay;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.overlay.collage.PartFOverlay;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.overlay.sticker.StickerOverlay;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.overlay.text.TextOverlay;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Helper class of free collage photo
 *
 */
public class PhotoCollageFBaseHelper extends PhotoEditorBaseHelper {

	/** Menu's cmd id */
	protected static final int OP_TYPE_BORDER = 102;

	/** Part Frame Border Helper */
	protected PartFBorderHelper partFBorderHelper;
	/** Part Frame Photo Helper */
	protected PartFPhotoHelper partFPhotoHelper;
	
	/**
	 * Constructor
	 * @param activity	instance of Base collage activity
	 */
	public PhotoCollageFBaseHelper(EditorBaseActivityHolder activity) {
		super(activity);
		// The helpers and the saved frame exist only when there are input photos. The frame index
		// defaults to 6 and is saved by onOperationClick.
		if(inputFiles.size() != 0){
			// The border helper needs the free-collage surface type, so the surface must be a
			// CollageEditorFGLSV, as created below when none is passed.
			partFBorderHelper = new PartFBorderHelper(activity, (CollageEditorFGLSV) surfaceView);
			partFPhotoHelper = new PartFPhotoHelper(activity, surfaceView);
			// current frame from preferences
			curFrame = (IOperation) frames.get(CfManager.getInstantce().getPrefValue("PREF_FREE_COLLAGE_FG_FRAME", 6));
		}
	}

	@Override
	public void changeOrAddImage(File file) {
		Utils.printLog("PhotoEditorBaseHelper", "changeImage");
		if(inputFiles != null && file != null){
			// The file is appended to inputFiles and gets a new overlay; nothing existing is
			// replaced.
			inputFiles.add(file);
			surfaceView.addOverlays(new File[]{file});
		}
	}
	
	@Override
	protected void createSurfaceView(EditorBaseGLSV surfaceView) {
		if(surfaceView == null)
			surfaceView = new CollageEditorFGLSV(activity, this);
		super.createSurfaceView(surfaceView);
	}
	
	@Override
	protected List loadMenus() {
		List menus = new ArrayList<>();
		menus.add(new Menu(activity.getString(R.string.editor_collage_border_bg), "thumbs/menus/menu_border.png", null, OP_TYPE_BORDER));
		// Only border and frame start in the menu; onSurfaceCreated may add three more.
		menus.add(new Menu(activity.getString(R.string.editor_common_frame), "thumbs/menus/menu_frame.png", null, 2));
		return menus;
	}
	
	@Override
	protected void onMenuClick(int position) {
		IMenu menu = (IMenu) menus.get(position);

		switch(menu.getCmd()){
		case 2:
			// The frame grid opens after the modal's closing animation, with the current frame
			// preselected.
			dismissViewModal(new AnimatorListenerAdapter(){
				@Override
				public void onAnimationEnd(Animator animation) {
					curOps = frames;
					curOpIndex = frames.indexOf(curFrame);
					showOperationGrid(2);
				}
			});
			break;
		case OP_TYPE_BORDER:
			dismissViewModal();
			if(curPartHelper != null)
				curPartHelper.onLeave();
			curPartHelper = partFBorderHelper;
			curPartHelper.showMenu(null);
			break;
		default:
			super.onMenuClick(position);
		}
	}
	
	@Override
	protected void onOperationClick(int position) {
		switch(curOpType){
		case 2:
			// remember the chosen frame
			CfManager.getInstantce().setPrefValue("PREF_FREE_COLLAGE_FG_FRAME", position);
			break;
		}
		super.onOperationClick(position);
	}
	
	@Override
	public void onOverlaySelect(Overlay overlay) {
		PartHelper partHelper;
		if(overlay != null){
			if(overlay instanceof TextOverlay)
				partHelper = partTextHelper;
			else if(overlay instanceof PartFOverlay)
				partHelper = partFPhotoHelper;
			else if(overlay instanceof StickerOverlay)
				partHelper = partStickerHelper;
			else
				partHelper = this;	
		}
		else
			partHelper = this;
		
		// The target helper's modal is closed first, whether or not the helper changes.
		partHelper.dismissViewModal();
		
		// The old helper receives the selection; the switch happens only when a different helper
		// type is needed.
		curPartHelper.setSelectedOverlay(overlay);
		if(curPartHelper != partHelper){
			if(curPartHelper != null)
				curPartHelper.onLeave();
			curPartHelper = partHelper;
			curPartHelper.showMenu(overlay);
		}	
	}
	
	@Override
	public void onSurfaceCreated() {
		int maxText = surfaceView.getMaxNumOfText();
		if(maxText > 8){
			// The size check adds the three menus only once, so recreating the surface does not
			// duplicate them.
			if(menus.size() == 2){
				menus.add(new Menu(activity.getString(R.string.editor_common_effect), "thumbs/menus/menu_effect.png", null, 1));
				menus.add(new Menu(activity.getString(R.string.editor_common_text), "thumbs/menus/menu_text.png", null, 5));
				menus.add(new Menu(activity.getString(R.string.editor_common_sticker), "thumbs/menus/menu_effect.png", null, 9));
				curOps = menus;
				// showMenuList is posted to the UI thread instead of being called directly here.
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						showMenuList();
					}
				});
				
			}
			// Example: with a limit of 16, at most 5 photos are kept.
			if(inputFiles.size() > maxText - 11)
				inputFiles = inputFiles.subList(0, maxText - 11);
		}
		else{
			// Example: with a limit of 8, at most 4 photos are kept and the effect is fixed to
			// NoEffect.
			if(inputFiles.size() > maxText - 4)
				inputFiles = inputFiles.subList(0, maxText - 4);
			curEffect = new NoEffect();
		}
		super.onSurfaceCreated();
		
		// Border helper setup runs after the base setup, followed by updateOperations.
		if(partFBorderHelper != null)
			partFBorderHelper.onSurfaceCreated();
		updateOperations();
	}
	
	@Override
	public void randomOperations() {
		// Only the border is randomized; the frame and photos stay as they are.
		dismissViewModal();
		if(partFBorderHelper != null)
			partFBorderHelper.randomOperations();
	}
}
