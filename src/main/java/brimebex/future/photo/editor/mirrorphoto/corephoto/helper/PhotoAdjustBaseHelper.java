/*
 * Shows seven menus whose cmds run 101..107 in loadMenus order, each tied to one AdjustBaseGLSV
 * parameter. A menu click opens a seek bar seeded with the parameter mapped into 0..1; bar changes
 * are mapped back, set on the surface and redrawn with updateOverlay. The 0..2 values are halved
 * for the bar, vignette is used as is, and the colour shifts map through (v + 1) / 2. After the
 * base sets up the surface, onSurfaceCreated trims an entry the base appends.
 */
package brimebex.future.photo.editor.mirrorphoto.corephoto.helper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import brimebex.future.photo.editor.R;
import brimebex.future.photo.editor.mirrorphoto.corephoto.helper.holder.EditorBaseActivityHolder;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.AdjustBaseGLSV;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.EditorBaseGLSV;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.menu.IMenu;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.menu.Menu;

import java.util.ArrayList;
import java.util.List;

/**
 * Adjust editor: each menu opens a seek bar for one parameter of the AdjustBaseGLSV. Brightness,
 * contrast and saturation run 0..2 (1 = unchanged), vignette 0..1, the colour shifts -1..1.
 */
public class PhotoAdjustBaseHelper extends PhotoEditorBaseHelper {
    /**
     * The cmds must stay consecutive and in the same order as the names in loadMenus, which
     * derives them as OP_TYPE_BRIGHTNESS + i.
     */
    private static final int OP_TYPE_BRIGHTNESS = 101;
    private static final int OP_TYPE_CONTRAST = 102;
    private static final int OP_TYPE_SATURATION = 103;
    private static final int OP_TYPE_VIGNETTE = 104;
    private static final int OP_TYPE_RED = 105;
    private static final int OP_TYPE_GREEN = 106;
    private static final int OP_TYPE_BLUE = 107;

    public PhotoAdjustBaseHelper(EditorBaseActivityHolder activity) {
        super(activity);
    }

    @Override
    protected void createSurfaceView(EditorBaseGLSV sv) {
        surfaceView = sv == null ? new AdjustBaseGLSV(activity, this) : sv;
    }

    @Override
    protected List loadMenus() {
        int[] names = {R.string.editor_adjust_brightness, R.string.editor_adjust_contrast, R.string.editor_adjust_saturation,
                R.string.editor_adjust_vignette, R.string.editor_adjust_red, R.string.editor_adjust_green, R.string.editor_adjust_blue};
        List menus = new ArrayList();
        for (int i = 0; i < names.length; i++) {
            menus.add(new Menu(activity.getString(names[i]), "thumbs/menus/menu_effect.png", null, OP_TYPE_BRIGHTNESS + i));
        }
        return menus;
    }

    /**
     * No sticker entry: the base would put it among the colour shifts.
     */
    @Override
    public void onSurfaceCreated() {
        super.onSurfaceCreated();
        // loadMenus is called again only to count the adjust entries (7). If the base list is
        // longer, the entry at index n - 1 is removed, once, and the list is shown again on the UI
        // thread.
        int n = loadMenus().size();
        if (menus.size() > n) {
            menus.remove(n - 1);
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showMenuList();
                }
            });
        }
    }

    @Override
    protected void onMenuClick(int position) {
        // The cmd is read now, because the listener runs only after the dismiss animation.
        final int cmd = ((IMenu) menus.get(position)).getCmd();
        dismissViewModal(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                showOperationSb(cmd, R.array.adjustLevel, new float[]{getProgress(cmd)});
            }
        });
    }

    /**
     * Example: brightness 1 (unchanged) gives 0.5, mid-bar; a red shift of -1 gives 0. The default
     * branch serves blue and any other type.
     */
    private float getProgress(int type) {
        AdjustBaseGLSV sv = (AdjustBaseGLSV) surfaceView;
        switch (type) {
            case OP_TYPE_BRIGHTNESS: return sv.getBrightness() / 2f;
            case OP_TYPE_CONTRAST: return sv.getContrast() / 2f;
            case OP_TYPE_SATURATION: return sv.getSaturation() / 2f;
            case OP_TYPE_VIGNETTE: return sv.getVignette();
            case OP_TYPE_RED: return (sv.getRedShift() + 1f) / 2f;
            case OP_TYPE_GREEN: return (sv.getGreenShift() + 1f) / 2f;
            default: return (sv.getBlueShift() + 1f) / 2f;
        }
    }

    /**
     * Inverse of getProgress: progress 0.75 gives contrast 1.5 or a green shift of 0.5. An
     * unmatched curOpType changes nothing but still redraws.
     */
    @Override
    protected void onProgressChanged(float progress) {
        AdjustBaseGLSV sv = (AdjustBaseGLSV) surfaceView;
        switch (curOpType) {
            case OP_TYPE_BRIGHTNESS: sv.setBrightness(2f * progress); break;
            case OP_TYPE_CONTRAST: sv.setContrast(2f * progress); break;
            case OP_TYPE_SATURATION: sv.setSaturation(2f * progress); break;
            case OP_TYPE_VIGNETTE: sv.setVignette(progress); break;
            case OP_TYPE_RED: sv.setRedShift(2f * progress - 1f); break;
            case OP_TYPE_GREEN: sv.setGreenShift(2f * progress - 1f); break;
            case OP_TYPE_BLUE: sv.setBlueShift(2f * progress - 1f); break;
        }
        sv.updateOverlay();
    }

    /**
     * Back to the neutral values; an open seek bar is closed, since it shows the old value.
     */
    public void resetParams() {
        ((AdjustBaseGLSV) surfaceView).resetParams();
        ((AdjustBaseGLSV) surfaceView).updateOverlay();
        // resetToHome runs after the surface has been reset and redrawn.
        resetToHome();
    }
}
