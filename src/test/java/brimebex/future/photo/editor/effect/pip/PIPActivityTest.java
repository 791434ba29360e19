/*
 * Robolectric tests of the PIP screen and its frame chooser, using real bitmap pixels and a
 * ContentServer on port 18080. setUp serves a temporary folder with three Love frames and writes a
 * separate blue photo. The frames are 40×40 red originals with a transparent middle, plus 10×10
 * thumbs and samples. The first test picks the photo, chooses a frame and checks the composed
 * picture and the saved file. The second test checks the used-frames list kept in Paper and how
 * the chooser's result depends on whether a frame is already cached. waitFor advances background
 * threads and the main looper, and png draws the test images.
 */
package brimebex.future.photo.editor.effect.pip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import brimebex.future.photo.editor.R;
import brimebex.future.photo.editor.effect.pip.model.PIPSubCategory;
import brimebex.future.photo.editor.effect.utils.Utils;
import brimebex.future.photo.editor.grid.CollegeApplication;
import brimebex.future.photo.editor.mirrorphoto.corephoto.MultiPhotoPickerActivity;
import brimebex.future.photo.editor.mirrorphoto.corephoto.support.AppUtils;
import contentserver.ContentServer;
import io.paperdb.Paper;

/**
 * Native graphics mode makes bitmaps hold real pixels, which getPixel, compress and decodeFile
 * rely on here.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PIPActivityTest {
    /**
     * This prefix must match the port and the pip/Love folder that setUp serves.
     */
    private static final String PIP = "http://127.0.0.1:18080/pip/Love/";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private ContentServer server;
    private File photo;

    @Before
    public void setUp() throws Exception {
        File root = tmp.newFolder("content");
        // Each frame name gets a 40×40 original with a transparent window, plus 10×10 solid thumb
        // and sample images.
        for (String name : new String[]{"a.png", "b.png", "c.png"}) {
            png(new File(root, "pip/Love/orig/" + name), 40, 40, Color.RED, true);
            png(new File(root, "pip/Love/thumb/" + name), 10, 10, Color.RED, false);
            png(new File(root, "pip/Love/sample/" + name), 10, 10, Color.RED, false);
        }
        server = ContentServer.start(root, 18080);
        photo = new File(tmp.getRoot(), "photo.png");
        // The photo is 30×60 and blue, unlike the frame, so a 40-pixel-wide result shows the
        // output takes the frame's size.
        png(photo, 30, 60, Color.BLUE, false);
        // the image loader and Paper are process-wide: bind them to this test's application
        ImageLoader.getInstance().destroy();
        CollegeApplication.initImageLoader(RuntimeEnvironment.getApplication());
        // Destroying the book empties Paper's stored data, so each test starts with no used frames
        // recorded.
        Paper.book().destroy();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void picksAFrameAndSavesThePipPicture() throws Exception {
        PIPActivity pip = Robolectric.buildActivity(PIPActivity.class).setup().get();
        pip.findViewById(R.id.pip_gallery_btn).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(pip).getNextStartedActivityForResult();
        assertEquals(MultiPhotoPickerActivity.class.getName(), pick.intent.getComponent().getClassName());
        // The picker's reply carries the chosen files as the INTENT_PATHS string array, here
        // holding just the photo.
        shadowOf(pip).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putExtra("INTENT_PATHS", new String[]{photo.getPath()}));

        // Receiving the photo makes the PIP screen start the frame chooser, passing the photo path
        // on.
        ShadowActivity.IntentForResult choose = shadowOf(pip).getNextStartedActivityForResult();
        assertEquals(photo.getPath(), choose.intent.getStringExtra(Utils.PIP_IMAGE_PATH));
        // Frame 1 is b.png. The chooser's result code and intent are fed back to the PIP screen as
        // its activity result.
        CategoryPIPImagesActivity frames = tapFrame(choose.intent, 1);
        shadowOf(pip).receiveResult(choose.intent, shadowOf(frames).getResultCode(), shadowOf(frames).getResultIntent());

        // the photo shows through the frame's transparent window
        Bitmap shown = ((BitmapDrawable) ((ImageView) pip.findViewById(R.id.pip_iv)).getDrawable()).getBitmap();
        // For a 40-pixel frame the window spans 10 to 29. Pixel (2,2) lies outside it and shows
        // the red frame, while (20,20) lies inside it and shows the blue photo.
        assertEquals(40, shown.getWidth());
        assertEquals(Color.RED, shown.getPixel(2, 2));
        assertEquals(Color.BLUE, shown.getPixel(20, 20));
        assertTrue(((ImageView) pip.findViewById(R.id.pip_frame_thumb_iv)).getDrawable() != null);

        File folder = AppUtils.getInstantce().getRootFolder();
        // Comparing the folder listing before and after saving isolates the one file the save
        // wrote.
        List<String> before = Arrays.asList(folder.list());
        pip.findViewById(R.id.pip_save_btn).performClick();
        List<String> after = new ArrayList<>(Arrays.asList(folder.list()));
        after.removeAll(before);
        assertEquals(1, after.size());
        Bitmap saved = BitmapFactory.decodeFile(new File(folder, after.get(0)).getPath());
        assertEquals(40, saved.getWidth());
        // The saved colours are checked against channel margins rather than as exact values.
        assertTrue(Color.blue(saved.getPixel(20, 20)) > 200 && Color.red(saved.getPixel(20, 20)) < 60);
        assertTrue(Color.red(saved.getPixel(2, 2)) > 200 && Color.blue(saved.getPixel(2, 2)) < 60);
    }

    @Test
    public void usedFramesAreKeptNewestFirstAndTheResultDependsOnTheCache() throws Exception {
        // The intent resembles the one the PIP screen sends the chooser, carrying the photo path.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CategoryPIPImagesActivity.class)
                .putExtra(Utils.PIP_IMAGE_PATH, photo.getPath());
        String[] names = {"a.png", "b.png", "c.png"};
        for (int i = 0; i < names.length; i++) {
            // not yet in the disk cache: downloaded, recorded as used, returned without the photo path
            Intent result = shadowOf(tapFrame(intent, i)).getResultIntent();
            assertEquals(PIP + "orig/" + names[i], result.getStringExtra("original_url"));
            assertEquals(PIP + "thumb/" + names[i], result.getStringExtra("thumb_url"));
            assertNull(result.getStringExtra(Utils.PIP_IMAGE_PATH));
        }
        // Frames are added at the front, so after tapping a, b and c the list reads c, b, a.
        assertEquals(Arrays.asList(PIP + "orig/c.png", PIP + "orig/b.png", PIP + "orig/a.png"), usedFrames());

        // already cached: returned at once with the photo path, the used list left as it is
        Intent result = shadowOf(tapFrame(intent, 0)).getResultIntent();
        assertEquals(photo.getPath(), result.getStringExtra(Utils.PIP_IMAGE_PATH));
        assertEquals(PIP + "orig/a.png", result.getStringExtra("original_url"));
        assertEquals(PIP + "thumb/a.png", result.getStringExtra("thumb_url"));
        assertEquals(Arrays.asList(PIP + "orig/c.png", PIP + "orig/b.png", PIP + "orig/a.png"), usedFrames());
    }

    private static List<String> usedFrames() {
        List<String> urls = new ArrayList<>();
        // Reads the list stored under USED_PIP_IMAGES and keeps only each frame's original URL.
        for (PIPSubCategory frame : Paper.book().<ArrayList<PIPSubCategory>>read(Utils.MyPaper.USED_PIP_IMAGES)) {
            urls.add(frame.getOrigURL());
        }
        return urls;
    }

    /** Opens the frame list, taps frame i of the first category, waits for the list to close. */
    private static CategoryPIPImagesActivity tapFrame(Intent intent, int i) throws Exception {
        // The grid appears only after the chooser has loaded, so the test waits for it before use.
        final CategoryPIPImagesActivity frames = Robolectric.buildActivity(CategoryPIPImagesActivity.class, intent).setup().get();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return frames.findViewById(R.id.gridview) != null;
            }
        });
        GridView grid = (GridView) frames.findViewById(R.id.gridview);
        // getView builds the row for position i on demand, so its image can be clicked without the
        // row being on screen.
        grid.getAdapter().getView(i, null, grid).findViewById(R.id.image).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return frames.isFinishing();
            }
        });
        // Finishing must come with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(frames).getResultCode());
        return frames;
    }

    /**
     * Polls up to 300 times. Each round sleeps 20 ms so background threads can run, then advances
     * the main looper by 20 ms so posted tasks run. The final assertTrue fails the test if the
     * condition never held.
     */
    static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 300 && !done.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(done.call());
    }

    /** A solid PNG; a frame has a transparent window in its middle half. */
    static void png(File file, int w, int h, int color, boolean window) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        for (int x = w / 4; window && x < w * 3 / 4; x++) {
            for (int y = h / 4; y < h * 3 / 4; y++) {
                bitmap.setPixel(x, y, Color.TRANSPARENT);
            }
        }
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }
}
