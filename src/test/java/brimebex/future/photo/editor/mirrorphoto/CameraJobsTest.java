package brimebex.future.photo.editor.mirrorphoto;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;

import brimebex.future.photo.editor.R;
import brimebex.future.photo.editor.ShadowGLThread;
import brimebex.future.photo.editor.mirrorphoto.mirrorphoto.MirrorCameraActivity;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGLThread.class)
public class CameraJobsTest {

    static <T> T find(ViewGroup g, Class<T> c) {
        for (int i = 0; i < g.getChildCount(); i++) {
            View v = g.getChildAt(i);
            if (c.isInstance(v)) return c.cast(v);
            if (v instanceof ViewGroup) { T t = find((ViewGroup) v, c); if (t != null) return t; }
        }
        return null;
    }

    void run(Class<? extends Activity> cls, Intent in) throws Exception {
        System.out.println("=== " + cls.getName());
        Activity cam = Robolectric.buildActivity(cls, in).setup().get();
        GLSurfaceView sv = find((ViewGroup) cam.findViewById(android.R.id.content), GLSurfaceView.class);
        System.out.println("sv " + sv.getClass() + " " + sv.getWidth() + "x" + sv.getHeight());
        ShadowGLThread.drawFrame(sv, 300, 300);
        ShadowGLThread.drawFrame(sv, 300, 300);
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("sv after " + sv.getWidth() + "x" + sv.getHeight());
        cam.findViewById(R.id.camera_capture_ib).performClick();
        for (int i = 0; i < 8 && !cam.isFinishing(); i++) {
            ShadowGLThread.drawFrame(sv, 300, 300);
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(cam).peekNextStartedActivity();
            if (next != null) break;
        }
        Intent next = shadowOf(cam).getNextStartedActivity();
        System.out.println("NEXT " + next + " finishing " + cam.isFinishing() + " result " + shadowOf(cam).getResultIntent());
        if (next != null) {
            File f = (File) next.getSerializableExtra("INTENT_FILE");
            System.out.println("FILE " + f + " " + (f == null ? -1 : f.length()));
        }
    }

    @Test public void a() throws Exception { run(brimebex.future.photo.editor.mirrorphoto.photolib.CameraBaseActivity.class, null); }
    @Test public void b() throws Exception { run(brimebex.future.photo.editor.mirrorphoto.photolib.CameraBlenderActivity.class, null); }
    @Test public void c() throws Exception { run(brimebex.future.photo.editor.mirrorphoto.photolib.CameraShapeActivity.class, null); }
    @Test public void d() throws Exception { run(brimebex.future.photo.editor.mirrorphoto.photolib.CameraCollageActivity.class, null); }
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) @Test public void e() throws Exception { run(brimebex.future.photo.editor.mirrorphoto.photolib.CameraCollageSActivity.class, null); }
    @Test public void f() throws Exception { run(brimebex.future.photo.editor.mirrorphoto.corephoto.CameraSelfieActivity.class, null); }
    @Test public void g() throws Exception { run(brimebex.future.photo.editor.mirrorphoto.corephoto.CameraBaseActivity.class, null); }
    @Test public void h() throws Exception { run(brimebex.future.photo.editor.mirrorphoto.photolib.CameraBaseActivity.class, new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE)); }
}
