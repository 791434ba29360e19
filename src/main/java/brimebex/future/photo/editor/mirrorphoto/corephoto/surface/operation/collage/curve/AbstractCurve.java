package brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.collage.curve;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Region;

import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.collage.AbstractLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A curve layout whose parts are closed paths in surface pixels, y from the top. Later parts lie
 * over earlier ones. Each part overlay covers the whole surface and the mask clips it.
 */
public abstract class AbstractCurve extends AbstractLayout implements ICurve {
    protected final int partCount;
    protected List<Path> paths = new ArrayList<Path>();
    private int width, height;

    protected AbstractCurve(int partCount) {
        this.partCount = partCount;
    }

    /**
     * Adds one closed path per part, in the unit square.
     */
    protected abstract void buildPaths(List<Path> out);

    @Override
    public void initPaths(int w, int h) {
        width = w;
        height = h;
        paths.clear();
        buildPaths(paths);
        Matrix m = new Matrix();
        m.setScale(w, h);
        for (Path p : paths) p.transform(m);
    }

    @Override
    public void drawPaths(Canvas canvas) {
        canvas.drawColor(0, PorterDuff.Mode.CLEAR);
        // No anti-aliasing and SRC, so every pixel holds an exact part number. A stroke of b
        // along each part's outline, before later parts are filled over it, leaves gaps of b
        // between parts; the doubled frame stroke leaves b along the edges too.
        Paint fill = new Paint(), gap = new Paint();
        fill.setAntiAlias(false);
        gap.setAntiAlias(false);
        fill.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        gap.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        gap.setStyle(Paint.Style.STROKE);
        gap.setColor(Color.TRANSPARENT);
        float b = borderWidth * Math.min(width, height);
        gap.setStrokeWidth(b);
        for (int k = 0; k < paths.size(); k++) {
            fill.setColor(Color.argb(k + 1, 0, 0, 0));
            canvas.drawPath(paths.get(k), fill);
            if (b > 0) canvas.drawPath(paths.get(k), gap);
        }
        if (b > 0) {
            gap.setStrokeWidth(2 * b);
            canvas.drawRect(0, 0, width, height, gap);
        }
    }

    @Override
    public void drawBorder(Canvas canvas, int index) {
        Paint paint = new Paint();
        paint.setAntiAlias(false);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.argb(10, 0, 0, 0));
        paint.setStrokeWidth(Math.max(2, 0.01f * Math.min(width, height)));
        canvas.drawPath(paths.get(index), paint);
    }

    @Override
    public int getPartCount() {
        return partCount;
    }

    /**
     * Nothing to recompute: the border is applied in drawPaths.
     */
    @Override
    public void updateParts() {
    }

    @Override
    public RectF getViewPort(int i) {
        return i < partCount ? new RectF(0, 0, 1, 1) : new RectF();
    }

    @Override
    public int getIndex(float x, float y) {
        Region clip = new Region(0, 0, width, height);
        for (int k = paths.size() - 1; k >= 0; k--) {
            Region r = new Region();
            if (r.setPath(paths.get(k), clip) && r.contains((int) (x * width), (int) (y * height))) return k;
        }
        return -1;
    }

    @Override
    public String getName() {
        return "Curve-" + number;
    }

    /**
     * The same picture the layout chooser (grid.GridViewAdapter) shows for this number.
     */
    @Override
    public String getThumbPath() {
        return "images/grid_buttons/fancyBtnFrame" + number + ".jpeg";
    }
}
