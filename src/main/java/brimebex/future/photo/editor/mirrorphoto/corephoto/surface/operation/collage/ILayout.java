package brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.collage;

import android.graphics.RectF;

import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.IOperation;

/**
 * A collage layout of getPartCount() parts, all in 0..1 fractions of the surface.
 */
public interface ILayout extends IOperation {
    /**
     * Part i as (x, y, width, height) in left, top, right, bottom, with y measured from the bottom
     * as glViewport takes it. An index past the last part gives an empty rect.
     */
    RectF getViewPort(int i);

    int getPartCount();

    void setBorderWidth(float borderWidth);

    /**
     * Recomputes the parts after a border change.
     */
    void updateParts();

    /**
     * Part at (x, y) with y measured from the top, as touch points are; -1 when none.
     */
    int getIndex(float x, float y);
}
