/*
 * Holds the collage border and background menu, where the user sets border width, a plain
 * background color, or a background pattern. Each menu choice first closes the current modal and
 * opens the slider, color picker or pattern grid only when the closing animation ends. The chosen
 * value is stored in a preference through CfManager and applied to the surface view, so color and
 * pattern share the key "PREF_COLLAGE_BG_COLOR" and the latest choice replaces the other.
 */
package live.filter.selfie.camera.mirrorphoto.corephoto.helper.part;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import java.util.ArrayList;
import java.util.List;

import live.filter.selfie.camera.R;
import live.filter.selfie.camera.mirrorphoto.corephoto.helper.holder.EditorBaseActivityHolder;
import live.filter.selfie.camera.mirrorphoto.corephoto.support.CfManager;
import live.filter.selfie.camera.mirrorphoto.corephoto.support.HelperUtils;
import live.filter.selfie.camera.mirrorphoto.corephoto.surface.CollageEditorSGLSV;
import live.filter.selfie.camera.mirrorphoto.corephoto.surface.operation.menu.IMenu;
import live.filter.selfie.camera.mirrorphoto.corephoto.surface.operation.menu.Menu;

public class PartSBorderHelper extends PartHelper {

    /**
     * Command codes put into the menus by loadMenus and matched in onMenuClick and
     * onOperationClick.
     */
    protected static final int OP_TYPE_BORDERWIDTH = 501;
    protected static final int OP_TYPE_BGPATTERN = 502;
    protected static final int OP_TYPE_BGCOLOR = 503;

    /**
     * Kept as the collage surface type so border width and background calls can be made on it.
     */
    protected CollageEditorSGLSV surfaceView;

    protected List patterns;

    public PartSBorderHelper(EditorBaseActivityHolder main, CollageEditorSGLSV gles) {
        super(main, gles);
        surfaceView = gles;
        patterns = HelperUtils.loadPatterns(0);
    }

    public int getPatternSize() {
        return patterns.size();
    }

    @Override
    protected List loadMenus() {
        List<IMenu> menus = new ArrayList();
        menus.add(new Menu(activity.getString(R.string.editor_common_width), "thumbs/menus/menu_border.png", null, OP_TYPE_BORDERWIDTH));
        menus.add(new Menu(activity.getString(R.string.editor_common_color), "thumbs/menus/menu_color.png", null, OP_TYPE_BGCOLOR));
        menus.add(new Menu(activity.getString(R.string.editor_common_pattern), "thumbs/menus/menu_pattern.png", null, OP_TYPE_BGPATTERN));

        return menus;
    }

    @Override
    protected void onMenuClick(int pos) {
        IMenu menu = (IMenu) menus.get(pos);

        // The plain dismiss runs first; each case below dismisses again with a listener, and the
        // next view opens from onAnimationEnd.
        dismissViewModal();

        switch (menu.getCmd()) {
            case OP_TYPE_BGPATTERN:
                dismissViewModal(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animator) {
                        // The pattern list becomes the current operations, so the pos given to
                        // onOperationClick indexes into patterns.
                        curOps = patterns;
                        showOperationGrid(OP_TYPE_BGPATTERN);
                    }
                });
                break;
            case OP_TYPE_BGCOLOR:
                dismissViewModal(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animator) {
                        int initPrefColor = CfManager.getInstantce().getPrefValue("PREF_COLLAGE_BG_COLOR", 16777232);

                        showColorPickDialog(initPrefColor);
                    }
                });
                break;
            case OP_TYPE_BORDERWIDTH:
                dismissViewModal(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animator) {
                        // The slider shows ten times the surface's border width, e.g. a width of
                        // 0.5 appears as 5; onProgressChanged divides by 10 again.
                        showOperationSb(OP_TYPE_BORDERWIDTH, R.array.collageBorderWidth, new float[]{surfaceView.getBorderWidth() * 10});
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

        // Only the pattern grid is handled here; other operation types change nothing.
        switch (curOpType) {
            case OP_TYPE_BGPATTERN:
                // A pattern is stored as 0x1000000 plus its grid position, e.g. position 3 gives
                // 0x1000003, in the same key as plain colors.
                int color = 0x1000000 + pos;
                CfManager.getInstantce().setPrefValue("PREF_COLLAGE_BG_COLOR", color);
                surfaceView.updateBackground(color);
                break;
        }
    }

    @Override
    protected void onProgressChanged(float value) {
        // Stored and applied in surface units, e.g. a slider value of 5 saves and sets 0.5.
        CfManager.getInstantce().setPrefValue("PREF_COLLAGE_BG_BORDER_WIDTH", value / 10);
        surfaceView.updateBorderWidth(value / 10);
    }

    @Override
    protected void onColorChanged(int color) {
        // The mask drops the alpha byte, e.g. 0xFF336699 becomes 0x00336699, so a plain color is
        // never above 0xFFFFFF and cannot match a pattern value, which starts at 0x1000000.
        color = 0x00000000 | 0xFFFFFF & color;
        CfManager.getInstantce().setPrefValue("PREF_COLLAGE_BG_COLOR", color);
        surfaceView.updateBackground(color);
    }
}
