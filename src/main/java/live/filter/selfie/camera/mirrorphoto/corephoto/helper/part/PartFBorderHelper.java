/*
 * Chooses the background color, pattern and frame of a free collage surface, keeping the choices
 * in preferences so they can be reapplied. The constructor loads patterns and frames and restores
 * the current frame from a stored index; onSurfaceCreated then pushes the stored background and
 * that frame to the surface. Menu commands open the frame grid, the pattern grid or the color
 * picker after the modal view's dismiss animation, and onOperationClick applies a grid pick
 * according to the current op type. randomOperations draws a random background and frame and
 * applies them the same way.
 */
package live.filter.selfie.camera.mirrorphoto.corephoto.helper.part;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import live.filter.selfie.camera.R;
import live.filter.selfie.camera.mirrorphoto.corephoto.helper.holder.EditorBaseActivityHolder;
import live.filter.selfie.camera.mirrorphoto.corephoto.support.CfManager;
import live.filter.selfie.camera.mirrorphoto.corephoto.support.HelperUtils;
import live.filter.selfie.camera.mirrorphoto.corephoto.surface.CollageEditorFGLSV;
import live.filter.selfie.camera.mirrorphoto.corephoto.surface.operation.IOperation;
import live.filter.selfie.camera.mirrorphoto.corephoto.surface.operation.menu.IMenu;
import live.filter.selfie.camera.mirrorphoto.corephoto.surface.operation.menu.Menu;

public class PartFBorderHelper extends PartHelper {
    protected static final int OP_TYPE_BGPATTERN = 502;
    protected static final int OP_TYPE_BGCOLOR = 503;

    protected List patterns;
    protected CollageEditorFGLSV surfaceView;
    protected List frames;
    protected IOperation curFrame;

    public PartFBorderHelper(EditorBaseActivityHolder activity, CollageEditorFGLSV surfaceView) {
        super(activity, surfaceView);
        this.surfaceView = surfaceView;

        patterns = HelperUtils.loadPatterns(0);
        frames = HelperUtils.loadFrames(activity);
        // The stored index, defaulting to 35, is used directly, so it must be a valid position in
        // the frames list.
        curFrame = (IOperation) frames.get(CfManager.getInstantce().getPrefValue("PREF_FREE_COLLAGE_BG_FRAME", 35));
    }

    @Override
    protected List loadMenus() {
        List menus = new ArrayList();
        // command 2 opens the frame grid
        menus.add(new Menu(activity.getString(R.string.editor_common_frame), "thumbs/menus/menu_frame.png", null,
            2));
        menus.add(new Menu(activity.getString(R.string.editor_common_color), "thumbs/menus/menu_color.png", null,
            OP_TYPE_BGCOLOR));
        menus.add(new Menu(activity.getString(R.string.editor_common_pattern), "thumbs/menus/menu_pattern.png", null,
            OP_TYPE_BGPATTERN));
        return menus;
    }

    @Override
    protected void onColorChanged(int color) {
        color += 0;
        // Masking to 24 bits keeps a plain color below the 0x1000000 pattern range.
        color &= 0xffffff;
        CfManager.getInstantce().setPrefValue("PREF_FREE_COLLAGE_BG_COLOR", color);
        surfaceView.updateBackground(color);
    }

    @Override
    protected void onMenuClick(int idx) {
        IMenu menu = (IMenu) menus.get(idx);
        dismissViewModal();

        switch (menu.getCmd()) {
            // Command 2 is the frame grid; curOpIndex is set to the current frame's position so
            // the grid can mark it, and becomes -1 if that frame is not in the list.
            case 2: {
                dismissViewModal(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        curOps = frames;
                        curOpIndex = frames.indexOf(curFrame);
                        showOperationGrid(2);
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
                dismissViewModal(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Read when the animation ends, so the picker opens on the value stored at
                        // that moment; the default is the encoding of pattern 16.
                        int color = CfManager.getInstantce().getPrefValue("PREF_FREE_COLLAGE_BG_COLOR", 0x1000010);
                        showColorPickDialog(color);
                    }
                });
                break;
            }
        }
    }

    @Override
    protected void onOperationClick(int idx) {
        curOpIndex = idx;
        updateSelectedOp(false);
        switch (curOpType) {
            // Stores the frame index that the constructor reads back on the next start and hands
            // the surface a one-element operation array.
            case 2:
                curFrame = (IOperation) frames.get(idx);
                CfManager.getInstantce().setPrefValue("PREF_FREE_COLLAGE_BG_FRAME", idx);
                surfaceView.setBgOperation(new IOperation[] {curFrame});
                break;
            case OP_TYPE_BGPATTERN: {
                // Pattern index 3 is stored as 0x1000003.
                int color = 0x1000000 + idx;
                CfManager.getInstantce().setPrefValue("PREF_FREE_COLLAGE_BG_COLOR", color);
                surfaceView.updateBackground(color);
                break;
            }
        }
    }

    public void onSurfaceCreated() {
        // Needs curFrame set by the constructor; it reapplies both stored choices to a newly
        // created surface.
        int color = CfManager.getInstantce().getPrefValue("PREF_FREE_COLLAGE_BG_COLOR", 0x1000010);
        surfaceView.updateBackground(color);
        surfaceView.setBgOperation(new IOperation[] {curFrame});
    }

    public void randomOperations() {
        // Math.random() is below 1, so type is 0 or 1 with equal odds: 1 picks a pattern, 0 a
        // plain color.
        int type = (int) (2 * Math.random());
        int color = 0;
        if (type == 1) {
            // The pattern index falls in 0 to size minus 1; with 5 patterns, a draw of 0.7 gives
            // index 3 and so 0x1000003.
            color = 0x1000000 + (int) (Math.random() * patterns.size());
        } else {
            Random rnd = new Random();
            // Alpha is set to 0xff and then masked off, leaving a 24-bit color that cannot clash
            // with a pattern value.
            color = Color.argb(0xff, rnd.nextInt(256), rnd.nextInt(256), rnd.nextInt(256));
            color += 0;
            color &= 0xffffff;
        }
        CfManager.getInstantce().setPrefValue("PREF_FREE_COLLAGE_BG_COLOR", color);
        surfaceView.updateBackground(color);
        // The frame is drawn uniformly from the single frames list and, unlike a grid pick, is not
        // written to PREF_FREE_COLLAGE_BG_FRAME.
        curFrame = getRandomOperation(new List[] {frames});
        surfaceView.setBgOperation(new IOperation[] {curFrame});
    }
}
