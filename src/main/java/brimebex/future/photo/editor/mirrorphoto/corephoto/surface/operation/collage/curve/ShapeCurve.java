package brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.collage.curve;

import android.graphics.Path;
import android.graphics.RectF;

import java.util.List;

/**
 * A centred shape as the last part, over n-1 straight bands (nothing for one photo).
 */
public class ShapeCurve extends BandCurve {
    public static final int CIRCLE = 0, HEART = 1, STAR = 2, DIAMOND = 3, HEXAGON = 4, OCTAGON = 5, ROUNDED = 6, BADGE = 7;
    public static final int SHAPES = 8;
    private final int shape;

    public ShapeCurve(int n, int shape) {
        super(n, n - 1, STRAIGHT, false);
        this.shape = shape;
    }

    @Override
    protected void buildPaths(List<Path> out) {
        super.buildPaths(out);
        float r = partCount == 1 ? 0.45f : 0.25f, c = 0.5f;
        Path p = new Path();
        switch (shape) {
            case CIRCLE: p.addCircle(c, c, r, Path.Direction.CW); break;
            case HEART:
                p.moveTo(c, c + r);
                p.cubicTo(c - 1.3f * r, c + 0.1f * r, c - 0.9f * r, c - 1.1f * r, c, c - 0.45f * r);
                p.cubicTo(c + 0.9f * r, c - 1.1f * r, c + 1.3f * r, c + 0.1f * r, c, c + r);
                break;
            case STAR: star(p, 5, 0.45f, r); break;
            case DIAMOND: star(p, 4, (float) Math.cos(Math.PI / 4), r); break;
            case HEXAGON: star(p, 6, (float) Math.cos(Math.PI / 6), r); break;
            case OCTAGON: star(p, 8, (float) Math.cos(Math.PI / 8), r); break;
            case ROUNDED: p.addRoundRect(new RectF(c - r, c - r, c + r, c + r), r / 3, r / 3, Path.Direction.CW); break;
            case BADGE: star(p, 8, 0.75f, r); break;
        }
        p.close();
        out.add(p);
    }

    /**
     * points tips at radius r from the top, with inner corners at r*inner between them. An inner
     * ratio of cos(PI/points) puts them on the straight edge: a regular polygon.
     */
    private static void star(Path p, int points, float inner, float r) {
        for (int i = 0; i < 2 * points; i++) {
            double a = -Math.PI / 2 + i * Math.PI / points;
            float d = i % 2 == 0 ? r : r * inner;
            float x = 0.5f + d * (float) Math.cos(a), y = 0.5f + d * (float) Math.sin(a);
            if (i == 0) p.moveTo(x, y);
            else p.lineTo(x, y);
        }
    }
}
