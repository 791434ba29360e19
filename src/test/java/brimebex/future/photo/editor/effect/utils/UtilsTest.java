/*
 * Checks four static helpers of Utils against the test application's context. They are: a saved
 * key and value read back, the online check driven by the shadowed ConnectivityManager, copying a
 * cache file into a shareable content URI, and reading a whole asset as text. All tests share ctx,
 * so saved values and cache files live in that one application.
 */
package brimebex.future.photo.editor.effect.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Test
    public void getValueIsEmptyUntilSaved() {
        // A key that was never saved reads back as the empty string, not null. Saving then makes
        // the same key return the stored text.
        assertEquals("", Utils.getValue(ctx, "StickerJsonResponce"));
        Utils.saveValue(ctx, "StickerJsonResponce", "{}");
        assertEquals("{}", Utils.getValue(ctx, "StickerJsonResponce"));
    }

    @Test
    public void isOnlineFollowsTheActiveNetwork() {
        assertTrue(Utils.isOnline(ctx));
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the shadow's active network info is what turns isOnline false. Before that,
        // Robolectric's default active network counts as online.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertFalse(Utils.isOnline(ctx));
    }

    @Test
    public void createFileForShareCopiesKeepingTheTypeAndRefusesAFileNotCached() throws Exception {
        try {
            // A null file must raise FileNotFoundException; fail() catches the case where the call
            // returns normally instead.
            Utils.createFileForShare(ctx, null);
            fail();
        } catch (FileNotFoundException expected) {
        }
        File cached = new File(ctx.getCacheDir(), "123456");
        FileOutputStream out = new FileOutputStream(cached);
        out.write("GIF89a-bytes".getBytes());
        out.close();
        // The cache file has no extension and starts with the GIF header text. The shared URI must
        // still use the content scheme and end in 123456.gif, and reading it back through the
        // resolver must give the same first six bytes.
        Uri uri = Uri.parse(Utils.createFileForShare(ctx, cached));
        assertEquals("content", uri.getScheme());
        assertTrue(uri.getPath().endsWith("123456.gif"));
        InputStream in = ctx.getContentResolver().openInputStream(uri);
        byte[] head = new byte[6];
        in.read(head);
        in.close();
        assertEquals("GIF89a", new String(head));
    }

    @Test
    public void readFromAssetsReadsTheWholeFile() throws Exception {
        // The asset must come back whole: the trimmed text has to start with { and end with }, and
        // a truncated read would lose the closing brace.
        String frames = Utils.readFromAssets(ctx, "frames.txt");
        assertTrue(frames.trim().startsWith("{"));
        assertTrue(frames.trim().endsWith("}"));
    }
}
