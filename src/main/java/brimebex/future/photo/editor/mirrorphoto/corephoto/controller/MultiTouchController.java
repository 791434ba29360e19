package brimebex.future.photo.editor.mirrorphoto.corephoto.controller;

import android.view.MotionEvent;

/**
 * Turns touches into moves of the object under the first finger: one finger drags it, two
 * fingers also scale it by the change of their distance and turn it by the change of the angle
 * between them. Positions are the canvas's own (px, y down); angles in radians.
 */
public class MultiTouchController<T> {
    private final MultiTouchObjectCanvas<T> objectCanvas;
    private final PointInfo curPt = new PointInfo();
    private final PositionAndScale startPos = new PositionAndScale();
    private final PositionAndScale newPos = new PositionAndScale();
    private T selectedObject;
    // Touch values when the current gesture (or its finger count) started.
    private float startX, startY, startSpan, startAngle;
    private int startCount;

    public MultiTouchController(MultiTouchObjectCanvas<T> objectCanvas) {
        this.objectCanvas = objectCanvas;
    }

    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        curPt.set(event, action == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                selectedObject = objectCanvas.getDraggableObjectAtPoint(curPt);
                if (selectedObject != null) {
                    objectCanvas.selectObject(selectedObject, curPt);
                    anchor();
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                if (selectedObject != null) anchor();
                break;
            case MotionEvent.ACTION_MOVE:
                if (selectedObject != null) {
                    if (curPt.count != startCount) anchor();
                    float scale = 1, turn = 0;
                    if (curPt.count > 1 && startSpan > 0) {
                        scale = curPt.span / startSpan;
                        turn = curPt.angle - startAngle;
                    }
                    newPos.set(startPos.xOff + curPt.x - startX, startPos.yOff + curPt.y - startY,
                            startPos.updateScale, startPos.updateScale ? startPos.scaleX * scale : startPos.scaleX,
                            startPos.updateScale ? startPos.scaleY * scale : startPos.scaleY,
                            startPos.updateAngle, startPos.updateAngle ? startPos.angle + turn : startPos.angle);
                    objectCanvas.setPositionAndScale(selectedObject, newPos, curPt);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (selectedObject != null) {
                    selectedObject = null;
                    objectCanvas.selectObject(null, curPt);
                }
                break;
        }
        return true;
    }

    /**
     * The gesture restarts from where the object and the fingers are now.
     */
    private void anchor() {
        objectCanvas.getPositionAndScale(selectedObject, startPos);
        startX = curPt.x;
        startY = curPt.y;
        startSpan = curPt.span;
        startAngle = curPt.angle;
        startCount = curPt.count;
    }

    /**
     * The fingers down: the first one, or the middle of the first two.
     */
    public static class PointInfo {
        private float x, y, span, angle;
        private int count;

        /**
         * skip is the index of a finger that is being lifted, or -1.
         */
        private void set(MotionEvent event, int skip) {
            float[] xs = new float[2], ys = new float[2];
            count = 0;
            for (int i = 0; i < event.getPointerCount() && count < 2; i++) {
                if (i == skip) continue;
                xs[count] = event.getX(i);
                ys[count] = event.getY(i);
                count++;
            }
            if (count > 1) {
                x = (xs[0] + xs[1]) / 2;
                y = (ys[0] + ys[1]) / 2;
                span = (float) Math.hypot(xs[1] - xs[0], ys[1] - ys[0]);
                angle = (float) Math.atan2(ys[1] - ys[0], xs[1] - xs[0]);
            } else {
                x = xs[0];
                y = ys[0];
            }
        }

        public float getX() {
            return x;
        }

        public float getY() {
            return y;
        }
    }

    /**
     * An object's centre, scale and angle. updateScale and updateAngle tell whether a gesture may
     * change them.
     */
    public static class PositionAndScale {
        private float xOff, yOff, scaleX, scaleY, angle;
        private boolean updateScale, updateAngle;

        public void set(float xOff, float yOff, boolean updateScale, float scaleX, float scaleY,
                        boolean updateAngle, float angle) {
            this.xOff = xOff;
            this.yOff = yOff;
            this.updateScale = updateScale;
            this.scaleX = scaleX;
            this.scaleY = scaleY;
            this.updateAngle = updateAngle;
            this.angle = angle;
        }

        public float getXOff() {
            return xOff;
        }

        public float getYOff() {
            return yOff;
        }

        public float getScaleX() {
            return scaleX;
        }

        public float getScaleY() {
            return scaleY;
        }

        public float getAngle() {
            return angle;
        }
    }

    public interface MultiTouchObjectCanvas<T> {
        /**
         * The object to move for a touch at the point, or null.
         */
        T getDraggableObjectAtPoint(PointInfo touchPoint);

        void getPositionAndScale(T obj, PositionAndScale objPosAndScaleOut);

        boolean setPositionAndScale(T obj, PositionAndScale newObjPosAndScale, PointInfo touchPoint);

        /**
         * obj is null when the gesture ends.
         */
        void selectObject(T obj, PointInfo touchPoint);
    }
}
