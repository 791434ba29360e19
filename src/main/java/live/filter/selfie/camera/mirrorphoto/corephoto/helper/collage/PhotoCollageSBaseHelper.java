/*
 * Runs the collage editor: it loads the layouts (curves) for the number of input photos, applies
 * the chosen one to a CollageEditorSGLSV, and routes menu and overlay events to helpers for
 * photos, background and text. The constructor picks the starting layout from the launching
 * intent. Layout picks go through the operation grid and call setCollage, followed by a render.
 * The background value is kept in a shared preference, read when the surface is created and
 * written by randomOperations, so a random choice is restored next time.
 */
package live.filter.selfie.camera.mirrorphoto.corephoto.helper.collage;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Color;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import live.filter.selfie.camera.R;
import live.filter.selfie.camera.mirrorphoto.corephoto.PhotoCollageSBaseActivity;
import live.filter.selfie.camera.mirrorphoto.corephoto.helper.PhotoEditorBaseHelper;
import live.filter.selfie.camera.mirrorphoto.corephoto.helper.holder.EditorBaseActivityHolder;
import live.filter.selfie.camera.mirrorphoto.corephoto.helper.part.PartHelper;
import live.filter.selfie.camera.mirrorphoto.corephoto.helper.part.PartSBorderHelper;
import live.filter.selfie.camera.mirrorphoto.corephoto.helper.part.PartSPhotoHelper;
import live.filter.selfie.camera.mirrorphoto.corephoto.support.CfManager;
import live.filter.selfie.camera.mirrorphoto.corephoto.support.TemplateGenerator;
import live.filter.selfie.camera.mirrorphoto.corephoto.surface.CollageEditorSGLSV;
import live.filter.selfie.camera.mirrorphoto.corephoto.surface.EditorBaseGLSV;
import live.filter.selfie.camera.mirrorphoto.corephoto.surface.operation.IOperation;
import live.filter.selfie.camera.mirrorphoto.corephoto.surface.operation.collage.curve.ICurve;
import live.filter.selfie.camera.mirrorphoto.corephoto.surface.operation.menu.IMenu;
import live.filter.selfie.camera.mirrorphoto.corephoto.surface.operation.menu.Menu;
import live.filter.selfie.camera.mirrorphoto.corephoto.surface.overlay.Overlay;
import live.filter.selfie.camera.mirrorphoto.corephoto.surface.overlay.collage.PartSOverlay;
import live.filter.selfie.camera.mirrorphoto.corephoto.surface.overlay.sticker.StickerOverlay;
import live.filter.selfie.camera.mirrorphoto.corephoto.surface.overlay.text.TextOverlay;

public class PhotoCollageSBaseHelper extends PhotoEditorBaseHelper {

	/**
	 * Menu command codes. Codes not handled here, such as 5 for text, are passed on to the
	 * superclass.
	 */
	private static final int OP_TYPE_LAYOUT = 101;
	private static final int OP_TYPE_BG = 102;

	protected PartSPhotoHelper partPhotoHelper;
	protected PartSBorderHelper partSBorderHelper;

	protected List curves;
	protected ICurve curCurve;

	public PhotoCollageSBaseHelper(EditorBaseActivityHolder holder) {
		super(holder);
		createPartPhotoHelper();
		partSBorderHelper = new PartSBorderHelper(holder, (CollageEditorSGLSV) surfaceView);
		// The index comes from the intent extras and must be a valid position in the curve list
		// built for this photo count, otherwise the get below throws.
		int templateIndex = holder.getIntent().getExtras().getInt("INTENT_TEMPLATE_INDEX");
		curves = TemplateGenerator.loadCurves(inputFiles.size());
		curCurve = (ICurve) curves.get(templateIndex);
	}

	public void addImages(String[] filePaths) {
		((CollageEditorSGLSV) surfaceView).fillImageForEmptyOverlays(filePaths);
	}

	@Override
	public void changeOrAddImage(File file) {
		if (file != null)
			((CollageEditorSGLSV) surfaceView).updateCurrentOverlay(file);
	}

	protected void createPartPhotoHelper() {
		partPhotoHelper = new PartSPhotoHelper((PhotoCollageSBaseActivity) activity, surfaceView, null, null);
	}

	/**
	 * When no view is supplied, a CollageEditorSGLSV is created here, which the casts elsewhere in
	 * this class depend on.
	 */
	@Override
	protected void createSurfaceView(EditorBaseGLSV surfaceView) {
		super.createSurfaceView(surfaceView == null ? new CollageEditorSGLSV(activity, this) : surfaceView);
	}

	public int getNumOfEmptyOverlays() {
		return ((CollageEditorSGLSV) surfaceView).getNumOfEmptyOverlays();
	}

	public boolean isEmpty() {
		return ((CollageEditorSGLSV) surfaceView).isScreenEmpty();
	}

	@Override
	protected List loadMenus() {
		ArrayList<Menu> menus = new ArrayList<Menu>();
		menus.add(new Menu(activity.getString(R.string.editor_collage_layout), "thumbs/menus/menu_layout.png", null, OP_TYPE_LAYOUT));
		menus.add(new Menu(activity.getString(R.string.editor_common_bg), "thumbs/menus/menu_border.png", null, OP_TYPE_BG));
		menus.add(new Menu(activity.getString(R.string.editor_common_text), "thumbs/menus/menu_text.png", null, 5));
		return menus;
	}

	@Override
	protected void onMenuClick(int position) {
		IMenu menu = (IMenu) menus.get(position);
		dismissViewModal();
		switch (menu.getCmd()) {
		case OP_TYPE_LAYOUT:
			// The grid is only set up once the dismiss animation has ended, so it opens after the
			// previous panel has gone; curOpIndex marks the active curve in it.
			dismissViewModal(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					curOps = curves;
					curOpIndex = curves.indexOf(curCurve);
					showOperationGrid(OP_TYPE_LAYOUT);
				}
			});
			break;

		// Leaves the current part helper before handing control to the background helper, so only
		// one helper owns the menu area at a time.
		case OP_TYPE_BG:
			if (curPartHelper != null) {
				curPartHelper.onLeave();
			}
			curPartHelper = partSBorderHelper;
			curPartHelper.showMenu(null);
			break;
		default:
			super.onMenuClick(position);
		}
	}

	@Override
	protected void onOperationClick(int position) {
		// The index and selection highlight are updated before the operation is applied. Only
		// layout picks change anything, by replacing the collage and requesting a redraw.
		curOpIndex = position;
		updateSelectedOp(false);
		IOperation op = (IOperation) curOps.get(position);

		switch (curOpType) {
		case OP_TYPE_LAYOUT:
			curCurve = (ICurve) op;
			((CollageEditorSGLSV) surfaceView).setCollage(curCurve);
			surfaceView.requestRender();
			break;
		}
	}

	@Override
	public void onOverlaySelect(Overlay overlay) {
		// Picks the part helper by overlay type. A null or unrecognised overlay falls back to this
		// helper.
		PartHelper partHelper = this;
		if (overlay != null) {
			if (overlay instanceof TextOverlay) {
				partHelper = partTextHelper;
			} else if (overlay instanceof PartSOverlay) {
				partHelper = partPhotoHelper;
				partHelper.showMenu(overlay);
			} else if (overlay instanceof StickerOverlay) {
				partHelper = partStickerHelper;
			}
		}

		curPartHelper.setSelectedOverlay(overlay);

		// Switching helpers calls onLeave on the old one, then showMenu on the new one.
		// Reselecting within the same helper only updates its selection.
		if (curPartHelper != partHelper) {
			if (curPartHelper != null) {
				curPartHelper.onLeave();
			}
			curPartHelper = partHelper;
			curPartHelper.showMenu(overlay);
		}
	}

	@Override
	public void onSurfaceChanged(int index, int num) {
		((CollageEditorSGLSV) surfaceView).setCollage(curCurve);
	}

	@Override
	public void onSurfaceCreated() {
		super.onSurfaceCreated();
		int bgColor = CfManager.getInstantce().getPrefValue("PREF_COLLAGE_BG_COLOR", 16777232);
		surfaceView.updateBackground(bgColor);
	}

	@Override
	public void randomOperations() {
		int bgColor = 0;
		// Truncating Math.random()*2 gives 0 or 1 with equal odds, so each branch runs about half
		// the time.
		if ((int) (Math.random() * 2) == 1) {// change pattern
			// For example, with 10 patterns and a random value of 0.37 the index is 3, so bgColor
			// is 16777216 + 3.
			int patternIndex = (int) (Math.random() * partSBorderHelper.getPatternSize());
			// values from 0x1000000 up select a pattern instead of a plain color
			bgColor = 16777216 + patternIndex;
		} else { // change color
			Random random = new Random();
			int colorBase = Color.argb(0xff, random.nextInt(0x100), random.nextInt(0x100), random.nextInt(0x100));
			// Masking drops the alpha byte, so the value stays below the pattern range. For
			// example, 0xFF123456 becomes 0x123456.
			bgColor = (colorBase & 0xffffff);
		}
		// The value is stored under the key that onSurfaceCreated reads, so the random background
		// persists.
		CfManager.getInstantce().setPrefValue("PREF_COLLAGE_BG_COLOR", bgColor);
		surfaceView.updateBackground(bgColor);
		surfaceView.requestRender();
	}

	@Override
	public void saveEdit(boolean needToCheckFitting) {
		((CollageEditorSGLSV) surfaceView).clearBorderMark();
		super.saveEdit(needToCheckFitting);
	}

	@Override
	public void showMenu(Overlay overlay) {
		super.showMenu(overlay);
		((CollageEditorSGLSV) surfaceView).clearBorderMark();
		surfaceView.requestRender();
	}
}
