/*
 * Robolectric tests of the birthday GIF list screen, each run against a local content server that
 * ContentServerRule starts and stops. The first test uses the rule's default content. It waits for
 * the list to fill, saves the first GIF and compares the saved bytes with the stub file, then
 * shares it and checks the send intent. listFrom builds its own content root with a single GIF
 * under a chosen category folder and returns the list once loading ends. The second test uses it
 * to show that the category folder is matched without regard to case.
 */
package brimebex.future.photo.editor.birthdays.activities;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import brimebex.future.photo.editor.R;
import brimebex.future.photo.editor.birthdays.ContentServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import static brimebex.future.photo.editor.birthdays.ContentServerRule.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BirthdayGifListActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void listSaveAndShareBirthdayGifs() throws Exception {
        // The rule is driven by hand, so before() must run ahead of building the activity, which
        // loads its list from the server, and after() sits in finally so the server stops even
        // when an assertion fails.
        ContentServerRule server = new ContentServerRule();
        server.before();
        try {
            final BirthdayGifListActivity gifs = Robolectric.buildActivity(BirthdayGifListActivity.class).setup().get();
            final RecyclerView rv = (RecyclerView) gifs.findViewById(R.id.rvBirthdyGif);
            // The rows arrive asynchronously, so the test polls until the RecyclerView has laid
            // out at least one child before counting.
            waitFor(() -> rv.getChildCount() > 0);
            assertEquals(3, rv.getAdapter().getItemCount());

            rv.getChildAt(0).findViewById(R.id.ivGifSave).performClick();
            waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
            String toast = ShadowToast.getTextOfLatestToast();
            assertTrue(toast, toast.startsWith("Image is saved at "));
            // The saved path is whatever follows the toast's fixed prefix, and its bytes must
            // equal balloons.gif, which pins that file as the first row.
            assertArrayEquals(Files.readAllBytes(new File("stubs/content/gif/Birthday/balloons.gif").toPath()),
                    Files.readAllBytes(new File(toast.substring("Image is saved at ".length())).toPath()));

            rv.getChildAt(0).findViewById(R.id.ivGifShare).performClick();
            waitFor(() -> shadowOf(gifs).peekNextStartedActivity() != null);
            // The started activity is a chooser, and the real ACTION_SEND intent travels inside it
            // as EXTRA_INTENT.
            Intent send = shadowOf(gifs).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
        } finally {
            server.after();
        }
    }

    /**
     * Serves a fresh temporary root holding only gif/<category>/a.gif, a copy of cake.gif, and
     * returns the list screen's RecyclerView after loading.
     */
    private RecyclerView listFrom(String category) throws Exception {
        File root = tmp.newFolder();
        File gif = new File(root, "gif/" + category + "/a.gif");
        gif.getParentFile().mkdirs();
        Files.copy(new File("stubs/content/gif/Birthday/cake.gif").toPath(), gif.toPath());
        ContentServerRule server = new ContentServerRule(root);
        server.before();
        try {
            BirthdayGifListActivity gifs = Robolectric.buildActivity(BirthdayGifListActivity.class).setup().get();
            // Loading is judged finished when the latest dialog stops showing, because a folder
            // that matches nothing may yield no rows to wait for.
            waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
            return (RecyclerView) gifs.findViewById(R.id.rvBirthdyGif);
        } finally {
            server.after();
        }
    }

    @Test
    public void theBirthdayCategoryIsFoundWhateverItsCase() throws Exception {
        assertEquals(1, listFrom("BIRTHDAY").getAdapter().getItemCount());
        // With no Birthday folder in any case, no adapter is ever set, so the adapter is null
        // rather than empty.
        assertNull(listFrom("Party").getAdapter());
    }
}
