package brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.collage.curve;

import android.graphics.Canvas;

import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.collage.ILayout;

/**
 * A layout of free-form parts, drawn as a stencil mask.
 */
public interface ICurve extends ILayout {
    /**
     * Builds the part paths for a w x h surface. (0, 0) is allowed.
     */
    void initPaths(int w, int h);

    /**
     * Paints into an ALPHA_8 canvas: part k (0-based) with alpha k+1, borders and gaps with 0.
     */
    void drawPaths(Canvas canvas);

    /**
     * Outlines part index with alpha 10.
     */
    void drawBorder(Canvas canvas, int index);
}
