/*
 * Holds the shape editor's background menu: a slider for the value labelled transparency, a plain
 * background color, and a background pattern. Each choice closes the current modal and opens its
 * slider, picker or grid when the closing animation ends. Values are stored in preferences through
 * CfManager and applied to the shape surface; choosing a pattern also hands it to the main shape
 * helper, which then refreshes its operations.
 */
package live.filter.selfie.camera.mirrorphoto.corephoto.helper.part;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import java.util.ArrayList;
import java.util.List;

import live.filter.selfie.camera.R;
import live.filter.selfie.camera.mirrorphoto.corephoto.helper.PhotoShapeBaseHelper;
import live.filter.selfie.camera.mirrorphoto.corephoto.helper.holder.EditorBaseActivityHolder;
import live.filter.selfie.camera.mirrorphoto.corephoto.support.CfManager;
import live.filter.selfie.camera.mirrorphoto.corephoto.support.HelperUtils;
import live.filter.selfie.camera.mirrorphoto.corephoto.surface.ShapeEditorGLSV;
import live.filter.selfie.camera.mirrorphoto.corephoto.surface.operation.IOperation;
import live.filter.selfie.camera.mirrorphoto.corephoto.surface.operation.menu.IMenu;
import live.filter.selfie.camera.mirrorphoto.corephoto.surface.operation.menu.Menu;

public class PartShapeBgHelper extends PartHelper {

    /**
     * Command codes used in loadMenus and matched in the click handlers; the transparency entry
     * uses OP_TYPE_SPLITV.
     */
    protected static final int OP_TYPE_SPLITV = 501;
    protected static final int OP_TYPE_BGPATTERN = 502;
    protected static final int OP_TYPE_BGCOLOR = 503;

    /**
     * Helper that owns the main shape screen; it is told which pattern is current.
     */
    protected PhotoShapeBaseHelper mainHelper;

    protected ShapeEditorGLSV surfaceView;
    protected List patterns;

    public PartShapeBgHelper(EditorBaseActivityHolder main, ShapeEditorGLSV surface, PhotoShapeBaseHelper helper) {
        super(main, surface);
        mainHelper = helper;
        surfaceView = surface;
        // Patterns are loaded once, and positions in the pattern grid index this list.
        patterns = HelperUtils.loadPatterns(2);
    }

    public IOperation getPattern(int pos) {
        // Only indexes at or past the end are clamped, e.g. pos 7 with 5 patterns returns the
        // pattern at 4.
        if (pos >= patterns.size()) pos = patterns.size() - 1;

        return (IOperation) patterns.get(pos);
    }

    public double getPatternSize() {
        return patterns.size();
    }

    @Override
    protected List loadMenus() {
        List<IMenu> menus = new ArrayList();
        menus.add(new Menu(activity.getString(R.string.editor_shape_transparency), "thumbs/menus/menu_border.png", null, OP_TYPE_SPLITV));
        menus.add(new Menu(activity.getString(R.string.editor_common_color), "thumbs/menus/menu_color.png", null, OP_TYPE_BGCOLOR));
        menus.add(new Menu(activity.getString(R.string.editor_common_pattern), "thumbs/menus/menu_pattern.png", null, OP_TYPE_BGPATTERN));

        return menus;
    }

    @Override
    protected void onMenuClick(int pos) {
        IMenu menu = (IMenu) menus.get(pos);

        // The plain dismiss runs first, then each case dismisses again and opens its view from
        // onAnimationEnd.
        dismissViewModal();

        switch (menu.getCmd()) {
            case OP_TYPE_BGPATTERN:
                dismissViewModal(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animator) {
                        curOps = patterns;
                        showOperationGrid(OP_TYPE_BGPATTERN);
                    }
                });
                break;
            case OP_TYPE_BGCOLOR:
                dismissViewModal(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animator) {
                        int initPrefColor = CfManager.getInstantce().getPrefValue("PREF_SHAPE_BG_COLOR", -1);

                        showColorPickDialog(initPrefColor);
                    }
                });
                break;
            case OP_TYPE_SPLITV:
                dismissViewModal(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animator) {
                        // The slider starts at the surface's current split value with no scaling,
                        // unlike the border width slider.
                        showOperationSb(OP_TYPE_SPLITV, R.array.adjustV, new float[]{surfaceView.getSplitV()});
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    protected void onOperationClick(int pos) {
        curOpIndex = pos;
        updateSelectedOp(false);

        // Only the pattern grid is handled; other operation types change nothing.
        switch (curOpType) {
            case OP_TYPE_BGPATTERN:
                // A pattern is encoded as 0x1000000 plus its position, e.g. position 2 gives
                // 0x1000002, in the same key as plain colors.
                int color = 0x1000000 + pos;
                CfManager.getInstantce().setPrefValue("PREF_SHAPE_BG_COLOR", color);
                surfaceView.updateShapeBg(color);
                // The main helper is given the pattern object itself, not the encoded number.
                mainHelper.setCurPattern((IOperation) patterns.get(pos));
                mainHelper.updateOperations();
                break;
        }
    }

    @Override
    protected void onProgressChanged(float value) {
        // The slider value is applied and stored unchanged, then a redraw shows it.
        surfaceView.setSplitV(value);
        CfManager.getInstantce().setPrefValue("PREF_SHAPE_BG_TRANSPARENT", value);
        surfaceView.requestRender();
    }

    @Override
    protected void onColorChanged(int color) {
        // The alpha byte is masked off, e.g. 0x80AABBCC becomes 0x00AABBCC, so a plain color stays
        // below 0x1000000 and cannot equal a pattern code.
        color = 0x00000000 | 0xFFFFFF & color;
        CfManager.getInstantce().setPrefValue("PREF_SHAPE_BG_COLOR", color);
        surfaceView.updateShapeBg(color);
        surfaceView.requestRender();
    }
    
}
