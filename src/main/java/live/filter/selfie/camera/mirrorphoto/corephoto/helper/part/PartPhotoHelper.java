/*
 * Builds the per-cell menu of a photo collage and starts the activities that fill or change a
 * cell. Tapping a cell makes showMenu choose one of two menus, depending on whether the cell
 * already holds an image, and onMenuClick sends the chosen command to a color picker, swap mode,
 * the gallery, the camera or the editor. Swap uses two taps: the Swap command sets isSwap, and the
 * next tap on a different cell exchanges it with the cell remembered in curIndex. Results from the
 * launched activities come back to the host activity under the request codes used here.
 */
package live.filter.selfie.camera.mirrorphoto.corephoto.helper.part;

import android.content.Intent;
import android.provider.MediaStore;

import java.io.File;

import live.filter.selfie.camera.R;
import live.filter.selfie.camera.mirrorphoto.corephoto.PhotoCollageBaseActivity;
import live.filter.selfie.camera.mirrorphoto.corephoto.surface.EditorBaseGLSV;
import live.filter.selfie.camera.mirrorphoto.corephoto.surface.operation.menu.IMenu;
import live.filter.selfie.camera.mirrorphoto.corephoto.surface.operation.menu.Menu;
import live.filter.selfie.camera.mirrorphoto.corephoto.surface.overlay.Overlay;
import live.filter.selfie.camera.mirrorphoto.corephoto.surface.overlay.collage.PartOverlay;

public class PartPhotoHelper extends PartHelper {

    /**
     * Activity classes given by the caller and used as explicit targets for the camera and editor
     * intents.
     */
    private Class cameraActivity;
    private Class editorActivity;

    /**
     * Index of the cell whose menu was last opened; it is the first side of a swap and names the
     * editor's output file.
     */
    private int curIndex;
    /**
     * True between choosing Swap and the next tap on another cell, or until onLeave clears it.
     */
    private boolean isSwap;

    /**
     * Command codes stored in each Menu and read back with getCmd in onMenuClick.
     */
    private static final int OP_TYPE_SWAP = 201;
    private static final int OP_TYPE_ADD = 202;
    private static final int OP_TYPE_CHANGE = 203;
    private static final int OP_TYPE_EDIT = 204;
    private static final int OP_TYPE_CAMERA = 205;
    private static final int OP_TYPE_BG_COLOR = 206;

    public PartPhotoHelper(PhotoCollageBaseActivity main, EditorBaseGLSV gles, Class<?> camera, Class<?> editor) {
        super(main, gles);
        cameraActivity = camera;
        editorActivity = editor;

        // Set after the super call, so these values replace whatever the base constructor
        // assigned.
        textSize = 20;
        paddingSize = 10;
    }

    @Override
    public void showMenu(Overlay ol) {
        ((PhotoCollageBaseActivity) activity).dismissViewModal();

        // A second tap on the already selected cell does nothing, so while swapping, tapping the
        // first cell again leaves swap mode on.
        if (selectedOverlay != ol) {
            int index = ((PartOverlay) ol).getCurIndex();
            // selectedOverlay and curIndex change only here; the swap branch keeps the first cell
            // selected.
            if (!isSwap) {
                curIndex = index;
                selectedOverlay = ol;

                menus.clear();
                // A filled cell gets four entries (color, change, swap, edit), an empty one gets
                // three (color, gallery, camera), so a menu position means different commands for
                // the two kinds of cell.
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

                // The list built above is what onMenuClick indexes by position.
                curOps = menus;
                showMenuList();
            } else {
                // Example: after Swap on cell 0, tapping cell 2 calls swapOverlays(0, 2), then
                // redraws, closes the modal and ends swap mode.
                surfaceView.swapOverlays(curIndex, index);
                surfaceView.requestRender();
                dismissViewModal();
                isSwap = false;
            }
        }
    }

    @Override
    protected void onColorChanged(int color) {
        ((PartOverlay) selectedOverlay).setBgColor(color);
        surfaceView.requestRender();
    }

    @Override
    protected void onMenuClick(int pos) {
        IMenu menu = (IMenu) menus.get(pos);

        switch (menu.getCmd()) {
            case OP_TYPE_BG_COLOR:
                // The picker opens at the selected cell's current background color; onColorChanged
                // writes the chosen value back to that same cell.
                int initPrefColor = ((PartOverlay) selectedOverlay).getBgColor();
                super.showColorPickDialog(initPrefColor);
                break;
            case OP_TYPE_SWAP:
                // Only the flag is set here; the swap itself happens in showMenu on the next tap.
                isSwap = true;
                showText(activity.getString(R.string.str_select_to_swap));
                break;
            case OP_TYPE_ADD:
            // Adding to an empty cell and replacing an image both use the same gallery picker.
            case OP_TYPE_CHANGE:
                pickPhoto();
                break;
            case OP_TYPE_EDIT:
                editPhoto();
                break;
            case OP_TYPE_CAMERA:
                goCamera();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onLeave() {
        // Cleared on leaving so that a pending swap cannot fire on a later tap.
        isSwap = false;
        return super.onLeave();
    }

    protected void goCamera() {
        Intent it = new Intent(activity, cameraActivity);
        it.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        // 1001 tells this result apart from the gallery (1002) and editor (2001) requests started
        // here.
        activity.startActivityForResult(it, 1001);
    }

    private void pickPhoto() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);

        activity.startActivityForResult(Intent.createChooser(intent, "Select Photo"), 1002);
    }

    protected void editPhoto() {
        Intent et = new Intent(activity, editorActivity);
        // The editor gets the cell's image as a one-element file array plus an output file named
        // by the cell index, e.g. cell 3 writes "3.jpg" in the external cache directory.
        et.putExtra("INTENT_FILES", new File[]{new File(selectedOverlay.getImagePath())});
        et.putExtra("INTENT_FILE", new File(activity.getExternalCacheDir(), curIndex + ".jpg"));
        et.putExtra("INTENT_DONE_TO_FINISH", true);
        activity.startActivityForResult(et, 2001);
    }
    
}
