package brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.collage.grid;

import android.graphics.RectF;

/**
 * Rows of equal cells, top to bottom, parts numbered row by row: {1, 2} is one full-width part
 * above two half-width ones. weights (null for equal) size the rows, and vertical makes the rows
 * columns, left to right.
 */
public class GeneralFC extends AbstractGrid {
    public GeneralFC(int[] cellsPerRow) {
        this(cellsPerRow, null, false);
    }

    public GeneralFC(int[] cellsPerRow, int[] weights, boolean vertical) {
        int total = 0;
        for (int i = 0; i < cellsPerRow.length; i++) total += weights == null ? 1 : weights[i];
        float pos = 0;
        for (int i = 0; i < cellsPerRow.length; i++) {
            float size = (weights == null ? 1f : weights[i]) / total, s = 1f / cellsPerRow[i];
            for (int j = 0; j < cellsPerRow[i]; j++) {
                cells.add(vertical ? new RectF(pos, j * s, size, s) : new RectF(j * s, pos, s, size));
            }
            pos += size;
        }
        updateParts();
    }
}
