/*
 * Builds the per-cell menu for the collage variant hosted by PhotoCollageSBaseActivity and starts
 * the activities that fill or change a cell. showMenu picks one menu for a filled cell and another
 * for an empty one, and onMenuClick sends the choice to a color picker, swap mode, the gallery,
 * the camera or the editor. Unlike the plain photo helper, the color picker and the swap prompt
 * appear only after the current modal's closing animation ends. A swap takes two taps: the Swap
 * command sets isSwap, and the next tap on another cell exchanges it with the cell remembered in
 * curIndex.
 */
package live.filter.selfie.camera.mirrorphoto.corephoto.helper.part;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.provider.MediaStore;

import java.io.File;

import live.filter.selfie.camera.R;
import live.filter.selfie.camera.mirrorphoto.corephoto.PhotoCollageSBaseActivity;
import live.filter.selfie.camera.mirrorphoto.corephoto.surface.EditorBaseGLSV;
import live.filter.selfie.camera.mirrorphoto.corephoto.surface.operation.menu.IMenu;
import live.filter.selfie.camera.mirrorphoto.corephoto.surface.operation.menu.Menu;
import live.filter.selfie.camera.mirrorphoto.corephoto.surface.overlay.Overlay;
import live.filter.selfie.camera.mirrorphoto.corephoto.surface.overlay.collage.PartSOverlay;

public class PartSPhotoHelper extends PartHelper {

    /**
     * Explicit target classes from the constructor for the camera and editor intents.
     */
    private Class cameraActivity;
    private Class editorActivity;

    /**
     * Index of the cell whose menu was last opened; it is the first side of a swap and the name of
     * the editor output file.
     */
    private int curIndex;
    /**
     * Set by the Swap command and cleared when the swap runs or in onLeave.
     */
    private boolean isSwap;

    /**
     * Command codes stored in each Menu and read back with getCmd.
     */
    private static final int OP_TYPE_SWAP = 201;
    private static final int OP_TYPE_ADD = 202;
    private static final int OP_TYPE_CHANGE = 203;
    private static final int OP_TYPE_EDIT = 204;
    private static final int OP_TYPE_CAMERA = 205;
    private static final int OP_TYPE_BG_COLOR = 206;

    public PartSPhotoHelper(PhotoCollageSBaseActivity main, EditorBaseGLSV gles, Class<?> camera, Class<?> editor) {
        super(main, gles);
        cameraActivity = camera;
        editorActivity = editor;

        // Assigned after super, so these values replace what the base constructor set.
        textSize = 20;
        paddingSize = 10;
    }

    @Override
    public void showMenu(Overlay ol) {
        ((PhotoCollageSBaseActivity) activity).dismissViewModal();

        // Tapping the cell that is already selected does nothing, which also leaves a pending swap
        // in place.
        if (selectedOverlay != ol) {
            int index = ((PartSOverlay) ol).getCurIndex();
            // Only this branch changes the selection; the swap branch keeps the first cell
            // selected.
            if (!isSwap) {
                curIndex = index;
                selectedOverlay = ol;

                menus.clear();
                // A filled cell gets color, change, swap and edit; an empty one gets color,
                // gallery and camera, so the same position maps to different commands.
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

                // onMenuClick reads positions from this list.
                curOps = menus;
                showMenuList();
            } else {
                // Example: Swap chosen on cell 1, then a tap on cell 4 calls swapOverlays(1, 4),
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
        ((PartSOverlay) selectedOverlay).setBgColor(color);
        surfaceView.requestRender();
    }

    @Override
    protected void onMenuClick(int pos) {
        IMenu menu = (IMenu) menus.get(pos);

        switch (menu.getCmd()) {
            case OP_TYPE_BG_COLOR:
                dismissViewModal(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The color is read inside the callback, so it comes from whichever cell
                        // is selected when the animation ends.
                        int initPrefColor = ((PartSOverlay) selectedOverlay).getBgColor();
                        showColorPickDialog(initPrefColor);
                    }
                });
                break;
            case OP_TYPE_SWAP:
                // The flag is set at once, before the prompt appears, so a tap on another cell
                // during the animation already performs the swap.
                isSwap = true;
                dismissViewModal(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        showText(activity.getString(R.string.str_select_to_swap));
                    }
                });
                break;
            case OP_TYPE_ADD:
            // Filling an empty cell and replacing an image both use the same gallery picker.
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
        // Cleared so a pending swap does not carry over to a later visit.
        isSwap = false;
        return super.onLeave();
    }

    protected void goCamera() {
        Intent it = new Intent(activity, cameraActivity);
        it.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        // 1001 separates this result from the gallery (1002) and editor (2001) requests.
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
        // The editor gets the cell's image as a one-element file array and writes to a cache file
        // named by the cell index, e.g. cell 0 gives "0.jpg".
        et.putExtra("INTENT_FILES", new File[]{new File(selectedOverlay.getImagePath())});
        et.putExtra("INTENT_FILE", new File(activity.getExternalCacheDir(), curIndex + ".jpg"));
        et.putExtra("INTENT_DONE_TO_FINISH", true);
        activity.startActivityForResult(et, 2001);
    }
    
}
