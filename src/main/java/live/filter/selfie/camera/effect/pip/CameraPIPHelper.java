/*
 * Extends the base camera helper so that one selectable blender operation sits in the preview
 * pipeline. It builds two blenders marked for camera use and restores the last chosen one and the
 * half-effect flag from preferences. It also swaps in a BlenderCameraGLSV surface. One button
 * opens the blender list. A choice there is saved by index, and updateOperations pushes effect,
 * blender and frame to the surface in an order set by halfEffect. curOps, curOpType, curOpIndex,
 * curEffect and curFrame are not declared here, so they come from the superclass.
 */
package live.filter.selfie.camera.effect.pip;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import live.filter.selfie.camera.R;
import live.filter.selfie.camera.mirrorphoto.corephoto.CameraBaseActivity;
import live.filter.selfie.camera.mirrorphoto.corephoto.helper.CameraBaseHelper;
import live.filter.selfie.camera.mirrorphoto.corephoto.support.CfManager;
import live.filter.selfie.camera.mirrorphoto.corephoto.surface.BlenderCameraGLSV;
import live.filter.selfie.camera.mirrorphoto.corephoto.surface.operation.IOperation;
import live.filter.selfie.camera.mirrorphoto.corephoto.surface.operation.blender.B1;
import live.filter.selfie.camera.mirrorphoto.corephoto.surface.operation.blender.BlenderHRect;
import live.filter.selfie.camera.mirrorphoto.corephoto.surface.operation.blender.IBlender;

public class CameraPIPHelper extends CameraBaseHelper {
    /**
     * Tags the list opened from onBtnClick, so onOperationClick knows a clicked item is a blender;
     * other types fall to the default branch.
     */
    private final static int OP_TYPE_BLENDER = 101;
    /**
     * Field initializers run before the constructor body, so the list is filled before the
     * constructor indexes into it: index 0 is B1 and index 1 is BlenderHRect.
     */
    private List blenders = loadBlenders();
    private IOperation curBlender;

    public CameraPIPHelper(CameraBaseActivity a) {
        super(a);
        int id = CfManager.getInstantce().getPrefValue(
                "PREF_BLENDER_ID", 1);
        // A stored index past the end falls back to 1. For example, a stored 5 with two blenders
        // gives BlenderHRect, which is also the default.
        if (id >= blenders.size())
            id = 1;
        curBlender = (IOperation) blenders.get(id);
        // The half-effect flag defaults to true when nothing is stored.
        enableHalfEffect = true;
        halfEffect = CfManager.getInstantce().getPrefValue(
                "PREF_BLENDER_EFFECT_HALF", true);
    }

    private List loadBlenders() {
        List all = new ArrayList();
        all.add(new B1());
        all.add(new BlenderHRect());
        Iterator itr = all.iterator();
        while (itr.hasNext()) {
            IBlender b = (IBlender) itr.next();
            // Every blender is flagged for camera input before any of them can be chosen.
            b.setCamera(true);
        }
        return all;
    }

    protected void createSurfaceView() {
        this.mSurfaceView = new BlenderCameraGLSV(activity, this);// 创建预览图像的视图
    }

    public void onBtnClick(int id) {
        if (id == R.id.camera_r1_btn) {
            dismissViewModal(new AnimatorListenerAdapter() {
                public void onAnimationEnd(Animator animation) {
                    // This runs only after the dismiss animation ends. curOps becomes the blender
                    // list, so indexes from the list map straight onto blenders.
                    curOpIndex = blenders.indexOf(curBlender);
                    curOps = blenders;
                    showOperationList(OP_TYPE_BLENDER);
                }
            });
        } else {
            super.onBtnClick(id);
        }
    }

    protected void onHalfEffectChange(boolean half) {
        // The new flag is saved and applied at once by rebuilding the operation order.
        halfEffect = half;
        CfManager.getInstantce().setPrefValue(
                "PREF_BLENDER_EFFECT_HALF", half);
        updateOperations();
    }

    protected void onOperationClick(int index) {
        // curOps is the blender list when the type is OP_TYPE_BLENDER, so the saved index matches
        // blenders order and is restored by the constructor.
        IOperation op = (IOperation) curOps.get(index);
        switch (curOpType) {
        case OP_TYPE_BLENDER:
            curBlender = op;
            CfManager.getInstantce().setPrefValue("PREF_BLENDER_ID",
                    index);
            break;

        default:
            break;
        }

        super.onOperationClick(index);
    }

    public void updateOperations() {
        ((IBlender) curBlender).setHalfEffect(halfEffect);
        if (halfEffect)
            mSurfaceView.setOperation(new IOperation[] { curEffect,
                    curBlender, curFrame });
        else
            mSurfaceView.setOperation(new IOperation[] { curBlender, curEffect,
                    curFrame });
    }
}
