/*
 * Gives each slot of this collage variant a tap menu: background color, photo from gallery or
 * camera, change, swap and edit. showMenu rebuilds the shared menus list based on whether the
 * tapped PartSOverlay has an image. onMenuClick acts on the chosen command code. Unlike
 * PartPhotoHelper, the swap prompt and the color picker open only after the modal's dismissal
 * animation finishes. Swap is a two-tap sequence held in isSwap and curIndex. Picking, capturing
 * and editing are sent to other activities, which report back to the host activity by request
 * code.
 */
package brimebex.future.photo.editor.mirrorphoto.corephoto.helper.part;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.provider.MediaStore;

import brimebex.future.photo.editor.R;
import brimebex.future.photo.editor.mirrorphoto.corephoto.PhotoCollageSBaseActivity;
import brimebex.future.photo.editor.mirrorphoto.corephoto.PhotoEditorBaseActivity;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.EditorBaseGLSV;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.menu.IMenu;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.menu.Menu;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.overlay.Overlay;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.overlay.collage.PartSOverlay;

import java.io.File;

public class PartSPhotoHelper extends PartHelper {

	private static final int OP_TYPE_SWAP = 201;
	private static final int OP_TYPE_ADD = 202;
	private static final int OP_TYPE_CHANGE = 203;
	private static final int OP_TYPE_EDIT = 204;
	private static final int OP_TYPE_CAMERA = 205;
	private static final int OP_TYPE_BG_COLOR = 206;
	
	private Class cameraActivity, editorActivity;
	
	/**
	 * Index of the slot whose menu was opened last; read when swapping and when naming the edit
	 * output file.
	 */
	private int curIndex;
	/**
	 * Set as soon as Swap is chosen, before the prompt appears, and cleared once a second slot is
	 * tapped or onLeave runs.
	 */
	private boolean isSwap;
	
	public PartSPhotoHelper(PhotoCollageSBaseActivity activity, EditorBaseGLSV surfaceView, Class camera, Class editor) {
		super(activity, surfaceView);
		this.cameraActivity = camera;
		this.editorActivity = editor;
		textSize = 20;
		paddingSize = 10;
	}

	@Override
	protected void onColorChanged(int color) {
		((PartSOverlay) selectedOverlay).setBgColor(color);
		surfaceView.requestRender();
	}
	
	@Override
	public void showMenu(Overlay overlay) {
		((PhotoCollageSBaseActivity) activity).dismissViewModal();
		// A repeat tap on the selected slot is ignored, which also stops a slot from being swapped
		// with itself.
		if (selectedOverlay != overlay) {
			int index = ((PartSOverlay) overlay).getCurIndex();
			if (!isSwap) {
				curIndex = index;
				selectedOverlay = overlay;
				menus.clear();
				// Slots with an image get four entries including change, swap and edit; empty
				// slots get background color, gallery and camera.
				if (((PartSOverlay) selectedOverlay).imageAttached()) {
					menus.add(new Menu(activity.getString(R.string.editor_collage_bgcolor), "thumbs/menus/text_color.png", null, OP_TYPE_BG_COLOR));
					menus.add(new Menu(activity.getString(R.string.editor_collage_change), "thumbs/menus/part_gallery.png", null, OP_TYPE_CHANGE));
					menus.add(new Menu(activity.getString(R.string.editor_collage_swap), "thumbs/menus/menu_swap.png", null, OP_TYPE_SWAP));
					menus.add(new Menu(activity.getString(R.string.editor_collage_edit), "thumbs/menus/menu_edit.png", null, OP_TYPE_EDIT));
				} else {
					menus.add(new Menu(activity.getString(R.string.editor_collage_bgcolor), "thumbs/menus/text_color.png", null, OP_TYPE_BG_COLOR));
					menus.add(new Menu(activity.getString(R.string.editor_collage_gallery), "thumbs/menus/part_gallery.png", null, OP_TYPE_ADD));
					menus.add(new Menu(activity.getString(R.string.editor_collage_camera), "thumbs/menus/part_camera.png", null, OP_TYPE_CAMERA));
				}
				curOps = menus;
				showMenuList();
			} else {
				// Swaps the first slot's overlay (curIndex) with the one just tapped, e.g. 0 and
				// 2, then re-renders and closes the modal.
				surfaceView.swapOverlays(curIndex, index);
				surfaceView.requestRender();
				dismissViewModal();
				isSwap = false;
			}
		}
	}
	
	@Override
	public boolean onLeave() {
		// Leaving the helper cancels any half-finished swap.
		isSwap = false;
		return super.onLeave();
	}

	@Override
	protected void onMenuClick(int position) {
		IMenu selectedMenu = (IMenu) menus.get(position);
		switch (selectedMenu.getCmd()) {
			case OP_TYPE_ADD:
			case OP_TYPE_CHANGE:
				pickPhoto();
				break;
			case OP_TYPE_CAMERA:
				goCamera();
				break;
			case OP_TYPE_EDIT:
				editPhoto();
				break;
			case OP_TYPE_SWAP:
				isSwap = true;
				// The prompt is shown after the menu's closing animation ends; isSwap is already
				// true, so a tap before then still swaps.
				dismissViewModal(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(Animator animation) {
						showText(activity.getString(R.string.str_select_to_swap));
					}
				});
				break;
			case OP_TYPE_BG_COLOR:
				dismissViewModal(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(Animator animation) {
						// The current color is read when the animation ends, so the picker opens
						// with the slot's value at that moment.
						int color = ((PartSOverlay) selectedOverlay).getBgColor();
						showColorPickDialog(color);
					}
				});
				break;
		}
	}
	
	private void pickPhoto() {
		Intent intent = new Intent();
		intent.setType("image/*");
		intent.setAction(Intent.ACTION_GET_CONTENT);
		activity.startActivityForResult(Intent.createChooser(intent, "Select Photo"), PhotoEditorBaseActivity.GALLERY_PIC_REQUEST);
	}
	
	protected void goCamera() {
		Intent intent = new Intent(activity, cameraActivity);
		intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE); 
		activity.startActivityForResult(intent, PhotoEditorBaseActivity.CAMERA_PIC_REQUEST);
	}
	
	protected void editPhoto() {
		Intent intent = new Intent(activity, editorActivity);
		File[] source = new File[1];
		source[0] = new File(selectedOverlay.getImagePath());
		intent.putExtra("INTENT_FILES", source);
		// Output path is the external cache dir plus the slot index, e.g. slot 1 edits into 1.jpg.
		intent.putExtra("INTENT_FILE", new File(activity.getExternalCacheDir(), curIndex + ".jpg"));
		intent.putExtra("INTENT_DONE_TO_FINISH", true);
		// The request code comes from PhotoCollageSBaseActivity, so edit results are delivered to
		// that activity.
		activity.startActivityForResult(intent, PhotoCollageSBaseActivity.PHOTO_EDIT_REQUEST);
	}

}
