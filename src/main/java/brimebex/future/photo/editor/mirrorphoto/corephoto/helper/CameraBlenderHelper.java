/*
 * Extends the camera helper with a blender stage, so a capture can be blended by one of nine
 * blender operations, each set to camera mode. The chosen blender and the half-effect flag are
 * kept in preferences and restored at construction. The r1 button opens the blender list. Every
 * change re-sends a three-step chain to the surface, and the half-effect flag decides whether the
 * current effect runs before or after the blender. Effects and frames are still handled by the
 * parent class.
 */
package brimebex.future.photo.editor.mirrorphoto.corephoto.helper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import brimebex.future.photo.editor.R;
import brimebex.future.photo.editor.mirrorphoto.corephoto.CameraBaseActivity;
import brimebex.future.photo.editor.mirrorphoto.corephoto.support.CfManager;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.BlenderCameraGLSV;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.IOperation;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.blender.B1;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.blender.BlenderHRect;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.blender.BlenderLuRd;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.blender.BlenderRC2;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.blender.BlenderRR2;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.blender.BlenderRepeatLR2;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.blender.BlenderRepeatUD2;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.blender.BlenderUlDr;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.blender.BlenderVRect;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.blender.IBlender;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CameraBlenderHelper extends CameraBaseHelper {

    /**
     * Every element must implement IBlender, because loadBlenders and updateOperations cast to it.
     */
    private List         blenders;

    private IOperation   curBlender;

    /**
     * Kept apart from types 1 and 2 so the parent's onOperationClick switch ignores blender
     * clicks.
     */
    private static final int OP_TYPE_BLENDER = 101;

    public CameraBlenderHelper(CameraBaseActivity activity) {
        super(activity);
        blenders = loadBlenders();
        // The stored id defaults to 1; an id past the end falls back to 3, which is valid for the
        // nine entries built below.
        int id = CfManager.getInstantce().getPrefValue("PREF_BLENDER_ID", 1);
        if (id >= blenders.size()) {
            id = 3;
        }
        curBlender = (IOperation) blenders.get(id);
        // Makes the parent open the effect panel as a list instead of a grid.
        enableHalfEffect = true;
        halfEffect = CfManager.getInstantce().getPrefValue(
                "PREF_BLENDER_EFFECT_HALF", true);
    }

    private List loadBlenders() {
        List<IOperation> list = new ArrayList<IOperation>();
        list.add(new B1());
        list.add(new BlenderHRect());
        list.add(new BlenderVRect());
        list.add(new BlenderRepeatLR2());
        list.add(new BlenderRepeatUD2());
        list.add(new BlenderLuRd());
        list.add(new BlenderUlDr());
        list.add(new BlenderRR2());
        list.add(new BlenderRC2());
        // Each blender is put in camera mode before it is used.
        Iterator<IOperation> it = list.iterator();
        while (it.hasNext()) {
            IOperation op = it.next();
            ((IBlender) op).setCamera(true);
        }
        return list;
    }

    @Override
    protected void createSurfaceView() {
        mSurfaceView = new BlenderCameraGLSV(activity, this);
    }

    @Override
    public void onBtnClick(int id) {
        if (id == R.id.camera_r1_btn) {
            dismissViewModal(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    curOpIndex = blenders.indexOf(curBlender);
                    curOps = blenders;
                    showOperationList(OP_TYPE_BLENDER);
                }
            });
        } else {
            super.onBtnClick(id);
        }
    }

    @Override
    protected void onHalfEffectChange(boolean halfEffect) {
        this.halfEffect = halfEffect;
        CfManager.getInstantce().setPrefValue("PREF_BLENDER_EFFECT_HALF", halfEffect);
        updateOperations();
    }

    @Override
    protected void onOperationClick(int position) {
        IOperation op = (IOperation) curOps.get(position);
        switch (curOpType) {
            case OP_TYPE_BLENDER:
                curBlender = op;
                CfManager.getInstantce().setPrefValue("PREF_BLENDER_ID", position);
                break;
        }
        super.onOperationClick(position);
    }

    @Override
    public void updateOperations() {
        ((IBlender) curBlender).setHalfEffect(halfEffect);
        // Half effect applies the effect before blending, otherwise after
        if (halfEffect) {
            mSurfaceView.setOperation(new IOperation[] { curEffect, curBlender,
                    curFrame});
        } else {
            mSurfaceView.setOperation(new IOperation[] { curBlender, curEffect,
                    curFrame});
        }
    }
}
