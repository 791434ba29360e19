/*
 * An end-to-end test of the WorkSpace editor on a 480x800 dp mdpi screen. setUp writes four
 * solid-colour PNGs under a temporary content root, serves them on port 18080 and rebuilds the
 * ImageLoader singleton. The four PNGs are a green and a yellow at 10 px under small/ and at 240
 * px under big/. The test opens a 300 px blue photo, adds both stickers from the thumbnail list,
 * then drags and pinches the yellow one. It then lowers the yellow sticker's opacity, saves, and
 * checks pixels of the saved JPEG. Helpers build touch events by hand and poll the main looper
 * until the asynchronous loads arrive.
 */
package brimebex.future.photo.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.concurrent.Callable;

import brimebex.future.photo.editor.classes.StickerImageView;
import brimebex.future.photo.editor.grid.CollegeApplication;
import contentserver.ContentServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class WorkSpaceTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private ContentServer server;

    @Before
    public void setUp() throws Exception {
        File root = tmp.newFolder("content");
        png(new File(root, "sticker/small/Hearts/green.png"), 10, Color.GREEN);
        png(new File(root, "sticker/small/Hearts/yellow.png"), 10, Color.YELLOW);
        png(new File(root, "sticker/big/Hearts/green.png"), 240, Color.GREEN);
        png(new File(root, "sticker/big/Hearts/yellow.png"), 240, Color.YELLOW);
        server = ContentServer.start(root, 18080);
        // The loader is a process-wide singleton. Destroying it and initialising it again drops
        // the caches and configuration left by earlier tests.
        ImageLoader.getInstance().destroy();
        CollegeApplication.initImageLoader(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void addsTwoStickersChangesOneOpacityAndSavesThePicture() throws Exception {
        File photo = new File(tmp.getRoot(), "photo.png");
        png(photo, 300, Color.BLUE);
        File out = new File(tmp.getRoot(), "out.jpg");
        // The photo goes in as a one-element File array under INTENT_FILES, and the output path
        // under INTENT_FILE.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WorkSpace.class)
                .putExtra("INTENT_FILES", new File[]{photo}).putExtra("INTENT_FILE", out);
        final WorkSpace workSpace = Robolectric.buildActivity(WorkSpace.class, intent).setup().get();
        final RecyclerView thumbs = (RecyclerView) workSpace.findViewById(R.id.rlSubSticker);
        // The thumbnail list fills asynchronously from the server; two items are expected, one for
        // each sticker written in setUp.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return thumbs.getAdapter() != null && thumbs.getAdapter().getItemCount() == 2;
            }
        });
        // Green is tapped first, so it becomes child 0 of layerStickers and yellow child 1; the
        // later one ends up active.
        tapThumb(thumbs, 0);
        tapThumb(thumbs, 1);

        final StickerImageView green = (StickerImageView) WorkSpace.layerStickers.getChildAt(0);
        final StickerImageView yellow = (StickerImageView) WorkSpace.layerStickers.getChildAt(1);
        assertEquals(2, WorkSpace.layerStickers.getChildCount());
        // a new sticker shows fully and is the active one
        assertEquals(1f, green.getMyAlpha(), 0f);
        assertEquals(1f, yellow.getMyAlpha(), 0f);
        assertFalse(green.isActive());
        assertTrue(yellow.isActive());
        // The full-size sticker bitmaps also load asynchronously, so the test waits until each
        // drawable shows its fill colour.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return shows(green, Color.GREEN) && shows(yellow, Color.YELLOW);
            }
        });

        // drag the yellow sticker 100 px right, then set its opacity to 40%
        touch(yellow, MotionEvent.ACTION_DOWN, 10);
        touch(yellow, MotionEvent.ACTION_MOVE, 110);
        touch(yellow, MotionEvent.ACTION_UP, 110);
        // a pinch that moved 30 px and ended with the second finger lifted leaves it where it is
        float dragged = yellow.getTranslationX();
        touch(yellow, MotionEvent.ACTION_DOWN, 10);
        pinch(yellow, MotionEvent.ACTION_POINTER_DOWN, 10);
        pinch(yellow, MotionEvent.ACTION_MOVE, 40);
        pinch(yellow, MotionEvent.ACTION_POINTER_UP, 40);
        touch(yellow, MotionEvent.ACTION_MOVE, 40);
        touch(yellow, MotionEvent.ACTION_UP, 40);
        assertEquals(dragged, yellow.getTranslationX(), 0f);
        workSpace.findViewById(R.id.imageButtonStickerOpacity).performClick();
        SeekBar opacity = (SeekBar) workSpace.findViewById(R.id.seekBarStickerOpacity);
        assertEquals(View.VISIBLE, opacity.getVisibility());
        // Setting progress from code still fires the SeekBar's change listener; 40 becomes an
        // alpha of 0.4 on the active sticker only.
        opacity.setProgress(40);
        assertEquals(0.4f, yellow.getMyAlpha(), 0.001f);
        assertEquals(1f, green.getMyAlpha(), 0f);

        // The file is decoded straight after the click, so the save has to finish inside
        // performClick.
        workSpace.findViewById(R.id.workspace_save_btn).performClick();
        Bitmap saved = BitmapFactory.decodeFile(out.getPath());
        // The output keeps the photo's 300x300 size, not the screen's.
        assertEquals(300, saved.getWidth());
        assertEquals(300, saved.getHeight());
        // At (50,50) only the green sticker covers the photo.
        assertColor(Color.GREEN, saved.getPixel(50, 50));
        // At (150,50) the yellow sticker at 40% lies over green. Per channel that is 0.4 × yellow
        // + 0.6 × green: red 0.4×255 + 0.6×0 = 102, green 255, blue 0.
        assertColor(Color.rgb(102, 255, 0), saved.getPixel(150, 50));
        // No sticker covers (270,270), so the photo's blue shows through.
        assertColor(Color.BLUE, saved.getPixel(270, 270));
    }

    /**
     * Binds a fresh holder for position i outside any layout pass and clicks its item view. The
     * click handler set in onBind therefore runs even when that row is not laid out.
     */
    private static void tapThumb(RecyclerView thumbs, int i) {
        RecyclerView.Adapter adapter = thumbs.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(thumbs, 0);
        adapter.bindViewHolder(holder, i);
        holder.itemView.performClick();
    }

    private static void touch(View v, int action, float x) {
        long now = SystemClock.uptimeMillis();
        // A single-pointer event at (x, 10) with metaState 0, where the down time equals the event
        // time.
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, 10, 0));
    }

    /** Two fingers 100 px apart, the first at x; the second finger is the one that goes down or up. */
    private static void pinch(View v, int action, float x) {
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
        for (int i = 0; i < 2; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = x + 100 * i;
            coords[i].y = 10;
        }
        // For pointer down and up, the pointer-index bits select the second finger: 1 << 8 ORed
        // with ACTION_POINTER_DOWN (5) gives 0x105. ACTION_MOVE carries no index.
        if (action != MotionEvent.ACTION_MOVE) action |= 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        long now = SystemClock.uptimeMillis();
        // Builds a two-pointer event with x and y precision of 1; metaState, buttonState,
        // deviceId, edge flags, source and flags are all 0.
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    private static boolean shows(StickerImageView sticker, int color) {
        // Pixel (1,1) of a solid PNG is its fill colour, so an exact match shows the sticker's own
        // bitmap is in place.
        return sticker.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) sticker.getDrawable()).getBitmap().getPixel(1, 1) == color;
    }

    private static void assertColor(int expected, int actual) {
        // Each channel may differ by up to 29 to absorb JPEG error; on failure the message is the
        // actual colour in hex.
        assertTrue(Integer.toHexString(actual), Math.abs(Color.red(expected) - Color.red(actual)) < 30
                && Math.abs(Color.green(expected) - Color.green(actual)) < 30
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 30);
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        // Polls up to 300 times, each time sleeping 20 ms and advancing the looper 20 ms, for
        // about 6 s in all. A last check then fails the test if the condition still does not hold.
        for (int i = 0; i < 300 && !done.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(done.call());
    }

    /**
     * Written at quality 100 with parent folders created, so nested paths such as
     * sticker/big/Hearts exist for the server.
     */
    private static void png(File file, int size, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }
}
