/*
 * Drives a grid collage editor, where photos fill the cells of a layout template chosen from grids
 * generated for the number of input photos. Once the surface exists, onSurfaceCreated caps the
 * photo count, loads the grids, applies the template from the intent or the one already chosen,
 * and then restores the saved background value. Menu and operation clicks switch layouts or
 * resolution. Overlay selection hands control to the text, photo, sticker or border part helper,
 * and each helper is told to leave before the next one shows its menu. randomOperations picks a
 * layout and a background and saves the background in preferences.
 */
package brimebex.future.photo.editor.mirrorphoto.corephoto.helper.collage;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Color;

import brimebex.future.photo.editor.R;
import brimebex.future.photo.editor.mirrorphoto.corephoto.PhotoCollageBaseActivity;
import brimebex.future.photo.editor.mirrorphoto.corephoto.helper.PhotoEditorBaseHelper;
import brimebex.future.photo.editor.mirrorphoto.corephoto.helper.holder.EditorBaseActivityHolder;
import brimebex.future.photo.editor.mirrorphoto.corephoto.helper.part.PartBorderHelper;
import brimebex.future.photo.editor.mirrorphoto.corephoto.helper.part.PartHelper;
import brimebex.future.photo.editor.mirrorphoto.corephoto.helper.part.PartPhotoHelper;
import brimebex.future.photo.editor.mirrorphoto.corephoto.support.CfManager;
import brimebex.future.photo.editor.mirrorphoto.corephoto.support.HelperUtils;
import brimebex.future.photo.editor.mirrorphoto.corephoto.support.TemplateGenerator;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.CollageEditorGLSV;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.EditorBaseGLSV;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.IOperation;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.menu.IMenu;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.menu.Menu;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.resolution.IResolution;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.overlay.Overlay;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.overlay.collage.PartOverlay;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.overlay.sticker.StickerOverlay;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.overlay.text.TextOverlay;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Helper class of collage photo
 *
 */
public class PhotoCollageBaseHelper extends PhotoEditorBaseHelper {

	/** Menu's command id */
	protected static final int OP_TYPE_SPLIT = 101;
	/** Menu's command id */
	protected static final int OP_TYPE_BORDER = 102;
	
	/** Splits */
	protected List splits;
	/** current split */
	protected IOperation curSplit;
	/** Editor's surface view */
	protected CollageEditorGLSV	surfaceView;
	/** Part photo helper */
	protected PartPhotoHelper partPhotoHelper;
	/** Part border helper */
	protected PartBorderHelper partBorderHelper;
	/** Template index */
	protected int templateIndex;

	/**
	 * Constructor
	 * @param activity	instance of Base collage activity
	 */
	public PhotoCollageBaseHelper(EditorBaseActivityHolder activity) {
		super(activity);
		// Without input files, no template is read and neither part helper is created.
		if(inputFiles.size() != 0){
			// get template index
			if(activity.getIntent().getExtras().containsKey("INTENT_TEMPLATE_INDEX"))
				templateIndex = activity.getIntent().getExtras().getInt("INTENT_TEMPLATE_INDEX");
			// init part helpers
			createPartPhotoHelper();
			partBorderHelper = new PartBorderHelper(activity, surfaceView);
		}
	}
	
	public void addImages(final String paths[]) {
		// The paths go to overlays that have no image yet; the surface view decides how many are
		// used.
		surfaceView.fillImageForEmptyOverlays(paths);
	}
	
	@Override
	protected void onOperationClick(int position) {
		curOpIndex = position;
		updateSelectedOp(false);
		
		// curOp is read for every case; for a layout it is the same object stored in curSplit.
		IOperation curOp = (IOperation) curOps.get(position);
		switch(curOpType){
		case OP_TYPE_SPLIT:
			curSplit = (IOperation) curOps.get(position);
			// The new layout is applied, overlays are rebuilt for it and positions are reset
			// before one redraw. curSplit is kept so the layout grid can mark it later.
			surfaceView.setLayout(curSplit);
			surfaceView.updateOverlays();
			surfaceView.resetPos();
			surfaceView.requestRender();
			
			break;
		// Operation type 3 reads the chosen width-to-height ratio and resizes the surface to it.
		case 3:
			float ratio = ((IResolution)curOp).getWHRatio();
			HelperUtils.adjustResolution(activity, surfaceView, ratio);
			break;
		}
	}
	
	@Override
	protected List loadMenus() {
		// Three menus: layout, border/background and text. The text entry uses command 5, which
		// falls through to the base class in onMenuClick.
		List menus = new ArrayList<>();
		menus.add(new Menu(activity.getString(R.string.editor_collage_layout), "thumbs/menus/menu_layout.png", null, OP_TYPE_SPLIT));
		menus.add(new Menu(activity.getString(R.string.editor_collage_border_bg), "thumbs/menus/menu_border.png", null, OP_TYPE_BORDER));
		menus.add(new Menu(activity.getString(R.string.editor_common_text), "thumbs/menus/menu_text.png", null, 5));

		return menus;
	}
	
	@Override
	protected void createSurfaceView(EditorBaseGLSV surfaceView) {
		// A subclass may pass its own view, and it must be a CollageEditorGLSV or the cast below
		// throws. The field keeps that typed reference so collage-only calls such as setLayout
		// need no cast.
		if(surfaceView == null)
			surfaceView = new CollageEditorGLSV(activity, this);
		this.surfaceView = (CollageEditorGLSV) surfaceView;
		super.createSurfaceView(surfaceView);
	}
	
	@Override
	public void changeOrAddImage(File file) {
		if(file != null)
			surfaceView.updateCurrentOverlay(file);
	}
	
	@Override
	protected int getMenuBgColor() {
		return R.color.collage_color;
	}
	
	public boolean isEmpty() {
		return surfaceView.isScreenEmpty();		
	}
	
	@Override
	protected void onMenuClick(int position) {
		IMenu menu = (IMenu) menus.get(position);
		
		// Any open modal is closed first, whichever menu was chosen.
		dismissViewModal();
		switch(menu.getCmd()){
		case OP_TYPE_SPLIT:
			// The layout grid opens only after the closing animation ends, with curOpIndex
			// pointing at the current layout; indexOf gives -1 if curSplit is not in splits.
			dismissViewModal(new AnimatorListenerAdapter(){
				@Override
				public void onAnimationEnd(Animator animation) {
					curOps = splits;
					curOpIndex = splits.indexOf(curSplit);
					showOperationGrid(OP_TYPE_SPLIT);
				}
			});
			
			break;
		case OP_TYPE_BORDER:
			// The previous part helper leaves before the border helper shows its menu.
			if(curPartHelper != null)
				curPartHelper.onLeave();
			curPartHelper = partBorderHelper;			
			curPartHelper.showMenu(null);
			break;
		default:
			super.onMenuClick(position);
		}
	}
	
	@Override
	public void onOverlaySelect(Overlay overlay) {
		PartHelper partHelper;
		if(overlay != null){
			if(overlay instanceof TextOverlay)
				partHelper = partTextHelper;
			else if(overlay instanceof PartOverlay){
				// Photo cells show the photo menu at once, even when the photo helper is already
				// current, so selecting another cell refreshes that menu.
				partHelper = partPhotoHelper;
				partHelper.showMenu(overlay);
			}
			else if(overlay instanceof StickerOverlay)
				partHelper = partStickerHelper;
			else
				partHelper = this;	
		}
		else
			partHelper = this;
		
		// The current helper receives the selection before any switch. Only when the helper
		// changes does the old one leave and the new one show its menu.
		curPartHelper.setSelectedOverlay(overlay);
		if(curPartHelper != partHelper){
			if(curPartHelper != null)
				curPartHelper.onLeave();
			curPartHelper = partHelper;

			curPartHelper.showMenu(overlay);
		}	
	}
	
	/**
	 * Create part photo helper
	 */
	protected void createPartPhotoHelper() {
		partPhotoHelper = new PartPhotoHelper((PhotoCollageBaseActivity)activity, surfaceView, null, null);
	}
	
	@Override
	public void onSurfaceCreated() {
		// reduce the overlays because this collage is over limit
		int maxText = surfaceView.getMaxNumOfText();
		// Example: if getMaxNumOfText returns 12, at most 9 photos are kept, and the grids below
		// are loaded for that reduced count.
		if(inputFiles.size() > maxText - 3)
			inputFiles = inputFiles.subList(0, maxText - 3);
		
		// apply template
		splits = TemplateGenerator.loadGrids(inputFiles.size());
		// curSplit is set only the first time, so a recreated surface keeps the chosen layout. An
		// out-of-range template index falls back to the first grid.
		if(curSplit == null){
			if(templateIndex >= splits.size())
				templateIndex = 0;
			curSplit = (IOperation) splits.get(templateIndex);
			surfaceView.setLayout(curSplit);
		}
		
		super.onSurfaceCreated();
		
		// apply border default
		int borderValue = CfManager.getInstantce().getPrefValue("PREF_COLLAGE_BG_COLOR", 16777232);
		surfaceView.updateBackground(borderValue);
	}
	
	@Override
	public void randomOperations() {
		List[] ops = new List[1];
		ops[0] = splits;
		curSplit = getRandomOperation(ops);
		surfaceView.setLayout(curSplit);
		surfaceView.updateOverlays();
		surfaceView.resetPos();
		
		// r is 0 or 1 with equal chance, choosing between a pattern and a plain colour.
		int r = (int) (Math.random() * 2);
		int value = 0;
		if(r == 1){
			// Pattern values are the pattern index plus 16777216: with 10 patterns and index 3 the
			// value is 16777219.
			value = (int) (Math.random() * partBorderHelper.getPatternSize());
			value += 16777216;
		}
		else{
			Random rnd = new Random();
			int color = Color.argb(255, rnd.nextInt(256), rnd.nextInt(256), rnd.nextInt(256));
			// The mask drops alpha, so colour values stay below 16777216 and never reach the
			// pattern range. For example, rgb 16, 32, 48 gives 0x102030, which is 1056816.
			value += color & 0x00FFFFFF;
		}
		// Saving the value lets the next onSurfaceCreated restore this background.
		CfManager.getInstantce().setPrefValue("PREF_COLLAGE_BG_COLOR", value);
		surfaceView.updateBackground(value);
		surfaceView.requestRender();
	}
	
	@Override
	public void showMenu(Overlay overlay) {
		super.showMenu(overlay);
		// After the collage's own menu is shown, the surface's current index is set to -1 and a
		// redraw is requested.
		surfaceView.setCurIndex(-1);
		surfaceView.requestRender();
	}
	
	/**
	 * Get number of empty overlay
	 * @return number of empty overlay
	 */
	public int getNumOfEmptyOverlays() {
		return surfaceView.getNumOfEmptyOverlays();
	}
}
