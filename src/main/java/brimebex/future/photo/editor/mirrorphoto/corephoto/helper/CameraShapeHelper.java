/*
 * Adds a shape step to the base camera chain, between the effect and the frame. The five shape
 * groups are loaded separately and also concatenated in the same order into one flat list. The
 * grid shows that flat list, and a chosen shape is mapped back to its group and index by searching
 * the groups. The saved shape id is decoded in the constructor and re-encoded by setShape for
 * every choice, grid or random.
 */
package brimebex.future.photo.editor.mirrorphoto.corephoto.helper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import brimebex.future.photo.editor.R;
import brimebex.future.photo.editor.mirrorphoto.corephoto.CameraBaseActivity;
import brimebex.future.photo.editor.mirrorphoto.corephoto.support.CfManager;
import brimebex.future.photo.editor.mirrorphoto.corephoto.support.HelperUtils;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.ShapeCameraGLSV;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.IOperation;

import java.util.ArrayList;
import java.util.List;

/**
 * Shape camera: the preview shows the plain camera inside the chosen shape and the effect around
 * it. The shape comes from a grid on camera_r1_btn and is kept in PREF_SHAPE_ID, encoded as
 * type * 1000 + index like the shape editor (type 0 basic, 1 hearts, 2 cool, 3 animals, 4 flowers).
 */
public class CameraShapeHelper extends CameraBaseHelper {
    /**
     * Grid type for shapes, checked in onOperationClick.
     */
    private static final int OP_TYPE_SHAPE = 101;
    protected List[] shapeTypes;
    protected List shapes;
    protected IOperation curShape;

    public CameraShapeHelper(CameraBaseActivity activity) {
        super(activity);
        int textId = ShapeCameraGLSV.SHAPE_TEXT_ID;
        // The position of each group in this array is its type number in PREF_SHAPE_ID.
        shapeTypes = new List[]{
                HelperUtils.loadShapes("basic/", "basic/", 10, textId, true),
                HelperUtils.loadShapes("hearts/", "hearts/", 10, textId, true),
                HelperUtils.loadShapes("cool/", "cool/", 10, textId, true),
                HelperUtils.loadShapes("animals/", "animals/", 10, textId, true),
                HelperUtils.loadShapes("flowers/", "flowers/", 10, textId, true)};
        shapes = new ArrayList();
        for (List type : shapeTypes) {
            shapes.addAll(type);
        }
        int id = CfManager.getInstantce().getPrefValue("PREF_SHAPE_ID", 0);
        // Decoding: 2003 gives type 2, index 3. The type is capped at the last group, so 7005
        // gives type 4, index 5. An index past its group's size falls back to the first shape of
        // all.
        int type = Math.min(id / 1000, shapeTypes.length - 1);
        curShape = (IOperation) (id % 1000 < shapeTypes[type].size() ? shapeTypes[type].get(id % 1000) : shapes.get(0));
    }

    @Override
    protected void createSurfaceView() {
        mSurfaceView = new ShapeCameraGLSV(activity, this);
    }

    @Override
    public void onBtnClick(int id) {
        // The shape grid opens only after the current modal's dismiss animation; every other
        // button goes to the base.
        if (id == R.id.camera_r1_btn) {
            dismissViewModal(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    curOps = shapes;
                    curOpIndex = shapes.indexOf(curShape);
                    showOperationGrid(OP_TYPE_SHAPE);
                }
            });
        } else {
            super.onBtnClick(id);
        }
    }

    @Override
    protected void onOperationClick(int position) {
        if (curOpType == OP_TYPE_SHAPE) {
            // The shape is stored here; the base handling then runs for every grid type, shapes
            // included.
            setShape((IOperation) curOps.get(position));
        }
        super.onOperationClick(position);
    }

    @Override
    public void randomOperations() {
        // A random shape is chosen here; the effect and frame are randomised by the base.
        setShape((IOperation) shapes.get((int) (Math.random() * shapes.size())));
        super.randomOperations();
    }

    private void setShape(IOperation shape) {
        curShape = shape;
        // The loop does not stop at a match, so a shape found in several groups would be saved
        // with the last group's code. Example: the third heart saves 1 * 1000 + 2 = 1002.
        for (int type = 0; type < shapeTypes.length; type++) {
            if (shapeTypes[type].contains(shape)) {
                CfManager.getInstantce().setPrefValue("PREF_SHAPE_ID", type * 1000 + shapeTypes[type].indexOf(shape));
            }
        }
    }

    /**
     * The effect comes before the shape, so the shape shows the plain camera inside it.
     */
    @Override
    public void updateOperations() {
        mSurfaceView.setOperation(new IOperation[]{curEffect, curShape, curFrame});
    }
}
