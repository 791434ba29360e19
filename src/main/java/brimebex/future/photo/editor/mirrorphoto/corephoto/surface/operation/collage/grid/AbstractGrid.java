package brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.collage.grid;

import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.collage.AbstractLayout;

/**
 * A layout of rectangular parts. Subclasses fill cells as (x, y, width, height) with y from the
 * top; updateParts turns them into viewports with y from the bottom.
 */
public abstract class AbstractGrid extends AbstractLayout {
    protected List<RectF> cells = new ArrayList<RectF>();
    protected RectF[] parts = new RectF[0];

    @Override
    public RectF getViewPort(int i) {
        return i < parts.length ? parts[i] : new RectF();
    }

    @Override
    public int getPartCount() {
        return cells.size();
    }

    @Override
    public void updateParts() {
        // Every gap, between parts and along the edges, is borderWidth wide.
        float b = borderWidth;
        parts = new RectF[cells.size()];
        for (int i = 0; i < parts.length; i++) {
            RectF c = cells.get(i);
            float y = b + c.top * (1 - b), h = c.bottom * (1 - b) - b;
            parts[i] = new RectF(b + c.left * (1 - b), 1 - y - h, c.right * (1 - b) - b, h);
        }
    }

    @Override
    public int getIndex(float x, float y) {
        // Flip y so the hit test uses the viewports as they are drawn.
        float gy = 1 - y;
        for (int i = 0; i < parts.length; i++) {
            RectF r = parts[i];
            if (x >= r.left && x <= r.left + r.right && gy >= r.top && gy <= r.top + r.bottom) return i;
        }
        return -1;
    }

    @Override
    public String getName() {
        return "Grid-" + number;
    }

    /**
     * The same picture the layout chooser (grid.GridViewAdapter) shows for this number.
     */
    @Override
    public String getThumbPath() {
        return "images/grid_buttons/btnFrame" + number + ".jpeg";
    }
}
