/*
 * Checks collage layout geometry under Robolectric's native graphics mode, which really draws into
 * bitmaps so mask bytes can be read back. Grid viewports come back as a RectF whose left and top
 * hold x and y measured up from the bottom and whose right and bottom hold width and height, in
 * unit coordinates, while getIndex takes y down from the top like a touch. Curve masks are drawn
 * into an ALPHA_8 bitmap where a pixel holds its part number plus one and borders stay 0.
 * TemplateGenerator is checked for its totals, order and thumbnail asset paths.
 */
package brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.collage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import brimebex.future.photo.editor.mirrorphoto.corephoto.support.TemplateGenerator;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.collage.curve.ICurve;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.collage.curve.ShapeCurve;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.collage.grid.AbstractGrid;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.collage.grid.GeneralFC;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LayoutGeometryTest {
    private static final float E = 1e-4f;

    /**
     * Compares x, y, width and height with the four RectF fields in that order, since viewports
     * keep their size in right and bottom.
     */
    private static void assertRect(float x, float y, float w, float h, RectF r) {
        assertEquals(x, r.left, E);
        assertEquals(y, r.top, E);
        assertEquals(w, r.right, E);
        assertEquals(h, r.bottom, E);
    }

    @Test
    public void gridViewportsAreOriginAndSizeWithYFromTheBottom() {
        ILayout grid = new GeneralFC(new int[]{1, 2});
        // Without a border the top part starts halfway up: origin (0, 0.5), size 1 by 0.5.
        assertRect(0, 0.5f, 1, 0.5f, grid.getViewPort(0));
        grid.setBorderWidth(0.02f);
        grid.updateParts();
        // one wide part on top, two below; gaps and edges are all 0.02
        assertRect(0.02f, 0.51f, 0.96f, 0.47f, grid.getViewPort(0));
        assertRect(0.02f, 0.02f, 0.47f, 0.47f, grid.getViewPort(1));
        assertRect(0.51f, 0.02f, 0.47f, 0.47f, grid.getViewPort(2));
        // An index past the last part gives an empty rectangle rather than an exception.
        assertTrue(grid.getViewPort(3).isEmpty());
    }

    @Test
    public void getIndexTakesYFromTheTopLikeTouches() {
        ILayout grid = new GeneralFC(new int[]{1, 2});
        grid.setBorderWidth(0.02f);
        grid.updateParts();
        assertEquals(0, grid.getIndex(0.5f, 0.2f));
        assertEquals(1, grid.getIndex(0.25f, 0.8f));
        assertEquals(2, grid.getIndex(0.75f, 0.8f));
        // Measured from the top, the upper part spans 0.02 to 0.49 and the lower ones 0.51 to
        // 0.98, so y 0.5 falls in the gap and gives -1.
        assertEquals(-1, grid.getIndex(0.5f, 0.5f));
        // every part of every grid is hit at the centre of the viewport it is drawn in
        for (Object o : allGrids()) {
            ILayout g = (ILayout) o;
            g.setBorderWidth(0.02f);
            g.updateParts();
            for (int i = 0; i < g.getPartCount(); i++) {
                RectF r = g.getViewPort(i);
                // left + right / 2 is x plus half the width; the y centre is flipped with 1 - ...
                // because viewports count y from the bottom and getIndex from the top.
                assertEquals(g.getName(), i, g.getIndex(r.left + r.right / 2, 1 - (r.top + r.bottom / 2)));
            }
        }
    }

    @Test
    public void curveMaskHoldsPartNumbersBordersAndSelection() {
        ICurve curve = new ShapeCurve(3, ShapeCurve.CIRCLE); // two bands under a centred circle
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ALPHA_8);
        Canvas canvas = new Canvas(bitmap);
        curve.setBorderWidth(0.02f);
        curve.initPaths(100, 100);
        curve.drawPaths(canvas);
        // Pixels come row by row from the top, so the byte for column x and row y sits at y * 100
        // + x.
        byte[] px = pixels(bitmap);
        assertEquals(3, px[50 * 100 + 50]);
        assertEquals(1, px[10 * 100 + 20]);
        assertEquals(2, px[10 * 100 + 80]);
        assertEquals(0, px[10 * 100 + 50]); // gap between the bands
        assertEquals(0, px[25 * 100 + 50]); // gap around the circle
        assertEquals(0, px[0]);             // outer edge
        // no blended edges: each marked pixel lies in the part the curve's own hit test finds
        for (int i = 0; i < px.length; i++) {
            assertTrue("mask value " + px[i], px[i] >= 0 && px[i] <= 3);
            // The hit test gets the pixel's centre in unit coordinates with y down from the top; a
            // mask value v must belong to part v - 1.
            if (px[i] > 0) assertEquals(px[i] - 1, curve.getIndex((i % 100 + .5f) / 100, (i / 100 + .5f) / 100));
        }

        curve.drawBorder(canvas, 2);
        // drawBorder with 2 writes over the gap pixel at column 50, row 25, which read 0 above.
        assertEquals(10, pixels(bitmap)[25 * 100 + 50]);
    }

    @Test
    public void templateGeneratorHands63GridsAnd64CurvesInChooserOrder() throws Exception {
        List grids = allGrids();
        assertEquals(63, grids.size());
        List curves = TemplateGenerator.loadAllCurves(5);
        assertEquals(64, curves.size());
        List perCount = new ArrayList();
        for (int n = 1; n <= 5; n++) {
            // Each per-count loader must give layouts with exactly that many parts.
            for (Object o : TemplateGenerator.loadGrids(n)) assertEquals(n, ((AbstractGrid) o).getPartCount());
            for (Object o : TemplateGenerator.loadCurves(n)) {
                ((ICurve) o).initPaths(0, 0);
                assertEquals(n, ((ICurve) o).getPartCount());
                perCount.add(o);
            }
        }
        assertEquals(64, perCount.size());
        for (int i = 0; i < 63; i++) {
            String thumb = ((ILayout) grids.get(i)).getThumbPath();
            assertEquals("images/grid_buttons/btnFrame" + i + ".jpeg", thumb);
            // Opening the asset throws an IOException when the thumbnail is not packaged, so this
            // proves each file exists.
            RuntimeEnvironment.getApplication().getAssets().open(thumb).close();
        }
        for (int i = 0; i < 64; i++) {
            String thumb = ((ILayout) curves.get(i)).getThumbPath();
            // loadAllCurves(5) must list curves in the same order as loading counts 1 to 5 one
            // after another, compared through their thumbnail paths.
            assertEquals(thumb, ((ILayout) perCount.get(i)).getThumbPath());
            assertEquals("images/grid_buttons/fancyBtnFrame" + i + ".jpeg", thumb);
            RuntimeEnvironment.getApplication().getAssets().open(thumb).close();
        }
    }

    /**
     * Grids for 1 to 5 parts in that order; the thumbnail numbers checked above follow positions
     * in this list.
     */
    private static List allGrids() {
        List all = new ArrayList();
        for (int n = 1; n <= 5; n++) all.addAll(TemplateGenerator.loadGrids(n));
        return all;
    }

    private static byte[] pixels(Bitmap bitmap) {
        // One byte per pixel, as ALPHA_8 stores it, so width * height bytes hold the whole bitmap.
        ByteBuffer buffer = ByteBuffer.allocate(bitmap.getWidth() * bitmap.getHeight());
        bitmap.copyPixelsToBuffer(buffer);
        return buffer.array();
    }
}
