/*
 * Drives the sticker tool in two modes that share one menu list. With no overlay selected, the
 * menus are sticker categories whose commands are their positions 0 to n-1 in iOperationSticker;
 * picking a category fills the grid with its stickers, and picking a sticker adds it to the
 * surface view as a new overlay. With an overlay selected, showMenu swaps in remove, rotate and
 * size actions, whose commands from 401 upward lie past the category indexes. onMenuClick tells
 * the two modes apart by comparing the command with the category count. Color and size changes
 * write to the selected overlay and request a render.
 */
package brimebex.future.photo.editor.mirrorphoto.corephoto.helper.part;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.text.TextUtils;

import brimebex.future.photo.editor.R;
import brimebex.future.photo.editor.effect.utils.Utils;
import brimebex.future.photo.editor.mirrorphoto.corephoto.helper.holder.EditorBaseActivityHolder;
import brimebex.future.photo.editor.mirrorphoto.corephoto.support.CfManager;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.EditorBaseGLSV;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.IOperation;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.menu.IMenu;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.menu.Menu;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.sticker.Sticker;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.overlay.Overlay;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.overlay.sticker.StickerOverlay;
import brimebex.future.photo.editor.mirrorphoto.model.ShapeSticker;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Sticker categories are the activity's shapeStickers, else read from stickers.json. When an
 * overlay is selected, the menu changes to actions for that sticker overlay.
 */
public class PartStickerHelper extends PartHelper {

    private static final String TAG = "PartStickerHelper";
    /**
     * Sticker operations per category, indexed by the category menu's command. loadMenus rebuilds
     * it together with the menus.
     */
    ArrayList<ArrayList<IOperation>> iOperationSticker;
    private final static int OP_TYPE_SK_BLUE = 301;
    private final static int OP_TYPE_SK_VIOLET = 302;
    private final static int OP_TYPE_SK_YELLOW = 303;
    /**
     * Overlay action codes. onMenuClick treats a command as an action only when it is not below
     * iOperationSticker.size(), so these stay clear of the category indexes while there are fewer
     * than 401 categories.
     */
    private final static int OP_TYPE_REMOVE = 401;
    private final static int OP_TYPE_BG_COLOR = 402;
    private final static int OP_TYPE_SIZE = 403;
    private final static int OP_TYPE_RIGHT_ROTATE = 404;
    private final static int OP_TYPE_LEFT_ROTATE = 405;
    private EditorBaseActivityHolder editorBaseActivityHolder;

    public PartStickerHelper(EditorBaseActivityHolder activity, EditorBaseGLSV surfaceView) {
        super(activity, surfaceView);
        try{
            editorBaseActivityHolder=activity;
        } catch (Exception e) {
        }
    }

    @Override
    protected List loadMenus() {
        ArrayList<IMenu> menus = new ArrayList<>();
        // Rebuilt on each load (the first load runs from the super constructor, before field
        // initializers), so the lists stay in step with the menus' cmd indexes.
        iOperationSticker = new ArrayList<>();
        // The categories the activity fetched (shapeStickers), when it has any, replace the
        // bundled ones.
        for (int i = 0; i < activity.shapeStickers.size(); i++) {
            ShapeSticker sticker = activity.shapeStickers.get(i);
            iOperationSticker.add(sticker.getArrayListThumbURLs());
            menus.add(new Menu(sticker.getCategoryName(), sticker.getCategoryImage(), null, i));
        }
        if (!menus.isEmpty()) {
            return menus;
        }
        try {
            // Bundled fallback: stickers.json must hold a category array whose entries each give
            // name, default (used as the menu image) and images.
            JSONObject jsonRespond = new JSONObject(Utils.readFromAssets(activity, "stickers.json"));
            JSONArray jsonArray = jsonRespond.optJSONArray("category");
            for (int i = 0; i < jsonArray.length(); i++) {
                ArrayList<IOperation> iOperation = new ArrayList<>();
                JSONObject ob = jsonArray.getJSONObject(i);
                JSONArray arrImage = ob.getJSONArray("images");
                String name = ob.getString("name");
                String defaultImage = ob.getString("default");
                String[] temp = new String[arrImage.length()];
                for (int j = 0; j < arrImage.length(); j++) {
                    temp[j] = arrImage.getString(j);
                    // Each image path becomes a Sticker, with the image's position j passed as its
                    // last argument.
                    iOperation.add(new Sticker("", "", temp[j], "", j));
                }
                // A category's sticker list and its menu are added one after the other, once all
                // of its images have been read. A parse error in a later category therefore stops
                // the loop but keeps the earlier ones aligned with their commands.
                iOperationSticker.add(iOperation);
                menus.add(new Menu(name, defaultImage, null, i));
            }
        } catch (Exception e) {
            // On any failure, the categories read so far are returned, or an empty list if none
            // were read.
            e.printStackTrace();
        }

        return menus;
    }

    @Override
    protected void onColorChanged(int color) {
        // The chosen color is saved so that the next background picker opens with it.
        CfManager.getInstantce().setPrefValue("PREF_STICKER_BG_COLOR", color);
        ((StickerOverlay)selectedOverlay).setBgColor(color);
        surfaceView.requestRender();
    }

    @Override
    public boolean onLeave() {
        // curOpType is reset whatever dismissViewModal returns. The selected overlay is cleared
        // only when it returns false, and that same result goes back to the caller.
        boolean isLeaved = dismissViewModal(null, 0);
        curOpType = 0;
        if (!isLeaved) {
            selectedOverlay = null;
        }
        return isLeaved;
    }

    @Override
    protected void onMenuClick(int position) {
        try {
            final IMenu menu = (IMenu)menus.get(position);
            // Any open modal is dismissed first. The category branch then dismisses again with a
            // listener, so that the grid opens after the animation ends.
            dismissViewModal();
            if (menu.getCmd() < iOperationSticker.size()) {
                dismissViewModal(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        try {
                            // curOps is set inside the callback, right before the grid is shown,
                            // so that it matches the category just picked.
                            curOps = iOperationSticker.get(menu.getCmd());
                            showOperationGrid(menu.getCmd());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else {
                switch (menu.getCmd()) {
                    case OP_TYPE_REMOVE:
                        surfaceView.removeStickerOverlay(selectedOverlay);
                        surfaceView.requestRender();

                        activity.onBackPressed();
                        break;
                    case OP_TYPE_RIGHT_ROTATE:
                        // Each tap turns the overlay by 0.08 in whatever unit getAngle uses;
                        // rotating left subtracts the same step.
                        selectedOverlay.setAngle((float) (selectedOverlay.getAngle()+0.08));
                        surfaceView.requestRender();
                        break;
                    case OP_TYPE_LEFT_ROTATE:
                        selectedOverlay.setAngle((float) (selectedOverlay.getAngle()-0.08));
                        surfaceView.requestRender();
                        break;
                    case OP_TYPE_BG_COLOR:
                        // Opens the picker on the last saved sticker background color, or 0 when
                        // none has been saved.
                        int colorpicker = CfManager.getInstantce().getPrefValue("PREF_STICKER_BG_COLOR", 0);
                        showColorPickDialog(colorpicker, true);
                        break;
                    case OP_TYPE_SIZE:
                        int arrOverlaySize = R.array.overlaySize;
                        // This is the inverse of onProgressChanged's scale = 0.5 + 3 * progress,
                        // so the bar starts at the overlay's current size: a scaleX of 2.0 gives
                        // (2.0 - 0.5) / 3 = 0.5.
                        float[] progressOverlaySize = new float[]{(selectedOverlay.getScaleX() - 0.5f) / 3};
                        showOperationSb(OP_TYPE_SIZE, arrOverlaySize, progressOverlaySize);
                        break;
                }
            }
        } catch (Exception e) {
            // An exception anywhere in the click, such as a NullPointerException when
            // selectedOverlay is null, is printed and the click is otherwise ignored.
            e.printStackTrace();
        }
    }

    @Override
    protected void onOperationClick(int position) {
        IOperation op = (IOperation) curOps.get(position);
        // The grid shows thumbnails. A fetched sticker names its full image; for a bundled one,
        // replacing every "small" with "big" yields the path added as the overlay.
        String unique = TextUtils.isEmpty(op.getFullPath()) ? op.getThumbPath().replace("small", "big") : op.getFullPath();
        surfaceView.addStickerOverlay(unique);
        activity.onBackPressed();
        activity.onBackPressed();
    }

    @Override
    protected void onProgressChanged(float progress) {
        // A progress of 0 gives a scale of 0.5 and a progress of 1 gives 3.5. Both axes get the
        // same value, so the sticker keeps its proportions.
        float scale = 0.5f + 3f * progress;
        selectedOverlay.setScaleX(scale);
        selectedOverlay.setScaleY(scale);
        surfaceView.requestRender();
    }

    @Override
    public void showMenu(Overlay overlay) {
        this.selectedOverlay = overlay;

        if (overlay != null) {
            // The category menus are cleared in place and replaced by four actions for the chosen
            // overlay.
            menus.clear();
            menus.add(new Menu(activity.getString(R.string.editor_action_remove), "thumbs/menus/text_remove.png", null, OP_TYPE_REMOVE));
            menus.add(new Menu(activity.getString(R.string.editor_action_rleft), "thumbs/menus/menu_rotate_left.png", null, OP_TYPE_LEFT_ROTATE));
            menus.add(new Menu(activity.getString(R.string.editor_action_rright), "thumbs/menus/menu_rotate_right.png", null, OP_TYPE_RIGHT_ROTATE));
            menus.add(new Menu(activity.getString(R.string.editor_action_size), "thumbs/menus/menu_reso.png", null, OP_TYPE_SIZE));
        } else {
            // With no overlay selected, loadMenus rebuilds the categories and iOperationSticker
            // together, so the commands match the lists again.
            menus = loadMenus();
        }
        // While the menu is shown, curOps points at the menu list itself.
        curOps = menus;
        showMenuList();
    }
}
