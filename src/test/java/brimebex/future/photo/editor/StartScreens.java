/*
 * A single Robolectric test serves stubs/content on port 18080 and then starts each activity in
 * LAUNCHERS in turn. For each one it pumps the main looper for about a second, prints the visible
 * texts and saves a PNG of the decor view. A launcher class that is missing from the classpath is
 * reported and skipped rather than failing the run. NATIVE graphics mode makes the drawn bitmap
 * hold real pixels. The DeviceStorage shadow is borrowed from Home2JobsTest.
 */
package brimebex.future.photo.editor;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import brimebex.future.photo.editor.mirrorphoto.Home2JobsTest;

import contentserver.ContentServer;

import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (README): opens each launcher activity under Robolectric, prints the texts on
 * screen and writes a PNG of each screen to target/screens/, with the content server stand-in on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = Home2JobsTest.DeviceStorage.class)
public class StartScreens {
    /**
     * Each name is relative to brimebex.future.photo.editor and also names its PNG;
     * "gif.GifActivity", for example, is written to target/screens/gif.GifActivity.png.
     */
    static final String[] LAUNCHERS = {
            "mirrorphoto.mirrorphoto.MainActivity",
            "mirrorphoto.photolib.HomeBaseActivity",
            "mirrorphoto.photolib.Home2BaseActivity",
            "birthdays.activities.BirthdayMainActivity",
            "MainActivity",
            "effect.pip.PIPActivity",
            "gif.GifActivity",
            "mirrorphoto.corephoto.CameraSelfieActivity",
    };

    @Test
    public void start() throws Exception {
        // The server is stopped in finally, so port 18080 is freed even when an activity throws.
        ContentServer server = ContentServer.start(new File("stubs/content"), 18080);
        try {
            startEach();
        } finally {
            server.stop();
        }
    }

    private void startEach() throws Exception {
        File dir = new File("target/screens");
        dir.mkdirs();
        for (String name : LAUNCHERS) {
            Class<? extends Activity> cls;
            try {
                // Only a missing class is skipped. asSubclass throws ClassCastException for a
                // class that is not an Activity, and that fails the test.
                cls = Class.forName("brimebex.future.photo.editor." + name).asSubclass(Activity.class);
            } catch (ClassNotFoundException e) {
                System.out.println("== " + name + ": not built yet");
                continue;
            }
            // setup() takes the activity through create, start, postCreate, resume and visible.
            Activity activity = Robolectric.buildActivity(cls).setup().get();
            // Sleeping gives background threads real time to work. Idling the main looper then
            // runs the results they posted to it.
            for (int i = 0; i < 20; i++) { // a second for the content server's answers
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            View root = activity.getWindow().getDecorView();
            StringBuilder texts = new StringBuilder();
            collect(root, texts);
            System.out.println("== " + name + ":" + texts);
            // createBitmap throws if the laid-out root has zero width or height.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File(dir, name + ".png");
            FileOutputStream out = new FileOutputStream(png);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            System.out.println("   screen: " + png);
        }
    }

    /**
     * A depth-first walk. A view that is not VISIBLE (INVISIBLE or GONE) is skipped along with its
     * whole subtree. Every TextView with text, including subclasses such as Button, is appended as
     * " [text]".
     */
    private static void collect(View v, StringBuilder texts) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            texts.append(" [").append(((TextView) v).getText()).append(']');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), texts);
            }
        }
    }
}
