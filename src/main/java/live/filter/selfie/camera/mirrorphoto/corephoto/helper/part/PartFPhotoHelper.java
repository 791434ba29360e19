/*
 * Edits the overlay selected in PartHelper through a menu of remove, layer up, layer down, rotate
 * left, rotate right and size commands. Each click dismisses the modal view, then either acts on
 * the surface at once or, for size, opens a seek bar whose progress feeds onProgressChanged. Every
 * command reads selectedOverlay, so showMenu or setSelectedOverlay must have set it first.
 */
package live.filter.selfie.camera.mirrorphoto.corephoto.helper.part;

import java.util.ArrayList;
import java.util.List;

import live.filter.selfie.camera.R;
import live.filter.selfie.camera.mirrorphoto.corephoto.helper.holder.EditorBaseActivityHolder;
import live.filter.selfie.camera.mirrorphoto.corephoto.surface.EditorBaseGLSV;
import live.filter.selfie.camera.mirrorphoto.corephoto.surface.operation.menu.IMenu;
import live.filter.selfie.camera.mirrorphoto.corephoto.surface.operation.menu.Menu;

public class PartFPhotoHelper extends PartHelper {
    private static final int OP_TYPE_REMOVE = 501;
    private static final int OP_TYPE_UP = 502;
    private static final int OP_TYPE_DOWN = 503;
    private static final int OP_TYPE_SIZE = 504;
    private static final int OP_TYPE_RIGHT_ROTATE = 505;
    private static final int OP_TYPE_LEFT_ROTATE = 506;

    public PartFPhotoHelper(EditorBaseActivityHolder activity, EditorBaseGLSV surfaceView) {
        super(activity, surfaceView);
    }

    @Override
    protected List loadMenus() {
        List menus = new ArrayList();
        menus.add(new Menu(activity.getString(R.string.editor_action_remove), "thumbs/menus/text_remove.png", null,
            OP_TYPE_REMOVE));
        menus.add(new Menu(activity.getString(R.string.editor_action_up), "thumbs/menus/layer_up.png", null, OP_TYPE_UP));
        menus.add(new Menu(activity.getString(R.string.editor_action_down), "thumbs/menus/layer_down.png", null,
            OP_TYPE_DOWN));
        menus.add(new Menu(activity.getString(R.string.editor_action_left), "thumbs/menus/menu_rotate_left.png", null,
            OP_TYPE_LEFT_ROTATE));
        menus.add(new Menu(activity.getString(R.string.editor_action_right), "thumbs/menus/menu_rotate_right.png", null,
            OP_TYPE_RIGHT_ROTATE));
        menus.add(new Menu(activity.getString(R.string.editor_action_size), "thumbs/menus/menu_reso.png", null,
            OP_TYPE_SIZE));
        return menus;
    }

    @Override
    protected void onMenuClick(int idx) {
        // Dismissal happens for every command before dispatch, without waiting for an animation as
        // PartBorderHelper does.
        dismissViewModal();

        IMenu menu = (IMenu) menus.get(idx);
        switch (menu.getCmd()) {
            case OP_TYPE_REMOVE:
                // Removal goes through the surface; selectedOverlay is left pointing at the
                // removed overlay.
                surfaceView.removeOverlay(selectedOverlay);
                break;
            case OP_TYPE_UP: {
                surfaceView.liftUpOverlay(selectedOverlay);
                break;
            }
            case OP_TYPE_DOWN: {
                surfaceView.putDownOverlay(selectedOverlay);
                break;
            }
            case OP_TYPE_SIZE: {
                // Converts the overlay scale to slider units, the inverse of onProgressChanged:
                // scale 2 opens at 0.5 and scale 0.5 opens at 0.
                float scale = (selectedOverlay.getScaleX() - 0.5f) / 3f;
                showOperationSb(OP_TYPE_SIZE, R.array.overlaySize, new float[] {scale});
                break;
            }
            case OP_TYPE_LEFT_ROTATE: {
                // Each click turns the overlay by 0.08 in its own angle units, left subtracting
                // and right adding, then asks the surface to redraw.
                selectedOverlay.setAngle((float) (selectedOverlay.getAngle() - 0.08));
                surfaceView.requestRender();
                break;
            }
            case OP_TYPE_RIGHT_ROTATE: {
                selectedOverlay.setAngle((float) (selectedOverlay.getAngle() + 0.08));
                surfaceView.requestRender();
                break;
            }
        }
    }

    @Override
    protected void onProgressChanged(float percent) {
        // A progress of 0 gives scale 0.5 and 1 gives 3.5; both axes take the same value, so a
        // stretched overlay becomes uniform.
        float scale = percent * 3f + 0.5f;
        selectedOverlay.setScaleX(scale);
        selectedOverlay.setScaleY(scale);
        surfaceView.requestRender();
    }
}
