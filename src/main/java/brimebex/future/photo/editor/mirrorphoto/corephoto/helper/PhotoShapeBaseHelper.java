/*
 * Specializes the editor for shape editing. It swaps in a shape surface view, replaces the menu
 * with shape, background and text entries, and passes shapes and backgrounds to their own part
 * helpers. The background choice is stored as one integer preference. When the high byte is 1, the
 * low 24 bits hold a pattern index; otherwise they hold an RGB color. updateOperations reads that
 * preference, picks the pattern and sends the pattern and shape pair to the surface.
 */
package brimebex.future.photo.editor.mirrorphoto.corephoto.helper;

import android.graphics.Color;

import brimebex.future.photo.editor.R;
import brimebex.future.photo.editor.mirrorphoto.corephoto.helper.holder.EditorBaseActivityHolder;
import brimebex.future.photo.editor.mirrorphoto.corephoto.helper.part.PartShapeBgHelper;
import brimebex.future.photo.editor.mirrorphoto.corephoto.helper.part.PartShapeHelper;
import brimebex.future.photo.editor.mirrorphoto.corephoto.support.CfManager;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.EditorBaseGLSV;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.ShapeEditorGLSV;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.IOperation;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.menu.IMenu;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.menu.Menu;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.overlay.Overlay;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class PhotoShapeBaseHelper extends PhotoEditorBaseHelper {

    private static final int OP_TYPE_SHAPES = 101;
    private static final int OP_TYPE_BG = 102;
    protected PartShapeHelper shapeHelper;
    protected PartShapeBgHelper shapeBgHelper;
    protected IOperation curPattern;
    protected IOperation curShape;

    /**
     * The super constructor has already created surfaceView through the overridden
     * createSurfaceView, so the cast to ShapeEditorGLSV holds here.
     */
    public PhotoShapeBaseHelper(EditorBaseActivityHolder acivity) {
        super(acivity);
        shapeHelper = new PartShapeHelper(acivity, surfaceView, this);
        shapeBgHelper = new PartShapeBgHelper(acivity, (ShapeEditorGLSV) surfaceView, this);
        curShape = shapeHelper.getShape();
    }

    @Override
    protected void createSurfaceView(EditorBaseGLSV sv) {
        surfaceView = sv == null ? new ShapeEditorGLSV(activity, this) : sv;
    }

    @Override
    protected List loadMenus() {
        List menus = new ArrayList();
        menus.add(new Menu(activity.getString(R.string.editor_shape_name), "thumbs/menus/menu_effect.png", null, OP_TYPE_SHAPES));
        menus.add(new Menu(activity.getString(R.string.editor_common_bg), "thumbs/menus/menu_border.png", null, OP_TYPE_BG));
        menus.add(new Menu(activity.getString(R.string.editor_common_text), "thumbs/menus/menu_text.png", null, 5));
        return menus;
    }


    @Override
    protected void onMenuClick(int position) {
        // Text and other commands fall through to the parent, which handles its own command
        // numbers.
        dismissViewModal();
        IMenu menu = (IMenu) menus.get(position);
        int clicked = menu.getCmd();
        switch (clicked) {
            case OP_TYPE_SHAPES:
                curPartHelper = shapeHelper;
                curPartHelper.showMenu(null);
                break;
            case OP_TYPE_BG:
                curPartHelper = shapeBgHelper;
                curPartHelper.showMenu(null);
                break;
            default:
                super.onMenuClick(position);
        }
    }

    @Override
    public void onSurfaceChanged(int w, int h) {
        // The operations are reapplied on every surface size change.
        updateOperations();
    }

    @Override
    public void randomOperations() {
        dismissViewModal();
        int bgId;
        // The parity check picks a pattern or a random color about half of the time each.
        if ((int) (2 * Math.random()) == 1) {
            int patternId = (int) (Math.random() * shapeBgHelper.getPatternSize());
            // high byte 1 marks a pattern id
            bgId = 0x01000000 + patternId;
            setCurPattern(shapeBgHelper.getPattern(patternId));
        } else {
            Random rand = new Random();
            int color = Color.argb(255, rand.nextInt(256), rand.nextInt(256), rand.nextInt(256));
            // Drops alpha, leaving the high byte 0, so the value reads as a color and not as a
            // pattern.
            bgId = 0x00ffffff & color;
        }
        CfManager.getInstantce().setPrefValue("PREF_SHAPE_BG_COLOR", bgId);
        ((ShapeEditorGLSV) surfaceView).updateShapeBg(bgId);
        setCurShape(shapeHelper.getRandomShape());
        this.updateOperations();
        surfaceView.requestRender();
    }

    public void setCurPattern(IOperation curPattern) {
        this.curPattern = curPattern;
    }

    public void setCurShape(IOperation shape) {
        this.curShape = shape;
    }

    @Override
    public void showMenu(Overlay o) {
        super.showMenu(o);
    }

    @Override
    public void updateOperations() {
        // Decodes the stored value. For example, 0x01000003 gives type 1 and pattern 3. A color
        // such as 0x00336699, or the missing value -1, whose arithmetic shift gives -1, leaves
        // bgId 0, so pattern 0 becomes curPattern while the surface still gets the raw stored
        // value.
        int cfBgId = CfManager.getInstantce().getPrefValue("PREF_SHAPE_BG_COLOR", -1);
        int bgType = (0xff000000 & cfBgId) >> (8 * 3);
        int bgId = 0;
        switch (bgType) {
            case 1: { // Pattern
                bgId = 0x00ffffff & cfBgId;
                break;
            }
            default:
                break;
        }
        curPattern = shapeBgHelper.getPattern(bgId);
        ((ShapeEditorGLSV) surfaceView).updateShapeBg(cfBgId);
        surfaceView.setOperation(new IOperation[]{curPattern, curShape});
    }
}
