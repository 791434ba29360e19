/*
 * Offers five shape categories, which are loaded when the helper is built, and lets the user pick
 * a shape through a category menu and then an operation grid. The picked shape goes to the
 * PhotoShapeBaseHelper given to the constructor, which then updates its operations. Separately,
 * getRandomShape picks a random category and shape and saves their position in the PREF_SHAPE_ID
 * preference as category * 1000 + index, and getShape decodes that preference to return the same
 * shape later. Both methods map category numbers to lists in the same order (0 basic, 1 heart, 2
 * cool, 3 animal, anything else flower), so the two switches must change together.
 */
package brimebex.future.photo.editor.mirrorphoto.corephoto.helper.part;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import brimebex.future.photo.editor.R;
import brimebex.future.photo.editor.mirrorphoto.corephoto.helper.PhotoShapeBaseHelper;
import brimebex.future.photo.editor.mirrorphoto.corephoto.helper.holder.EditorBaseActivityHolder;
import brimebex.future.photo.editor.mirrorphoto.corephoto.support.CfManager;
import brimebex.future.photo.editor.mirrorphoto.corephoto.support.HelperUtils;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.EditorBaseGLSV;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.IOperation;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.menu.IMenu;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.menu.Menu;

import java.util.ArrayList;
import java.util.List;

public class PartShapeHelper extends PartHelper {
    /**
     * Command codes carried by the category menus. onMenuClick maps them to shape lists, and
     * onOperationClick acts only when curOpType holds one of them. They are unrelated to the 0 to
     * 4 category numbers stored in PREF_SHAPE_ID.
     */
    private final static int OP_TYPE_BASIC_SHAPE = 201;
    private final static int OP_TYPE_HEART_SHAPE = 202;
    private final static int OP_TYPE_FLOWER_SHAPE = 203;
    private final static int OP_TYPE_COOL_SHAPE = 204;
    private final static int OP_TYPE_ANIMAL_SHAPE = 205;

    protected List basicShapes;
    protected List heartShapes;
    protected List flowerShapes;
    protected List coolShapes;
    protected List animalShapes;

    private PhotoShapeBaseHelper mainHelper;

    public PartShapeHelper(EditorBaseActivityHolder activity, EditorBaseGLSV surfaceView, PhotoShapeBaseHelper mainHelper) {
        super(activity, surfaceView);
        this.mainHelper = mainHelper;

        basicShapes = HelperUtils.loadShapes("basic/", "basic/", 10, 1, false);
        heartShapes = HelperUtils.loadShapes("hearts/", "hearts/", 10, 1, false);
        flowerShapes = HelperUtils.loadShapes("flowers/", "flowers/", 10, 1, false);
        coolShapes = HelperUtils.loadShapes("cool/", "cool/", 10, 1, false);
        animalShapes = HelperUtils.loadShapes("animals/","animals/", 10, 1, false);

        // Assigns the five category entries built by loadMenus to the inherited menus list, which
        // onMenuClick indexes by the clicked position.
        menus = loadMenus();
    }

    public IOperation getRandomShape() {
        // Math.random() lies in [0, 1), so randomType is always 0 to 4, and 4 lands on the flower
        // list together with the default case.
        int randomType = (int)(Math.random() * 5);

        List ops = null;
        switch (randomType) {
            case 0:
                ops = basicShapes;
                break;
            case 1:
                ops = heartShapes;
                break;
            case 2:
                ops = coolShapes;
                break;
            case 3:
                ops = animalShapes;
                break;
            case 4:
            default:
                ops = flowerShapes;
                break;
        }

        IOperation randomShape = null;
        if (ops != null && ops.size() > 0) {
            // For the same reason the index runs from 0 to size - 1, so get never goes past the
            // end of the list.
            int randomIndex = (int)(Math.random() * ops.size());
            randomShape = (IOperation)ops.get(randomIndex);

            // Encodes the choice as category * 1000 + index: the heart list (1) at index 7 is
            // stored as 1007. getShape splits it back with / 1000 and % 1000, which only
            // round-trips while the index stays below 1000.
            CfManager.getInstantce().setPrefValue("PREF_SHAPE_ID", randomType * 1000 + randomIndex);
        }
        // An empty or null list falls back to the first basic shape, and no preference is saved in
        // that case.
        if (randomShape == null) {
            randomShape = (IOperation)basicShapes.get(0);
        }

        return randomShape;
    }

    public IOperation getShape() {
        // With nothing saved, 0 decodes to category 0, index 0, which is the first basic shape.
        int savedShapeId = CfManager.getInstantce().getPrefValue("PREF_SHAPE_ID", 0);
        int type = savedShapeId / 1000;
        int shape = savedShapeId % 1000;

        List ops = null;
        switch (type) {
            case 0:
                ops = basicShapes;
                break;
            case 1:
                ops = heartShapes;
                break;
            case 2:
                ops = coolShapes;
                break;
            case 3:
                ops = animalShapes;
                break;
            default:
                ops = flowerShapes;
                break;
        }

        IOperation op = null;
        // A stored index past the end of its list falls back to the first basic shape instead of
        // throwing; for example, 1015 read against a heart list of 10 shapes.
        if (ops != null && ops.size() > shape) {
            op = (IOperation)ops.get(shape);
        }
        if (op == null) {
            op = (IOperation)basicShapes.get(0);
        }

        return op;
    }

    @Override
    protected List loadMenus() {
        ArrayList<IMenu> menus = new ArrayList<>();
        menus.add(new Menu(activity.getString(R.string.editor_shape_basic), "thumbs/menus/menu_effect.png", null, OP_TYPE_BASIC_SHAPE));
        menus.add(new Menu(activity.getString(R.string.editor_shape_heart), "thumbs/menus/menu_effect.png", null, OP_TYPE_HEART_SHAPE));
        menus.add(new Menu(activity.getString(R.string.editor_shape_flower), "thumbs/menus/menu_effect.png", null, OP_TYPE_FLOWER_SHAPE));
        menus.add(new Menu(activity.getString(R.string.editor_shape_cool), "thumbs/menus/menu_effect.png", null, OP_TYPE_COOL_SHAPE));
        menus.add(new Menu(activity.getString(R.string.editor_shape_animal), "thumbs/menus/menu_effect.png", null, OP_TYPE_ANIMAL_SHAPE));
        return menus;
    }

    @Override
    protected void onMenuClick(int position) {
        final IMenu menu = (IMenu) menus.get(position);
        // A command with no case here leaves curOps as it was.
        switch (menu.getCmd()) {
            case OP_TYPE_BASIC_SHAPE:
                curOps = basicShapes;
                break;
            case OP_TYPE_HEART_SHAPE:
                curOps = heartShapes;
                break;
            case OP_TYPE_FLOWER_SHAPE:
                curOps = flowerShapes;
                break;
            case OP_TYPE_COOL_SHAPE:
                curOps = coolShapes;
                break;
            case OP_TYPE_ANIMAL_SHAPE:
                curOps = animalShapes;
                break;
        }

        // The grid opens only after the modal's dismiss animation ends, and it receives the menu
        // command as its operation type.
        dismissViewModal(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                showOperationGrid(menu.getCmd());
            }
        });
    }

    @Override
    protected void onOperationClick(int position) {
        IOperation op = (IOperation)curOps.get(position);
        // Records and highlights the selection before the shape is handed on. This path does not
        // update PREF_SHAPE_ID.
        curOpIndex = position;
        updateSelectedOp(false);

        switch (curOpType) {
            case OP_TYPE_BASIC_SHAPE:
            case OP_TYPE_HEART_SHAPE:
            case OP_TYPE_COOL_SHAPE:
            case OP_TYPE_FLOWER_SHAPE:
            case OP_TYPE_ANIMAL_SHAPE:
                //select shape
                mainHelper.setCurShape(op);
                mainHelper.updateOperations();
                break;
        }
    }
}
