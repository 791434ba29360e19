/*
 * Builds a layout of side-by-side bands in the unit square. Each band's path walks its leading
 * edge forward at STEPS+1 points, then walks the next edge backward, so the closed outline
 * encloses the strip between edge k and edge k+1. Edges 0 and bands are the straight surface
 * sides; each inner edge sits at i/bands plus a style offset. Horizontal bands swap x and y.
 */
package brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.collage.curve;

import android.graphics.Path;

import java.util.List;

/**
 * Side-by-side bands (top to bottom when horizontal) whose inner edges follow one style.
 */
public class BandCurve extends AbstractCurve {
    public static final int STRAIGHT = 0, SLANT = 1, BACK_SLANT = 2, WAVE = 3, ZIGZAG = 4, ARC = 5;
    private static final int STEPS = 48;
    private final int bands, style;
    private final boolean horizontal;

    public BandCurve(int n, int style, boolean horizontal) {
        this(n, n, style, horizontal);
    }

    protected BandCurve(int partCount, int bands, int style, boolean horizontal) {
        super(partCount);
        this.bands = bands;
        this.style = style;
        this.horizontal = horizontal;
    }

    @Override
    protected void buildPaths(List<Path> out) {
        for (int k = 0; k < bands; k++) {
            Path p = new Path();
            for (int i = 0; i <= STEPS; i++) point(p, i == 0, edge(k, 1f * i / STEPS), 1f * i / STEPS);
            for (int i = STEPS; i >= 0; i--) point(p, false, edge(k + 1, 1f * i / STEPS), 1f * i / STEPS);
            p.close();
            out.add(p);
        }
    }

    private void point(Path p, boolean first, float across, float along) {
        // Across runs between the edges and along runs down the band; horizontal swaps which axis
        // each one maps to.
        float x = horizontal ? along : across, y = horizontal ? across : along;
        if (first) p.moveTo(x, y);
        else p.lineTo(x, y);
    }

    /**
     * Position of edge i (0 and bands are the surface sides) at t along the band.
     */
    private float edge(int i, float t) {
        if (i == 0 || i == bands) return i == 0 ? 0 : 1;
        float d = 0;
        switch (style) {
            // With 2 bands, edge 1 runs from 0.5 − 0.1 = 0.4 at t = 0 to 0.6 at t = 1.
            case SLANT: d = 0.2f * (t - 0.5f); break;
            case BACK_SLANT: d = -0.2f * (t - 0.5f); break;
            case WAVE: d = 0.04f * (float) Math.sin(2 * Math.PI * t); break;
            // Three triangle teeth along the band, peaking at +0.04.
            case ZIGZAG: d = 0.04f * (1 - 4 * Math.abs(3 * t - (float) Math.floor(3 * t) - 0.5f)); break;
            // The sine is 0 at the ends and 1 in the middle, so the edge runs from −0.03 to +0.03
            // and back.
            case ARC: d = 0.06f * ((float) Math.sin(Math.PI * t) - 0.5f); break;
        }
        return (float) i / bands + d;
    }
}
