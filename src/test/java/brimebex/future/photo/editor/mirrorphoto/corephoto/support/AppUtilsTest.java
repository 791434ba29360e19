/*
 * Checks two AppUtils helpers under Robolectric. readFiles is expected to list only regular files
 * whose name ends in the extension regardless of case, newest first, to give the same list on a
 * second call, and to give an empty list for a missing folder. rotateImageIfRequired is expected
 * to snap an angle to the nearest quarter turn and return the very same bitmap when that is no
 * turn.
 */
package brimebex.future.photo.editor.mirrorphoto.corephoto.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Creates an empty file in the per-test folder and stamps its modification time in
     * milliseconds; every value used is a whole number of seconds, so a file system that keeps
     * only seconds stores it unchanged.
     */
    private File file(String name, long modified) throws Exception {
        File f = tmp.newFile(name);
        f.setLastModified(modified);
        return f;
    }

    @Test
    public void readFilesListsTheTypeNewestFirstThenByNameAndNeverNull() throws Exception {
        File a = file("a.jpg", 1000000L);
        File b = file("b.JPG", 3000000L);
        File c = file("c.jpg", 3000000L);
        file("d.png", 5000000L);
        tmp.newFolder("e.jpg");
        // b.JPG counts despite its upper-case extension, while d.png and the folder e.jpg do not;
        // of the two files stamped 3000000, c.jpg is expected first.
        List expected = Arrays.asList(c, b, a);
        assertEquals(expected, AppUtils.readFiles(tmp.getRoot(), ".jpg"));
        assertEquals(expected, AppUtils.readFiles(tmp.getRoot(), ".jpg"));
        assertTrue(AppUtils.readFiles(new File(tmp.getRoot(), "missing"), ".jpg").isEmpty());
    }

    @Test
    public void rotateImageIfRequiredTurnsToTheNearestQuarter() {
        Bitmap bm = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        assertSame(bm, AppUtils.rotateImageIfRequired(bm, -1));
        assertSame(bm, AppUtils.rotateImageIfRequired(bm, 30));
        assertSame(bm, AppUtils.rotateImageIfRequired(bm, 350));
        // On the 40 by 20 bitmap, 80 and 275 snap to 90 and 270 and swap the sides, while 190
        // snaps to 180 and gives a new bitmap of unchanged width.
        for (int angle : new int[]{80, 275}) {
            Bitmap r = AppUtils.rotateImageIfRequired(bm, angle);
            assertEquals(20, r.getWidth());
            assertEquals(40, r.getHeight());
        }
        Bitmap upsideDown = AppUtils.rotateImageIfRequired(bm, 190);
        assertNotSame(bm, upsideDown);
        assertEquals(40, upsideDown.getWidth());
    }
}
