package brimebex.future.photo.editor.birthdays;

import android.os.Looper;

import com.nostra13.universalimageloader.core.ImageLoader;

import brimebex.future.photo.editor.grid.CollegeApplication;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.concurrent.Callable;

import contentserver.ContentServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Runs the content server stand-in on 127.0.0.1:18080 around each test. */
public class ContentServerRule extends ExternalResource {
    public static final String BASE = "http://127.0.0.1:18080/";
    public ContentServer server;
    private final File root;

    public ContentServerRule() {
        this(new File("stubs/content"));
    }

    public ContentServerRule(File root) {
        this.root = root;
    }

    @Override
    public void before() {
        // The image loader is a singleton: point it at this test's cache folder.
        ImageLoader.getInstance().destroy();
        CollegeApplication.initImageLoader(RuntimeEnvironment.getApplication());
        server = ContentServer.start(root, 18080);
    }

    @Override
    public void after() {
        if (server != null) {
            server.stop();
        }
        server = null;
    }

    /** Runs the main looper until the condition holds (network, image loader and AsyncTask threads answer there). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            Thread.sleep(20);
        }
    }
}
