/*
 * Drives GifActivity end to end against a local ContentServer that serves a temporary folder laid
 * out as gif/category/name.gif. The category tabs and the list fill in asynchronously, so each
 * check waits through waitFor, which polls while advancing the main looper. One test walks through
 * switching tabs, saving a GIF and sharing it, and compares each resulting file with the bytes
 * written at setup.
 */
package brimebex.future.photo.editor.gif;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.time.Duration;
import java.util.concurrent.Callable;

import brimebex.future.photo.editor.R;
import contentserver.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class GifActivityTest {
    /** A 1x1 GIF. */
    private static final byte[] GIF = {'G', 'I', 'F', '8', '9', 'a', 1, 0, 1, 0, (byte) 0x80, 0, 0,
            (byte) 0xff, (byte) 0xff, (byte) 0xff, 0, 0, 0, 0x2c, 0, 0, 0, 0, 1, 0, 1, 0, 0, 2, 2, 0x44, 1, 0, 0x3b};

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * The server is started in setUp on port 18080 over a fresh temporary folder, and it is
     * stopped in tearDown.
     */
    private ContentServer server;

    @Before
    public void setUp() throws Exception {
        File root = tmp.newFolder("content");
        // Two categories are created: Birthday with one file and Funny with two. The test expects
        // the tabs in that order and lists of one and two items.
        for (String path : new String[]{"gif/Birthday/cake.gif", "gif/Funny/cat.gif", "gif/Funny/dog.gif"}) {
            File file = new File(root, path);
            file.getParentFile().mkdirs();
            FileOutputStream out = new FileOutputStream(file);
            out.write(GIF);
            out.close();
        }
        server = ContentServer.start(root, 18080);
    }

    @After
    public void tearDown() {
        // Stopping the server here frees port 18080 for the next test's setUp.
        server.stop();
    }

    @Test
    public void listsEveryCategoryAndSavesAndSharesAGif() throws Exception {
        final GifActivity activity = Robolectric.buildActivity(GifActivity.class).setup().get();
        final LinearLayout tabs = (LinearLayout) activity.findViewById(R.id.gif_categories_ll);
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.gif_rv);
        // Waits until the list has an adapter, which appears once the category data has arrived
        // from the server.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter() != null;
            }
        });
        assertEquals("Birthday", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals("Funny", ((TextView) tabs.getChildAt(1)).getText().toString());
        // The first tab is shown at start, so its single GIF is listed. Clicking the second tab
        // swaps in Funny's two GIFs.
        assertEquals(1, list.getAdapter().getItemCount());
        tabs.getChildAt(1).performClick();
        assertEquals(2, list.getAdapter().getItemCount());

        RecyclerView.Adapter adapter = list.getAdapter();
        // The view holder is created and bound by hand at position 1, so its buttons act on
        // dog.gif without the RecyclerView having to lay itself out.
        RecyclerView.ViewHolder card = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(card, 1);
        card.itemView.findViewById(R.id.ivGifSave).performClick();
        // Waits for the toast that reports the saved path. The fixed prefix is then stripped so
        // the saved file can be read back and compared.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowToast.getTextOfLatestToast() != null;
            }
        });
        String toast = ShadowToast.getTextOfLatestToast();
        assertTrue(toast, toast.startsWith("Image is saved at ") && toast.endsWith("dog.gif"));
        assertArrayEquals(GIF, read(new FileInputStream(toast.substring("Image is saved at ".length()))));

        card.itemView.findViewById(R.id.ivGifShare).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(activity).peekNextStartedActivity() != null;
            }
        });
        // Sharing starts a chooser. Its EXTRA_INTENT is an ACTION_SEND whose EXTRA_STREAM URI must
        // open through the content resolver and give the original bytes.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertArrayEquals(GIF, read(activity.getContentResolver().openInputStream(stream)));
    }

    /**
     * Reads 1 KB chunks until read returns 0 or -1, closes the stream and returns everything read.
     */
    private static byte[] read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    /**
     * Polls at most 300 times. Each round sleeps 20 ms of real time, giving background threads
     * time to run, and idles the main looper for 20 ms so posted work runs. That allows about 300
     * × 20 = 6000 ms in total, and the final assert fails the test if the condition never held.
     */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 300 && !done.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(done.call());
    }
}
