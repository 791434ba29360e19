package brimebex.future.photo.editor.mirrorphoto.corephoto.support;

import java.util.ArrayList;
import java.util.List;

import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.collage.curve.AbstractCurve;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.collage.curve.BandCurve;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.collage.curve.ShapeCurve;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.collage.grid.GeneralFC;

/**
 * Collage layouts for 1 to 5 photos: 63 grids and 64 curves in all. Each is numbered by its
 * position across the photo counts (grids 0..62, curves 0..63), the order the layout chooser
 * shows them in.
 */
public class TemplateGenerator {
    /**
     * Grids per photo count. Each digit is a row's number of cells, top to bottom; "c" makes the
     * rows columns, left to right; "/" is followed by the row weights.
     */
    private static final String[] GRIDS = {
            "1",
            "2 11 11/21 11/12 c11/21 c11/12",
            "3 111 12 21 c12 c21 12/21 21/12 c12/21 c21/12 111/121 c111/121",
            "4 1111 22 13 31 112 121 211 c13 c31 c112 c121 c211 13/21 31/12 c13/21 c31/12 121/121",
            "5 14 41 23 32 113 131 311 122 212 221 1112 1121 1211 2111 11111 c14 c41 c23 c32 c113 c131 c311 c122 c212 c221"};

    public static List loadGrids(int numPhotos) {
        int number = 0;
        for (int n = 1; n < numPhotos; n++) number += GRIDS[n - 1].split(" ").length;
        List result = new ArrayList();
        for (String g : GRIDS[numPhotos - 1].split(" ")) {
            String[] s = g.replace("c", "").split("/");
            GeneralFC grid = new GeneralFC(digits(s[0]), s.length > 1 ? digits(s[1]) : null, g.startsWith("c"));
            grid.setNumber(number++);
            result.add(grid);
        }
        return result;
    }

    /**
     * Curves for exactly numPhotos photos: 8 shapes for one, otherwise 5 band styles in both
     * directions and 4 shapes over bands.
     */
    public static List loadCurves(int numPhotos) {
        int number = numPhotos == 1 ? 0 : 8 + 14 * (numPhotos - 2);
        List<AbstractCurve> result = new ArrayList<AbstractCurve>();
        if (numPhotos == 1) {
            for (int s = 0; s < ShapeCurve.SHAPES; s++) result.add(new ShapeCurve(1, s));
        } else {
            for (int style = BandCurve.SLANT; style <= BandCurve.ARC; style++) {
                result.add(new BandCurve(numPhotos, style, false));
                result.add(new BandCurve(numPhotos, style, true));
            }
            for (int s = ShapeCurve.CIRCLE; s <= ShapeCurve.DIAMOND; s++) result.add(new ShapeCurve(numPhotos, s));
        }
        for (AbstractCurve c : result) c.setNumber(number++);
        return result;
    }

    /**
     * Curves for 1 to maxPhotos photos, in order.
     */
    public static List loadAllCurves(int maxPhotos) {
        List result = new ArrayList();
        for (int n = 1; n <= maxPhotos; n++) result.addAll(loadCurves(n));
        return result;
    }

    private static int[] digits(String s) {
        int[] d = new int[s.length()];
        for (int i = 0; i < d.length; i++) d[i] = s.charAt(i) - '0';
        return d;
    }
}
