/*
 * Checks the layout grid on MainActivity. Each cell tap starts MultiPhotoPickerActivity for a
 * result, asking for exactly the photos its layout takes, and answering the picker opens a collage
 * editor on that layout. Layout numbers below 256 are grids and those from 256 up are curves.
 * getTemplate turns a layout number into a photo count and an index into TemplateGenerator's list
 * for that count.
 */
package brimebex.future.photo.editor.grid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.List;
import java.util.TreeSet;

import brimebex.future.photo.editor.MainActivity;
import brimebex.future.photo.editor.R;
import brimebex.future.photo.editor.mirrorphoto.corephoto.MultiPhotoPickerActivity;
import brimebex.future.photo.editor.mirrorphoto.corephoto.PhotoCollageBaseActivity;
import brimebex.future.photo.editor.mirrorphoto.corephoto.PhotoCollageSBaseActivity;
import brimebex.future.photo.editor.mirrorphoto.corephoto.support.TemplateGenerator;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.collage.ILayout;

@RunWith(RobolectricTestRunner.class)
public class GridChooserTest {
    private MainActivity main;
    private GridView grid;

    @Before
    public void setUp() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        grid = (GridView) main.findViewById(R.id.gridView);
    }

    @Test
    public void plainAndFancyLayoutsOpenTheCollageEditorOnThatLayout() {
        // cell 2 shows and opens grid 11 (two photos); cell 73 opens curve 10 (two photos)
        Intent editor = pickAndOpen(2);
        // A grid layout opens the plain collage editor, and INTENT_TEMPLATE_INDEX counts within
        // the grid list for the number of files sent.
        assertEquals(PhotoCollageBaseActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals("Grid-11", layoutOf(editor, TemplateGenerator.loadGrids(filesOf(editor).length)).getName());
        assertEquals("", main.tvCustomTitle.getText().toString());

        editor = pickAndOpen(73);
        // A curve layout opens the S editor instead, is looked up in the curve list for the same
        // photo count, and carries an INTENT_FILE extra.
        assertEquals(PhotoCollageSBaseActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals("Curve-10", layoutOf(editor, TemplateGenerator.loadCurves(filesOf(editor).length)).getName());
        assertNotNull(editor.getSerializableExtra("INTENT_FILE"));
    }

    @Test
    public void eachCellOpensItsOwnLayoutAndPicksThePhotosItTakes() {
        TreeSet<Integer> numbers = new TreeSet<>();
        for (int cell = 0; cell < grid.getAdapter().getCount(); cell++) {
            Intent pick = tap(cell).intent;
            // tap records the chosen layout number in previouseSelectedGridNumber, and getTemplate
            // maps it to {photo count, list index}.
            int n = main.previouseSelectedGridNumber;
            numbers.add(n);
            int[] template = MainActivity.getTemplate(n);
            // For n of 256 or more the name number is n - 256. For example, 256 is Curve-0 and 319
            // is Curve-63.
            List layouts = n >= 256 ? TemplateGenerator.loadCurves(template[0]) : TemplateGenerator.loadGrids(template[0]);
            ILayout layout = (ILayout) layouts.get(template[1]);
            assertEquals(n >= 256 ? "Curve-" + (n - 256) : "Grid-" + n, layout.getName());
            // The minimum and maximum picks both equal the layout's part count, so the picker asks
            // for an exact number of photos.
            assertEquals(layout.getPartCount(), pick.getIntExtra("INTENT_MULTIPLE_PICK_MIN_NUM", 0));
            assertEquals(layout.getPartCount(), pick.getIntExtra("INTENT_MULTIPLE_PICK_MAX_NUM", 0));
        }
        // 127 cells, each its own layout: grids 0..62 and curves 256..319
        assertEquals(127, numbers.size());
        assertEquals(0, (int) numbers.first());
        assertEquals(62, (int) numbers.headSet(256).last());
        assertEquals(256, (int) numbers.tailSet(63).first());
        assertEquals(319, (int) numbers.last());
        // cells shown out of order: 0 and 1 swap, 2 opens 11, 11 opens 5, 31 opens 9; 63 is the first curve
        int[][] moved = {{0, 1}, {1, 0}, {2, 11}, {11, 5}, {31, 9}, {63, 256}};
        for (int[] m : moved) {
            tap(m[0]);
            assertEquals(m[1], main.previouseSelectedGridNumber);
        }
    }

    /**
     * Clicks the cell with a null view and with an id equal to its position. It then returns the
     * picker launch that was started for a result.
     */
    private ShadowActivity.IntentForResult tap(int cell) {
        grid.performItemClick(null, cell, cell);
        return shadowOf(main).getNextStartedActivityForResult();
    }

    private Intent pickAndOpen(int cell) {
        Intent pick = tap(cell).intent;
        assertEquals(MultiPhotoPickerActivity.class.getName(), pick.getComponent().getClassName());
        assertEquals("ACTION_MULTIPLE_PICK_WITH_OK_BTN", pick.getAction());
        // Makes one fake path per requested photo. For example, cell 2 asks for two photos and
        // gets /sdcard/DCIM/0.jpg and /sdcard/DCIM/1.jpg.
        String[] paths = new String[pick.getIntExtra("INTENT_MULTIPLE_PICK_MAX_NUM", 0)];
        for (int i = 0; i < paths.length; i++) {
            paths[i] = "/sdcard/DCIM/" + i + ".jpg";
        }
        // Feeding the picker's result back to main is what makes it start the editor, which is
        // then read as the next started activity.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("INTENT_PATHS", paths));
        return shadowOf(main).getNextStartedActivity();
    }

    private static File[] filesOf(Intent editor) {
        return (File[]) editor.getSerializableExtra("INTENT_FILES");
    }

    /**
     * If the intent has no index, the default of -1 makes get throw, which fails the test.
     */
    private static ILayout layoutOf(Intent editor, List layouts) {
        return (ILayout) layouts.get(editor.getIntExtra("INTENT_TEMPLATE_INDEX", -1));
    }
}
