/*
 * Checks that starting the application makes getInstance return the Robolectric application,
 * initialises ImageLoader and sets up Paper so that a written key reads back.
 */
package brimebex.future.photo.editor.grid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.paperdb.Paper;

@RunWith(RobolectricTestRunner.class)
public class CollegeApplicationTest {
    @Test
    public void startsWithImageLoaderAndPaper() {
        CollegeApplication app = CollegeApplication.getInstance();
        assertSame(app, (Object) org.robolectric.RuntimeEnvironment.getApplication());
        assertTrue(ImageLoader.getInstance().isInited());
        Paper.book().write("k", "v");
        assertEquals("v", Paper.book().read("k"));
    }
}
