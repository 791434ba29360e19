/*
 * Edits the border width and background of a filters editor surface through a menu of width, color
 * and pattern commands. A menu click dispatches on the menu's command to open a seek bar, a
 * pattern list or a color picker, and the matching callback writes the result back to the surface.
 * Plain colors and patterns share one stored preference value: a color is kept in the low 24 bits,
 * while a pattern is stored as 0x1000000 plus its index, so the two ranges never overlap.
 */
package live.filter.selfie.camera.mirrorphoto.corephoto.helper.part;

import java.util.ArrayList;
import java.util.List;

import live.filter.selfie.camera.R;
import live.filter.selfie.camera.mirrorphoto.corephoto.helper.holder.EditorBaseActivityHolder;
import live.filter.selfie.camera.mirrorphoto.corephoto.support.CfManager;
import live.filter.selfie.camera.mirrorphoto.corephoto.support.HelperUtils;
import live.filter.selfie.camera.mirrorphoto.corephoto.surface.FiltersEditorGLSV;
import live.filter.selfie.camera.mirrorphoto.corephoto.surface.operation.menu.IMenu;
import live.filter.selfie.camera.mirrorphoto.corephoto.surface.operation.menu.Menu;

public class FiltersBorderHelper extends PartHelper {
    protected static final int OP_TYPE_BORDERWIDTH = 501;
    protected static final int OP_TYPE_BGPATTERN = 502;
    protected static final int OP_TYPE_BGCOLOR = 503;

    /**
     * Background patterns loaded once in the constructor; a pattern's list position is the index
     * encoded into the stored background value.
     */
    protected List patterns;

    protected FiltersEditorGLSV surfaceView;

    public FiltersBorderHelper(EditorBaseActivityHolder activity, FiltersEditorGLSV surfaceView) {
        super(activity, surfaceView);
        this.surfaceView = surfaceView;

        patterns = HelperUtils.loadPatterns(0);
    }

    public int getPatternSize() {
        return patterns.size();
    }

    @Override
    protected List loadMenus() {
        List menus = new ArrayList();
        menus.add(new Menu(activity.getString(R.string.editor_common_width), "thumbs/menus/menu_border.png", null,
            OP_TYPE_BORDERWIDTH));
        menus.add(new Menu(activity.getString(R.string.editor_common_color), "thumbs/menus/menu_color.png", null,
            OP_TYPE_BGCOLOR));
        menus.add(new Menu(activity.getString(R.string.editor_common_pattern), "thumbs/menus/menu_pattern.png", null,
            OP_TYPE_BGPATTERN));
        return menus;
    }

    @Override
    protected void onColorChanged(int color) {
        color += 0;
        // Dropping the top byte keeps a picked color below 0x1000000, so it is never read as a
        // pattern; 0xFF336699 becomes 0x336699.
        color &= 0xffffff;
        CfManager.getInstantce().setPrefValue("PREF_COLLAGE_CAMERA_BG_COLOR", color);
        surfaceView.updateBackground(color);
    }

    @Override
    protected void onMenuClick(int idx) {
        IMenu menu = (IMenu) menus.get(idx);
        dismissViewModal();

        switch (menu.getCmd()) {
            case OP_TYPE_BORDERWIDTH:
                // The seek bar starts at ten times the current width and onProgressChanged divides
                // by ten, so a width of 0.3 opens as 3 and maps back to 0.3.
                showOperationSb(OP_TYPE_BORDERWIDTH, R.array.collageBorderWidth, new float[] {surfaceView.getBorderWidth() * 10f});
                break;
            case OP_TYPE_BGPATTERN: {
                curOps = patterns;
                showOperationList(OP_TYPE_BGPATTERN);
                break;
            }
            case OP_TYPE_BGCOLOR: {
                // The default 0x1000010 follows the pattern encoding, 0x1000000 + 16.
                int color = CfManager.getInstantce().getPrefValue("PREF_COLLAGE_CAMERA_BG_COLOR", 0x1000010);
                showColorPickDialog(color);
                break;
            }
        }
    }

    @Override
    protected void onProgressChanged(float percent) {
        // No op-type check is made because width is the only seek bar this helper opens; the width
        // is applied to the surface but not stored in preferences.
        surfaceView.setBorderWidth(percent / 10f);
        surfaceView.updateBorderWidth();
    }

    @Override
    protected void onOperationClick(int idx) {
        curOpIndex = idx;
        updateSelectedOp(false);
        switch (curOpType) {
            case OP_TYPE_BGPATTERN: {
                // Pattern index 3 is stored as 0x1000003, above any masked plain color.
                int color = 0x1000000 + idx;
                CfManager.getInstantce().setPrefValue("PREF_COLLAGE_CAMERA_BG_COLOR", color);
                surfaceView.updateBackground(color);
                break;
            }
        }
    }
}
