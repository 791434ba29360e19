/*
 * Blends two pictures with one of five blender operations, all switched to editor mode, followed
 * by the effect and the frame. The menu lists the blender chooser, the split entry (cmd 4), the
 * blur bar, and then the shared menus from HelperUtils. Only the blender and blur entries are
 * handled here; split and the shared menus go to the base. The chosen blender's list position is
 * saved as PREF_BLENDER_EDITOR_ID and restored in the constructor, with 0 as the fallback.
 */
package brimebex.future.photo.editor.mirrorphoto.corephoto.helper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import brimebex.future.photo.editor.R;
import brimebex.future.photo.editor.mirrorphoto.corephoto.helper.holder.EditorBaseActivityHolder;
import brimebex.future.photo.editor.mirrorphoto.corephoto.support.CfManager;
import brimebex.future.photo.editor.mirrorphoto.corephoto.support.HelperUtils;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.BlenderEditorGLSV;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.EditorBaseGLSV;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.IOperation;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.blender.BlenderMerge;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.blender.BlenderRC2;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.blender.BlenderRR2;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.blender.BlenderRepeatLR2;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.blender.BlenderRepeatUD2;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.blender.IBlender;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.menu.IMenu;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.menu.Menu;

import java.util.ArrayList;
import java.util.List;

/**
 * Blender editor: blends the two INTENT_FILES with a blender layout (the blenders that have an
 * editor branch; the camera-only ones write no texel here), a split position (cmd 4 of the base)
 * and a blur width.
 */
public class PhotoBlenderBaseHelper extends PhotoEditorBaseHelper {
    /**
     * Menu and grid types handled here; any other cmd or type is passed to the base.
     */
    private static final int OP_TYPE_BLENDER = 101;
    private static final int OP_TYPE_BLUR = 102;
    protected List blenders;
    protected IOperation curBlender;

    public PhotoBlenderBaseHelper(EditorBaseActivityHolder activity) {
        super(activity);
        // The order of this list is the meaning of the saved PREF_BLENDER_EDITOR_ID, so reordering
        // it changes which blender a saved value picks.
        blenders = new ArrayList();
        blenders.add(new BlenderMerge());
        blenders.add(new BlenderRepeatLR2());
        blenders.add(new BlenderRepeatUD2());
        blenders.add(new BlenderRR2());
        blenders.add(new BlenderRC2());
        for (Object blender : blenders) {
            ((IBlender) blender).setCamera(false);
        }
        int id = CfManager.getInstantce().getPrefValue("PREF_BLENDER_EDITOR_ID", 0);
        // A saved id at or past the list size falls back to BlenderMerge at position 0; for
        // example, a saved 7 gives 0.
        curBlender = (IOperation) blenders.get(id < blenders.size() ? id : 0);
    }

    @Override
    protected void createSurfaceView(EditorBaseGLSV sv) {
        surfaceView = sv == null ? new BlenderEditorGLSV(activity, this) : sv;
    }

    @Override
    protected List loadMenus() {
        List menus = new ArrayList();
        menus.add(new Menu(activity.getString(R.string.editor_blender_name), "thumbs/menus/menu_layout.png", null, OP_TYPE_BLENDER));
        // Split uses cmd 4, which the base handles.
        menus.add(new Menu(activity.getString(R.string.editor_blender_split), "thumbs/menus/menu_border.png", null, 4));
        menus.add(new Menu(activity.getString(R.string.editor_blender_blur), "thumbs/menus/menu_border.png", null, OP_TYPE_BLUR));
        menus.addAll(HelperUtils.loadMenus(activity.getResources()));
        return menus;
    }

    @Override
    protected void onMenuClick(int position) {
        final int cmd = ((IMenu) menus.get(position)).getCmd();
        // Only the blender and blur entries are handled here; the split entry and the shared menus
        // fall through to the base.
        if (cmd == OP_TYPE_BLENDER || cmd == OP_TYPE_BLUR) {
            dismissViewModal(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (cmd == OP_TYPE_BLENDER) {
                        curOps = blenders;
                        // curOps and curOpIndex are set before the list opens so it shows the
                        // blenders with the current one marked.
                        curOpIndex = blenders.indexOf(curBlender);
                        showOperationList(OP_TYPE_BLENDER);
                    } else {
                        // blur width 0..0.2 on the bar; the surface starts at 0.05
                        showOperationSb(OP_TYPE_BLUR, R.array.adjustLevel,
                                new float[]{((BlenderEditorGLSV) surfaceView).getBlurV() / 0.2f});
                    }
                }
            });
        } else {
            super.onMenuClick(position);
        }
    }

    @Override
    protected void onOperationClick(int position) {
        // The choice is stored and saved by list position, then the base handling runs for every
        // type.
        if (curOpType == OP_TYPE_BLENDER) {
            curBlender = (IOperation) curOps.get(position);
            CfManager.getInstantce().setPrefValue("PREF_BLENDER_EDITOR_ID", position);
        }
        super.onOperationClick(position);
    }

    @Override
    protected void onProgressChanged(float progress) {
        // The bar's 0..1 maps to a blur width of 0..0.2: progress 0.25 gives 0.05, and progress 1
        // gives 0.2. Setting it alone does not redraw, so requestRender follows.
        if (curOpType == OP_TYPE_BLUR) {
            ((BlenderEditorGLSV) surfaceView).setBlurV(0.2f * progress);
            surfaceView.requestRender();
        } else {
            super.onProgressChanged(progress);
        }
    }

    @Override
    public void onSurfaceCreated() {
        // After the base setup, the blend chain is pushed so the first rendered frame shows it.
        super.onSurfaceCreated();
        updateOperations();
    }

    /**
     * The blend comes first, then the effect over the whole picture, the frame last.
     */
    @Override
    protected void updateOperations() {
        surfaceView.setOperation(new IOperation[]{curBlender, curEffect, curFrame});
    }
}
