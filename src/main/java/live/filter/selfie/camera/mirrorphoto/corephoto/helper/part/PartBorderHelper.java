/*
 * Edits a collage surface's border width, corner radius and background from a four-entry menu.
 * Each slider or grid command waits for the current modal view to finish its dismiss animation
 * before opening, while the color command dismisses and opens the picker at once. Slider callbacks
 * branch on the inherited current op type, apply the value to the surface, persist it and request
 * a redraw. Background colors and patterns share the PREF_COLLAGE_BG_COLOR value, with patterns
 * encoded as 0x1000000 plus their index.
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
import live.filter.selfie.camera.mirrorphoto.corephoto.surface.CollageEditorGLSV;
import live.filter.selfie.camera.mirrorphoto.corephoto.surface.operation.menu.IMenu;
import live.filter.selfie.camera.mirrorphoto.corephoto.surface.operation.menu.Menu;

public class PartBorderHelper extends PartHelper {
    /**
     * Command codes carried by each Menu and matched in onMenuClick through getCmd, so the order
     * of entries in loadMenus does not have to follow them.
     */
    protected static final int OP_TYPE_BORDER_WIDTH = 501;
    protected static final int OP_TYPE_BORDER_RADIUS = 502;
    protected static final int OP_TYPE_BGPATTERN = 503;
    protected static final int OP_TYPE_BGCOLOR = 504;

    protected List patterns;
    protected CollageEditorGLSV surfaceView;

    public PartBorderHelper(EditorBaseActivityHolder activity, CollageEditorGLSV surfaceView) {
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
            OP_TYPE_BORDER_WIDTH));
        menus.add(new Menu(activity.getString(R.string.editor_common_radius), "thumbs/menus/menu_border.png", null,
            OP_TYPE_BORDER_RADIUS));
        menus.add(new Menu(activity.getString(R.string.editor_common_color), "thumbs/menus/menu_color.png", null,
            OP_TYPE_BGCOLOR));
        menus.add(new Menu(activity.getString(R.string.editor_common_pattern), "thumbs/menus/menu_pattern.png", null,
            OP_TYPE_BGPATTERN));
        return menus;
    }

    @Override
    protected void onColorChanged(int color) {
        color += 0;
        // Masking to 24 bits keeps a plain color below 0x1000000 so it cannot collide with a
        // pattern value.
        color &= 0xffffff;
        CfManager.getInstantce().setPrefValue("PREF_COLLAGE_BG_COLOR", color);
        surfaceView.updateBackground(color);
        surfaceView.requestRender();
    }

    @Override
    protected void onMenuClick(int idx) {
        IMenu menu = (IMenu) menus.get(idx);

        switch (menu.getCmd()) {
            case OP_TYPE_BORDER_WIDTH: {
                // The slider is built only in onAnimationEnd, so it opens after the previous modal
                // view has finished animating out.
                dismissViewModal(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        showOperationSb(OP_TYPE_BORDER_WIDTH, R.array.collageBorderWidth, new float[] {surfaceView.getBorderWidth() * 10f});
                    }
                });
                break;
            }
            case OP_TYPE_BORDER_RADIUS: {
                dismissViewModal(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Maps the radius back to slider units, the inverse of onProgressChanged:
                        // a radius of 0.1 opens the bar at 0.5.
                        float borderRadius = (surfaceView.getBorderRadius() - 0f) / 0.2f;
                        showOperationSb(OP_TYPE_BORDER_RADIUS, R.array.collageBorderRadius, new float[] {borderRadius});
                    }
                });
                break;
            }
            case OP_TYPE_BGPATTERN: {
                dismissViewModal(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        curOps = patterns;
                        showOperationGrid(OP_TYPE_BGPATTERN);
                    }
                });
                break;
            }
            case OP_TYPE_BGCOLOR: {
                dismissViewModal();
                // The default 0x1000010 is the pattern encoding of index 16.
                int color = CfManager.getInstantce().getPrefValue("PREF_COLLAGE_BG_COLOR", 0x1000010);
                showColorPickDialog(color);
                break;
            }
        }
    }

    @Override
    protected void onProgressChanged(float percent) {
        // curOpType tells which slider is live; any other type skips both branches and only
        // triggers the redraw.
        if (curOpType == OP_TYPE_BORDER_WIDTH) {
            surfaceView.setBorderWidth(percent / 10f);
            // Width and radius are written to preferences on every change, so the stored values
            // follow the slider as it moves.
            CfManager.getInstantce().setPrefValue("PREF_COLLAGE_BG_BORDER_WIDTH", percent / 10f);
        } else if (curOpType == OP_TYPE_BORDER_RADIUS) {
            float radius = percent * 0.2f + 0f;
            surfaceView.setBorderRadius(radius);
            CfManager.getInstantce().setPrefValue("PREF_COLLAGE_BG_BORDER_RADIUS", radius);
        }
        surfaceView.requestRender();
    }

    @Override
    protected void onOperationClick(int idx) {
        curOpIndex = idx;
        updateSelectedOp(false);
        switch (curOpType) {
            case OP_TYPE_BGPATTERN: {
                // Pattern index 3 becomes 0x1000003, stored and applied like a color.
                int color = 0x1000000 + idx;
                CfManager.getInstantce().setPrefValue("PREF_COLLAGE_BG_COLOR", color);
                surfaceView.updateBackground(color);
                surfaceView.requestRender();
                break;
            }
        }
    }
}
