/*
 * Grid collage editor: it picks a layout template that matches the number of input images, offers
 * layout, border/background and text menus, and hands each selected overlay to the part helper
 * that edits its kind. onSurfaceCreated caps the images, loads the grid templates for that count
 * and applies the starting layout before the base setup runs. Layout clicks and randomOperations
 * later replace curSplit and push it to the CollageEditorGLSV. The background value lives in the
 * PREF_COLLAGE_BG_COLOR preference; randomOperations writes it and each surface creation reapplies
 * it.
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
import live.filter.selfie.camera.mirrorphoto.corephoto.PhotoCollageBaseActivity;
import live.filter.selfie.camera.mirrorphoto.corephoto.helper.PhotoEditorBaseHelper;
import live.filter.selfie.camera.mirrorphoto.corephoto.helper.holder.EditorBaseActivityHolder;
import live.filter.selfie.camera.mirrorphoto.corephoto.helper.part.PartBorderHelper;
import live.filter.selfie.camera.mirrorphoto.corephoto.helper.part.PartHelper;
import live.filter.selfie.camera.mirrorphoto.corephoto.helper.part.PartPhotoHelper;
import live.filter.selfie.camera.mirrorphoto.corephoto.support.CfManager;
import live.filter.selfie.camera.mirrorphoto.corephoto.support.HelperUtils;
import live.filter.selfie.camera.mirrorphoto.corephoto.support.TemplateGenerator;
import live.filter.selfie.camera.mirrorphoto.corephoto.surface.CollageEditorGLSV;
import live.filter.selfie.camera.mirrorphoto.corephoto.surface.EditorBaseGLSV;
import live.filter.selfie.camera.mirrorphoto.corephoto.surface.operation.IOperation;
import live.filter.selfie.camera.mirrorphoto.corephoto.surface.operation.menu.IMenu;
import live.filter.selfie.camera.mirrorphoto.corephoto.surface.operation.menu.Menu;
import live.filter.selfie.camera.mirrorphoto.corephoto.surface.operation.resolution.IResolution;
import live.filter.selfie.camera.mirrorphoto.corephoto.surface.overlay.Overlay;
import live.filter.selfie.camera.mirrorphoto.corephoto.surface.overlay.collage.PartOverlay;
import live.filter.selfie.camera.mirrorphoto.corephoto.surface.overlay.sticker.StickerOverlay;
import live.filter.selfie.camera.mirrorphoto.corephoto.surface.overlay.text.TextOverlay;

@SuppressWarnings({"rawtypes", "unchecked"})
public class PhotoCollageBaseHelper extends PhotoEditorBaseHelper {
	// Command ids for the layout and border menus. OP_TYPE_SPLIT is also the operation-grid type
	// that onOperationClick switches on.
	protected static final int OP_TYPE_SPLIT = 101;
    protected static final int OP_TYPE_BORDER = 102;

    protected CollageEditorGLSV surfaceView;
	protected PartPhotoHelper partPhotoHelper;
	protected PartBorderHelper partBorderHelper;
	protected int templateIndex;
	// Layout currently applied. It is set on first surface creation, by a layout click or by
	// randomOperations, and it is looked up in splits to highlight the grid.
	protected IOperation curSplit;
    protected List splits;
	
	public PhotoCollageBaseHelper(EditorBaseActivityHolder activity) {
		super(activity);
		
		// Without input images the constructor stops here, leaving templateIndex at 0 and both
		// part helpers null.
		if (inputFiles.size() == 0)
			return;
		
		// The intent extra overrides the default template index only when present;
		// onSurfaceCreated clamps it to the loaded templates.
		if (activity.getIntent().getExtras().containsKey("INTENT_TEMPLATE_INDEX")) {
			this.templateIndex = activity.getIntent().getExtras().getInt("INTENT_TEMPLATE_INDEX");
		}
        this.createPartPhotoHelper();
        this.partBorderHelper = new PartBorderHelper(activity, this.surfaceView);
	}

	public void addImages(String[] images) {
		surfaceView.fillImageForEmptyOverlays(images);
	}
	
	@Override
	public void changeOrAddImage(File camFile) {
		if (camFile != null) {
			surfaceView.updateCurrentOverlay(camFile);
		}
	}

	protected void createPartPhotoHelper() {
		// The activity must be a PhotoCollageBaseActivity or this cast fails. Subclasses can
		// override this method to build a different photo helper.
		partPhotoHelper = new PartPhotoHelper((PhotoCollageBaseActivity) activity, surfaceView, null, null);
	}

    @Override
	protected void createSurfaceView(EditorBaseGLSV surface) {
		// A null surface gets the default CollageEditorGLSV. Any surface passed in must be a
		// CollageEditorGLSV, because it is cast before being handed to the base class.
		if (surface == null)
			surface = new CollageEditorGLSV(activity, this);
		
		surfaceView = (CollageEditorGLSV) surface;
		super.createSurfaceView(surface);
	}

	@Override
	protected int getMenuBgColor() {
		return R.color.collage_color;
	}
	
	public int getNumOfEmptyOverlays() {
		return surfaceView.getNumOfEmptyOverlays();
	}
	
	public boolean isEmpty() {
		return surfaceView.isScreenEmpty();
	}

	@Override
	protected List loadMenus() {
		List menus = new ArrayList();

		menus.add(new Menu(activity.getString(R.string.editor_collage_layout), "thumbs/menus/menu_layout.png", null, OP_TYPE_SPLIT));
		menus.add(new Menu(activity.getString(R.string.editor_collage_border_bg), "thumbs/menus/menu_border.png", null, OP_TYPE_BORDER));
		// The text menu uses command 5, which falls through to the base class in onMenuClick.
		menus.add(new Menu(activity.getString(R.string.editor_common_text), "thumbs/menus/menu_text.png", null, 5));

		return menus;
	}

	@Override
	protected void onMenuClick(int index) {
		IMenu menu = (IMenu) menus.get(index);
		dismissViewModal();

		switch (menu.getCmd()) {
		case OP_TYPE_SPLIT:
			// The layout grid opens only after the dismiss animation ends. curOpIndex becomes the
			// position of curSplit in splits so the current layout shows as selected, or -1 if it
			// is absent.
			dismissViewModal(new AnimatorListenerAdapter() {
				public void onAnimationEnd(Animator arg0) {
					curOps = splits;
					curOpIndex = splits.indexOf(curSplit);
					showOperationGrid(OP_TYPE_SPLIT);
				}
			});
			break;
		case OP_TYPE_BORDER:
            // The previous part helper is left first so that only the border helper's menu is
            // active.
            if (curPartHelper != null) {
            	curPartHelper.onLeave();
            }
            
            curPartHelper = partBorderHelper;
            curPartHelper.showMenu(null);
			break;
		default:
			super.onMenuClick(index);
			break;
		}
	}
	
	@Override
	protected void onOperationClick(int index) {
		// The selection index and highlight are updated before the operation is applied.
		curOpIndex = index;
		updateSelectedOp(false);
		IOperation op = (IOperation) curOps.get(index);

		switch (curOpType) {
		case OP_TYPE_SPLIT:
			curSplit = (IOperation) curOps.get(index);
			// The layout is set first because updateOverlays and resetPos follow it; a single
			// redraw then shows the result.
			surfaceView.setLayout(curSplit);
			surfaceView.updateOverlays();
			surfaceView.resetPos();
			surfaceView.requestRender();
			break;
		case 3:
			// For type 3 operations the width/height ratio is applied through HelperUtils. Other
			// types do nothing here, and super is not called.
			float wh = ((IResolution) op).getWHRatio();
			HelperUtils.adjustResolution(activity, surfaceView, wh);
			break;
		}
	}
	
	@Override
	public void onOverlaySelect(Overlay overlay) {
        // The helper defaults to this one, which is used for a null overlay or an unrecognised
        // type.
        PartHelper nextPartHelper = this;
        
        if (overlay != null) {
            if (overlay instanceof TextOverlay) {
                nextPartHelper = partTextHelper;
            }
            else if (overlay instanceof PartOverlay) {
            	// The photo helper's menu is shown for every photo-cell selection, even when it is
            	// already the current helper and the switch below is skipped.
            	nextPartHelper = partPhotoHelper;
            	((PartHelper) nextPartHelper).showMenu(overlay);
            }
            else if (overlay instanceof StickerOverlay) {
                nextPartHelper = partStickerHelper;
            }
        }
        
		// The outgoing helper receives the selection before any switch happens.
		curPartHelper.setSelectedOverlay(overlay);
        
        // overlay selected is different from last selection
		// so change to new part helper
        if (curPartHelper != nextPartHelper) {
            if (curPartHelper != null)
                curPartHelper.onLeave();
            
            curPartHelper = nextPartHelper;
			curPartHelper.showMenu(overlay);
        }
	}

	@Override
	public void onSurfaceCreated() {
		// Up to getMaxNumOfText() - 3 images are kept; with a maximum of 12, a list of 10 files is
		// cut to the first 9.
		int maximumOverlays = surfaceView.getMaxNumOfText();
		if (inputFiles.size() > (maximumOverlays -3)) {
			inputFiles = inputFiles.subList(0, maximumOverlays -3);
		}

        // Templates are loaded for the capped image count.
        splits = TemplateGenerator.loadGrids(inputFiles.size());

		// A layout is chosen only when none exists, so a recreated surface keeps the current
		// layout. An index past the template list falls back to 0; for example, index 5 with 3
		// templates uses template 0.
		if (curSplit == null) {
            if (templateIndex >= splits.size())
                templateIndex = 0;

			curSplit = (IOperation) splits.get(templateIndex);
			surfaceView.setLayout(curSplit);
		}

		// Base setup runs after the layout has been applied to the surface.
		super.onSurfaceCreated();
		
		// The saved background is reapplied after base setup; with no saved value the default
		// 0x1000010 is used.
		int prevColor = (int) CfManager.getInstantce().getPrefValue("PREF_COLLAGE_BG_COLOR", 0x1000010);
        surfaceView.updateBackground(prevColor);
	}

	@Override
	public void randomOperations() {
		List[] opSets = { splits };
		// Only the layout set is randomised. The new layout is applied the same way as a grid
		// click.
		curSplit = getRandomOperation(opSets);
		surfaceView.setLayout(curSplit);
		surfaceView.updateOverlays();
		surfaceView.resetPos();
		
        int color;
        // (int)(2 * Math.random()) is 0 or 1 with equal odds. Branch 1 gives 0x1000000 plus an
        // index below getPatternSize(). The other branch gives an opaque random colour masked to
        // 24 bits, e.g. argb(255, 16, 32, 48) & 0xFFFFFF = 0x102030, so the two ranges never
        // overlap.
        if ((int)(2 * Math.random()) == 1) {
            color = 0x1000000 + (int)(Math.random() * partBorderHelper.getPatternSize());
        }
        else {
            Random random = new Random();
            color = Color.argb(0xFF, random.nextInt(256), random.nextInt(256), random.nextInt(256)) & 0xFFFFFF;
        }
        
		// Saving the value lets onSurfaceCreated restore the same background later.
		CfManager.getInstantce().setPrefValue("PREF_COLLAGE_BG_COLOR", color);
		surfaceView.updateBackground(color);
        surfaceView.requestRender();
	}

	@Override
	public void showMenu(Overlay overlay) {
		super.showMenu(overlay);
		// After the base menu is shown, the surface's current index is cleared to -1 and a redraw
		// is requested.
		surfaceView.setCurIndex(-1);
		surfaceView.requestRender();
	}
}
