/*
 * Free-form collage editor: images are added one at a time as overlays, and the menu starts with
 * border/background and frame entries. The chosen frame index is saved in
 * PREF_FREE_COLLAGE_FG_FRAME and restored by the constructor. onSurfaceCreated scales the features
 * by the surface's overlay limit. Above 8, it adds effect, text and sticker menus once and caps
 * images at the limit minus 11; otherwise it caps them at the limit minus 4 and resets the effect
 * to NoEffect. Selected overlays are routed to the text, photo or sticker part helper, and
 * randomOperations only drives the border helper.
 */
package live.filter.selfie.camera.mirrorphoto.corephoto.helper.collage;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import live.filter.selfie.camera.R;
import live.filter.selfie.camera.effect.utils.Utils;
import live.filter.selfie.camera.mirrorphoto.corephoto.helper.PhotoEditorBaseHelper;
import live.filter.selfie.camera.mirrorphoto.corephoto.helper.holder.EditorBaseActivityHolder;
import live.filter.selfie.camera.mirrorphoto.corephoto.helper.part.PartFBorderHelper;
import live.filter.selfie.camera.mirrorphoto.corephoto.helper.part.PartFPhotoHelper;
import live.filter.selfie.camera.mirrorphoto.corephoto.helper.part.PartHelper;
import live.filter.selfie.camera.mirrorphoto.corephoto.support.CfManager;
import live.filter.selfie.camera.mirrorphoto.corephoto.surface.CollageEditorFGLSV;
import live.filter.selfie.camera.mirrorphoto.corephoto.surface.EditorBaseGLSV;
import live.filter.selfie.camera.mirrorphoto.corephoto.surface.operation.IOperation;
import live.filter.selfie.camera.mirrorphoto.corephoto.surface.operation.effect.NoEffect;
import live.filter.selfie.camera.mirrorphoto.corephoto.surface.operation.menu.IMenu;
import live.filter.selfie.camera.mirrorphoto.corephoto.surface.operation.menu.Menu;
import live.filter.selfie.camera.mirrorphoto.corephoto.surface.overlay.Overlay;
import live.filter.selfie.camera.mirrorphoto.corephoto.surface.overlay.collage.PartFOverlay;
import live.filter.selfie.camera.mirrorphoto.corephoto.surface.overlay.sticker.StickerOverlay;
import live.filter.selfie.camera.mirrorphoto.corephoto.surface.overlay.text.TextOverlay;

public class PhotoCollageFBaseHelper extends PhotoEditorBaseHelper {
    protected static final int OP_TYPE_BORDER = 102;
	
	protected PartFPhotoHelper partFPhotoHelper;
    protected PartFBorderHelper partFBorderHelper;
	
	public PhotoCollageFBaseHelper(EditorBaseActivityHolder activity) {
		super(activity);
		
		// With no input images the part helpers stay null and curFrame is not restored; the later
		// null checks on partFBorderHelper cover this case.
		if (inputFiles.size() == 0)
			return;

        // surfaceView must be a CollageEditorFGLSV for this cast, which createSurfaceView provides
        // when no surface is supplied.
        this.partFBorderHelper = new PartFBorderHelper(activity, (CollageEditorFGLSV) surfaceView);
		this.partFPhotoHelper = new PartFPhotoHelper(activity, surfaceView);
        // The saved frame index (default 6) indexes frames directly, so it must lie inside that
        // list.
        this.curFrame = (IOperation) frames.get((int) CfManager.getInstantce().getPrefValue("PREF_FREE_COLLAGE_FG_FRAME", 6));
	}

	@Override
	public void changeOrAddImage(File file) {
		Utils.printLog("PhotoEditorBaseHelper", "changeImage");
		// A null list or file is ignored. Otherwise the file is appended to inputFiles and only
		// that one overlay is added to the surface.
		if (inputFiles == null || file == null)
			return;

		inputFiles.add(file);
		final File[] files = {file};
		surfaceView.addOverlays(files);
	}

	@Override
	protected void createSurfaceView(EditorBaseGLSV surface) {
		if (surface == null)
			surface = new CollageEditorFGLSV(activity, this);
		super.createSurfaceView(surface);
	}

	@Override
	protected List loadMenus() {
		List menus = new ArrayList();

		menus.add(new Menu(activity.getString(R.string.editor_collage_border_bg), "thumbs/menus/menu_border.png", null, OP_TYPE_BORDER));
		// The menu starts with only two entries; onSurfaceCreated checks for exactly two before
		// adding more.
		menus.add(new Menu(activity.getString(R.string.editor_common_frame), "thumbs/menus/menu_frame.png", null, 2));

		return menus;
	}

	@Override
	protected void onMenuClick(int index) {
		IMenu menu = (IMenu) menus.get(index);

		switch (menu.getCmd()) {
		case 2:
			// The frame grid opens after the dismiss animation ends, with curFrame's position
			// preselected.
			dismissViewModal(new AnimatorListenerAdapter() {
				public void onAnimationEnd(Animator arg0) {
					curOps = frames;
					curOpIndex = frames.indexOf(curFrame);
					showOperationGrid(2);
				}
			});
			break;
		case OP_TYPE_BORDER:
			dismissViewModal();
            // The current part helper is left before the border helper takes over.
            if (curPartHelper != null) {
            	curPartHelper.onLeave();
            }

            curPartHelper = partFBorderHelper;
            curPartHelper.showMenu(null);
			break;
		default:
			super.onMenuClick(index);
			break;
		}
	}
	
	@Override
	protected void onOperationClick(int index) {
		switch (curOpType) {
		case 2:
			// The frame index is saved before the base class applies it, so the next constructor
			// restores this frame.
			CfManager.getInstantce().setPrefValue("PREF_FREE_COLLAGE_FG_FRAME", index);
			break;
		}
		
		super.onOperationClick(index);	
	}
	
	@Override
	public void onOverlaySelect(Overlay overlay) {
        PartHelper nextPartHelper = this;

        if (overlay != null) {
            if (overlay instanceof TextOverlay) {
                nextPartHelper = this.partTextHelper;
            }
            else if (overlay instanceof PartFOverlay) {
            	nextPartHelper = partFPhotoHelper;
            }
            else if (overlay instanceof StickerOverlay) {
                nextPartHelper = this.partStickerHelper;
            }
        }
        
        ((PartHelper) nextPartHelper).dismissViewModal();
        
		// The outgoing helper receives the selection first; the switch below happens only when the
		// helper changes.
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
		int maximumOverlays = surfaceView.getMaxNumOfText();
		if (maximumOverlays > 8) {
			if (menus.size() == 2) {
				// These menus are added only while the list still holds its two initial entries,
				// so repeated surface creation does not duplicate them.
				menus.add(new Menu(activity.getString(R.string.editor_common_effect), "thumbs/menus/menu_effect.png", null, 1));
				menus.add(new Menu(activity.getString(R.string.editor_common_text), "thumbs/menus/menu_text.png", null, 5));
				menus.add(new Menu(activity.getString(R.string.editor_common_sticker), "thumbs/menus/menu_effect.png", null, 9));

				curOps = menus;
				// The menu list is redisplayed through runOnUiThread so that the view work runs on
				// the UI thread.
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						showMenuList();
					}
				});
			}
			
			// With a limit above 8, images are capped at the limit minus 11; for example, a limit
			// of 16 keeps at most 5.
			if (inputFiles.size() > (maximumOverlays - 11)) {
				inputFiles = inputFiles.subList(0, maximumOverlays - 11);
			}
		}
		else {
			// Otherwise the cap is the limit minus 4, so a limit of 8 keeps 4 images, and the
			// effect is reset to NoEffect.
			if (inputFiles.size() > (maximumOverlays - 4)) {
				inputFiles = inputFiles.subList(0, maximumOverlays - 4);
			}
        	this.curEffect = new NoEffect();
		}

		super.onSurfaceCreated();
		// The border helper is null when the constructor returned early.
		if (this.partFBorderHelper != null)
			this.partFBorderHelper.onSurfaceCreated();
		// Operations are refreshed after base setup and the border helper's setup have run.
		updateOperations();
	}

	@Override
	public void randomOperations() {
		dismissViewModal();
        // Only the border/background is randomised, after the modal view is closed.
        if (this.partFBorderHelper != null)
            this.partFBorderHelper.randomOperations();
	}
}
