/*
 * Builds and handles the tap menu for one photo slot in a collage. When a slot is tapped, showMenu
 * fills the shared menus list, which differs depending on whether the slot already holds an image.
 * onMenuClick then dispatches on each menu's command code. The gallery, camera and editor actions
 * hand off to other activities through startActivityForResult, so their results return to the
 * hosting activity. Swapping takes two taps: choosing Swap sets isSwap, and the next different
 * slot tapped is exchanged with the slot in curIndex.
 */
package brimebex.future.photo.editor.mirrorphoto.corephoto.helper.part;

import android.content.Intent;
import android.provider.MediaStore;

import brimebex.future.photo.editor.R;
import brimebex.future.photo.editor.mirrorphoto.corephoto.PhotoCollageBaseActivity;
import brimebex.future.photo.editor.mirrorphoto.corephoto.PhotoEditorBaseActivity;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.EditorBaseGLSV;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.menu.IMenu;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.menu.Menu;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.overlay.Overlay;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.overlay.collage.PartOverlay;

import java.io.File;

public class PartPhotoHelper extends PartHelper {

	/**
	 * Command codes attached to each Menu built in showMenu and matched in onMenuClick; they only
	 * need to be distinct from one another within this helper.
	 */
	private static final int OP_TYPE_SWAP = 201;
	private static final int OP_TYPE_ADD = 202;
	private static final int OP_TYPE_CHANGE = 203;
	private static final int OP_TYPE_EDIT = 204;
	private static final int OP_TYPE_CAMERA = 205;
	private static final int OP_TYPE_BG_COLOR = 206;
	
	private Class cameraActivity, editorActivity;
	
	/**
	 * Collage index of the slot whose menu was last opened; the swap step and editPhoto both read
	 * it.
	 */
	private int curIndex;
	/**
	 * True from the moment Swap is chosen until a second slot is tapped or the helper is left;
	 * while true, showMenu performs a swap instead of opening a menu.
	 */
	private boolean isSwap;
	
	public PartPhotoHelper(PhotoCollageBaseActivity activity, EditorBaseGLSV surfaceView, Class camera, Class editor) {
		super(activity, surfaceView);
		this.cameraActivity = camera;
		this.editorActivity = editor;
		textSize = 20;
		paddingSize = 10;
	}

	@Override
	protected void onColorChanged(int color) {
		((PartOverlay) selectedOverlay).setBgColor(color);
		surfaceView.requestRender();
	}
	
	@Override
	public void showMenu(Overlay overlay) {
		((PhotoCollageBaseActivity) activity).dismissViewModal();
		// Tapping the slot that is already selected does nothing, so a slot is never swapped with
		// itself and its menu is not rebuilt.
		if (selectedOverlay != overlay) {
			int index = ((PartOverlay) overlay).getCurIndex();
			if (!isSwap) {
				curIndex = index;
				selectedOverlay = overlay;
				menus.clear();
				// A slot with an image gets background color, change, swap and edit; an empty slot
				// gets background color, gallery and camera.
				if (((PartOverlay) selectedOverlay).imageAttached()) {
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
				// Example: Swap chosen on slot 1 and then slot 3 tapped swaps overlays 1 and 3;
				// selectedOverlay and curIndex keep pointing at the first slot.
				surfaceView.swapOverlays(curIndex, index);
				surfaceView.requestRender();
				dismissViewModal();
				isSwap = false;
			}
		}
	}
	
	@Override
	public boolean onLeave() {
		// Clears a pending swap so the next tap after returning opens a menu instead of swapping.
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
				showText(activity.getString(R.string.str_select_to_swap));
				break;
			case OP_TYPE_BG_COLOR:
				int color = ((PartOverlay) selectedOverlay).getBgColor();
				super.showColorPickDialog(color);
				break;
		}
	}
	
	private void pickPhoto() {
		Intent intent = new Intent();
		intent.setType("image/*");
		intent.setAction(Intent.ACTION_GET_CONTENT);
		// The picked image is delivered to the activity under GALLERY_PIC_REQUEST; this helper
		// does not read the result.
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
		// The edited output goes to a file in the external cache dir named by slot index, so slot
		// 2 writes 2.jpg and each slot has its own output file.
		intent.putExtra("INTENT_FILE", new File(activity.getExternalCacheDir(), curIndex + ".jpg"));
		intent.putExtra("INTENT_DONE_TO_FINISH", true);
		activity.startActivityForResult(intent, PhotoCollageBaseActivity.PHOTO_EDIT_REQUEST);
	}

}
