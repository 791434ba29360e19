/*
 * Specializes the photo editor for shape editing, using a shape surface view and its own top menus
 * of shape, background and text. The first two menu entries route to dedicated part helpers. The
 * background is kept as one int preference that holds either a pattern index or an RGB color.
 * updateOperations decodes that preference each time to pick the pattern and repaint the
 * background, then sends pattern and shape to the surface. randomOperations writes a random value
 * to that preference and relies on updateOperations to apply it.
 */
package live.filter.selfie.camera.mirrorphoto.corephoto.helper;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import live.filter.selfie.camera.R;
import live.filter.selfie.camera.mirrorphoto.corephoto.helper.holder.EditorBaseActivityHolder;
import live.filter.selfie.camera.mirrorphoto.corephoto.helper.part.PartShapeBgHelper;
import live.filter.selfie.camera.mirrorphoto.corephoto.helper.part.PartShapeHelper;
import live.filter.selfie.camera.mirrorphoto.corephoto.support.CfManager;
import live.filter.selfie.camera.mirrorphoto.corephoto.surface.EditorBaseGLSV;
import live.filter.selfie.camera.mirrorphoto.corephoto.surface.ShapeEditorGLSV;
import live.filter.selfie.camera.mirrorphoto.corephoto.surface.operation.IOperation;
import live.filter.selfie.camera.mirrorphoto.corephoto.surface.operation.menu.IMenu;
import live.filter.selfie.camera.mirrorphoto.corephoto.surface.operation.menu.Menu;
import live.filter.selfie.camera.mirrorphoto.corephoto.surface.overlay.Overlay;

public class PhotoShapeBaseHelper extends PhotoEditorBaseHelper {

    /**
     * Command ids 101 and 102 differ from the base editor's cases; any other command, such as 5
     * for text, falls through to the base menu handling.
     */
    private static final int OP_TYPE_SHAPES = 101;
    private static final int OP_TYPE_BG = 102;

    protected PartShapeHelper shapeHelper;
    protected PartShapeBgHelper shapeBgHelper;

    protected IOperation curPattern, curShape;

    public PhotoShapeBaseHelper(EditorBaseActivityHolder activity) {
        super(activity);

        this.shapeHelper = new PartShapeHelper(activity, this.surfaceView, this);
        // The background helper needs the shape surface type, so createSurfaceView must produce a
        // ShapeEditorGLSV.
        this.shapeBgHelper = new PartShapeBgHelper(activity, (ShapeEditorGLSV) this.surfaceView, this);

        this.curShape = this.shapeHelper.getShape();
    }

    @Override
    protected void createSurfaceView(EditorBaseGLSV surfaceView) {
        this.surfaceView = (surfaceView == null) ? new ShapeEditorGLSV(this.activity, this) : surfaceView;
    }

    @Override
    protected List loadMenus() {
        List menus = new ArrayList();
        menus.add(new Menu(this.activity.getString(R.string.editor_shape_name),
                "thumbs/menus/menu_effect.png", null, OP_TYPE_SHAPES));

        menus.add(new Menu(this.activity.getString(R.string.editor_common_bg),
                "thumbs/menus/menu_border.png", null, OP_TYPE_BG));

        menus.add(new Menu(this.activity.getString(R.string.editor_common_text),
                "thumbs/menus/menu_text.png", null, 5));

        return menus;
    }

    @Override
    protected void onMenuClick(int position) {
        // Any open modal is dismissed at once, without waiting for its animation, before the menu
        // is routed.
        this.dismissViewModal();

        IMenu op = (IMenu) this.menus.get(position);
        switch (op.getCmd()) {
            case OP_TYPE_SHAPES:
                this.curPartHelper = this.shapeHelper;
                this.curPartHelper.showMenu(null);
                break;

            case OP_TYPE_BG:
                this.curPartHelper = this.shapeBgHelper;
                this.curPartHelper.showMenu(null);
                break;

            default:
                super.onMenuClick(position);
                break;
        }
    }

    @Override
    public void onSurfaceChanged(int w, int h) {
        // Pattern and shape are reapplied whenever the surface size changes.
        this.updateOperations();
    }

    @Override
    public void randomOperations() {
        this.dismissViewModal();

        // Background value: high byte 1 means a pattern index, otherwise an RGB color
        int bgRandom = (int) (2 * Math.random());
        int bgValue;
        if (bgRandom == 1) {

            int numOfPatterns = this.shapeBgHelper.getPatternSize();
            int i = (int) (Math.random() * numOfPatterns);
            // 16777216 is 1 shifted left by 24; pattern 3 gives 16777219, which updateOperations
            // decodes back to type 1 and id 3.
            bgValue = 16777216 + i;
            this.setCurPattern(this.shapeBgHelper.getPattern(i));
        } else {

            Random rnd = new Random();
            int ir = rnd.nextInt(256);
            int ig = rnd.nextInt(256);
            int ib = rnd.nextInt(256);
            int color = Color.argb(255, ir, ig, ib);
            // Clearing the alpha byte makes the high byte 0, so the value reads as a color and not
            // a pattern.
            color &= 0x00FFFFFF;
            bgValue = color;
        }
        CfManager.getInstantce().setPrefValue("PREF_SHAPE_BG_COLOR", bgValue);
        ((ShapeEditorGLSV) this.surfaceView).updateShapeBg(bgValue);

        // The shape is always re-randomized, whichever background branch ran.
        this.setCurShape(this.shapeHelper.getRandomShape());

        this.updateOperations();
        this.surfaceView.requestRender();
    }

    public void setCurPattern(IOperation op) {
        this.curPattern = op;
    }

    public void setCurShape(IOperation op) {
        this.curShape = op;
    }

    @Override
    public void showMenu(Overlay ov) {
        super.showMenu(ov);
    }

    @Override
    public void updateOperations() {
        // The default -1 has high byte 255, which is neither marker, so bgId stays 0 and pattern 0
        // is used. A color such as 0x00FF8040 also gives pattern 0, while its raw value still goes
        // to updateShapeBg.
        int bgValue = CfManager.getInstantce().getPrefValue("PREF_SHAPE_BG_COLOR", -1);
        int bgType = (bgValue >> 24) & 0xFF;

        int bgId = 0;
        if (bgType == 1) {
            bgId = bgValue & 0x00FFFFFF;
        }
        // The pattern always comes from the preference, so this replaces any value set through
        // setCurPattern.
        this.curPattern = this.shapeBgHelper.getPattern(bgId);

        ((ShapeEditorGLSV) this.surfaceView).updateShapeBg(bgValue);
        this.surfaceView.setOperation(new IOperation[]{this.curPattern, this.curShape});
    }
}
