package brimebex.future.photo.editor.mirrorphoto;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowGLES20;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import brimebex.future.photo.editor.R;
import brimebex.future.photo.editor.ShadowGLThread;
import brimebex.future.photo.editor.mirrorphoto.mirrorphoto.MainActivity;
import brimebex.future.photo.editor.mirrorphoto.photolib.CollageEditorBaseActivity;
import brimebex.future.photo.editor.mirrorphoto.photolib.MultiPhotoPickerActivity;
import brimebex.future.photo.editor.mirrorphoto.photolib.PhotoCollageBaseActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {ShadowGLThread.class, CollageJobsTest.Limits.class})
public class CollageJobsTest {

    /** A GPU with 16 texture units. */
    @Implements(GLES20.class)
    public static class Limits extends ShadowGLES20 {
        @Implementation
        protected static void glGetIntegerv(int pname, int[] params, int offset) {
            params[offset] = pname == GLES20.GL_MAX_TEXTURE_SIZE ? 2048 : 16;
        }
    }

    static File photo(Activity a, String name) throws Exception {
        File f = new File(a.getCacheDir(), name);
        Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        b.eraseColor(0xff3366cc);
        FileOutputStream out = new FileOutputStream(f);
        b.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return f;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        shadowOf(Looper.getMainLooper()).idle();
    }

    static <T> T find(ViewGroup g, Class<T> c) {
        for (int i = 0; i < g.getChildCount(); i++) {
            View v = g.getChildAt(i);
            if (c.isInstance(v)) return c.cast(v);
            if (v instanceof ViewGroup) { T t = find((ViewGroup) v, c); if (t != null) return t; }
        }
        return null;
    }

    static GLSurfaceView surface(Activity a) {
        return find((ViewGroup) a.findViewById(R.id.center_rl), GLSurfaceView.class);
    }

    static void frame(Activity a) {
        ShadowGLThread.drawFrame(surface(a), 300, 300);
        idle();
    }

    static ViewGroup row(Activity a, int id) {
        ViewGroup g = a.findViewById(id);
        return (ViewGroup) ((ViewGroup) g.getChildAt(0)).getChildAt(0);
    }

    static void menu(Activity a, int i) {
        row(a, R.id.menus_ll).getChildAt(i).performClick();
        idle();
    }

    static void touch(View v, float x, float y) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    @Test
    public void gridCollage() throws Exception {
        MainActivity hub = Robolectric.buildActivity(MainActivity.class).setup().get();
        File a = photo(hub, "a.png"), b = photo(hub, "b.png");
        hub.findViewById(R.id.btn_grid_collage).performClick();
        Intent pick = shadowOf(hub).getNextStartedActivity();
        assertEquals(MultiPhotoPickerActivity.class.getName(), pick.getComponent().getClassName());
        shadowOf(hub).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putExtra("INTENT_PATHS", new String[]{a.getPath(), b.getPath()}));
        Intent start = shadowOf(hub).getNextStartedActivity();
        assertEquals(PhotoCollageBaseActivity.class.getName(), start.getComponent().getClassName());
        PhotoCollageBaseActivity c = Robolectric.buildActivity(PhotoCollageBaseActivity.class, start).setup().get();
        frame(c);
        frame(c);
        frame(c);
        menu(c, 0);
        touch(surface(c), 50, 150);
        // cell menu: edit
        menu(c, 3);
        Intent edit = shadowOf(c).getNextStartedActivity();
        assertEquals(CollageEditorBaseActivity.class.getName(), edit.getComponent().getClassName());
        CollageEditorBaseActivity e = Robolectric.buildActivity(CollageEditorBaseActivity.class, edit).setup().get();
        frame(e); frame(e); frame(e);
        e.findViewById(R.id.action_done).performClick();
        frame(e);
        assertTrue(e.isFinishing());
        shadowOf(c).receiveResult(edit, shadowOf(e).getResultCode(), shadowOf(e).getResultIntent());
        c.findViewById(R.id.action_done).performClick();
        frame(c);
        File out = (File) start.getSerializableExtra("INTENT_FILE");
        assertTrue(out.length() > 0);
        assertTrue(c.isFinishing());
    }
}
