package brimebex.future.photo.editor.mirrorphoto;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowGLES20;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;

import brimebex.future.photo.editor.R;
import brimebex.future.photo.editor.ShadowGLThread;
import brimebex.future.photo.editor.mirrorphoto.corephoto.support.CfManager;
import brimebex.future.photo.editor.mirrorphoto.mirrorphoto.MainActivity;
import brimebex.future.photo.editor.mirrorphoto.mirrorphoto.MirrorEditorActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {ShadowGLThread.class, EditorJobsTest.Limits.class})
public class EditorJobsTest {

    @Implements(GLES20.class)
    public static class Limits extends ShadowGLES20 {
        @Implementation
        protected static void glGetIntegerv(int pname, int[] params, int offset) {
            params[offset] = pname == GLES20.GL_MAX_TEXTURE_SIZE ? 2048 : 16;
        }
    }

    static File photo(Activity a) throws Exception {
        File f = new File(a.getCacheDir(), "in.png");
        Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        b.eraseColor(0xff3366cc);
        FileOutputStream out = new FileOutputStream(f);
        b.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return f;
    }

    static GLSurfaceView surface(Activity a) {
        return find((ViewGroup) a.findViewById(R.id.center_rl), GLSurfaceView.class);
    }

    static <T> T find(ViewGroup g, Class<T> c) {
        for (int i = 0; i < g.getChildCount(); i++) {
            View v = g.getChildAt(i);
            if (c.isInstance(v)) return c.cast(v);
            if (v instanceof ViewGroup) { T t = find((ViewGroup) v, c); if (t != null) return t; }
        }
        return null;
    }

    static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

    static ViewGroup row(Activity a, int id) {
        ViewGroup g = a.findViewById(id);
        return (ViewGroup) ((ViewGroup) g.getChildAt(0)).getChildAt(0);
    }

    static String names(ViewGroup row) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < row.getChildCount(); i++) {
            TextView tv = find((ViewGroup) row.getChildAt(i), TextView.class);
            sb.append(tv == null ? "?" : tv.getText()).append(',');
        }
        return sb.toString();
    }

    static void menu(Activity a, int i) {
        row(a, R.id.menus_ll).getChildAt(i).performClick();
        idle();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        idle();
    }

    static ViewGroup panel(Activity a) { return a.findViewById(R.id.operations_ll); }

    static void tapOp(Activity a, int i) {
        ViewGroup ops = panel(a);
        View scroll = find(ops, android.widget.ScrollView.class);
        if (scroll == null) scroll = find(ops, android.widget.HorizontalScrollView.class);
        ((ViewGroup) ((ViewGroup) scroll).getChildAt(0)).getChildAt(i).performClick();
        idle();
    }

    static void touch(View v, float x, float y) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    @Test
    public void mirrorEditor() throws Exception {
        MainActivity hub = Robolectric.buildActivity(MainActivity.class).setup().get();
        File in = photo(hub);
        hub.findViewById(R.id.btn_gallery).performClick();
        Intent pick = shadowOf(hub).getNextStartedActivity();
        shadowOf(hub).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(in)));
        Intent edit = shadowOf(hub).getNextStartedActivity();
        assertEquals(MirrorEditorActivity.class.getName(), edit.getComponent().getClassName());
        ActivityController<MirrorEditorActivity> c = Robolectric.buildActivity(MirrorEditorActivity.class, edit).setup();
        MirrorEditorActivity ed = c.get();
        GLSurfaceView sv = surface(ed);
        ShadowGLThread.drawFrame(sv, 300, 300);
        ShadowGLThread.drawFrame(sv, 300, 300);
        idle();
        System.out.println("MENUS " + names(row(ed, R.id.menus_ll)));
        menu(ed, 0);
        System.out.println("mirror panel children " + panel(ed).getChildCount());
        tapOp(ed, 3);
        System.out.println("mirror id " + CfManager.getInstantce().getPrefValue("PREF_MIRROR_ID", -1));
        menu(ed, 1);
        CheckBox half = find(panel(ed), CheckBox.class);
        System.out.println("half " + half);
        half.performClick();
        idle();
        System.out.println("half pref " + CfManager.getInstantce().getPrefValue("PREF_EFFECT_HALF", true));
        tapOp(ed, 2);
        System.out.println("effect " + CfManager.getInstantce().getPrefValue("PREF_EFFECT_ID", -1));
        menu(ed, 2);
        tapOp(ed, 1);
        System.out.println("frame " + CfManager.getInstantce().getPrefValue("PREF_FRAME_ID", -1));
        menu(ed, 3);
        tapOp(ed, 1);
        System.out.println("reso lp " + sv.getLayoutParams().width + "x" + sv.getLayoutParams().height);
        menu(ed, 5);
        AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        System.out.println("dialog " + d);
        EditText et = find((ViewGroup) d.getWindow().getDecorView(), EditText.class);
        et.setText("Hi");
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        ShadowGLThread.drawFrame(sv, 300, 300);
        System.out.println("MENUS " + names(row(ed, R.id.menus_ll)));
        touch(sv, 150, 150);
        System.out.println("MENUS after touch " + names(row(ed, R.id.menus_ll)));
        menu(ed, 3);
        System.out.println("font panel " + panel(ed).getChildCount());
        tapOp(ed, 0);
        ShadowGLThread.drawFrame(sv, 300, 300);
        menu(ed, 4);
        SeekBar sb = find(panel(ed), SeekBar.class);
        System.out.println("size sb " + sb);
        menu(ed, 0);
        System.out.println("MENUS after remove " + names(row(ed, R.id.menus_ll)));
        menu(ed, 4);
        System.out.println("MENUS sticker " + names(row(ed, R.id.menus_ll)));
        menu(ed, 0);
        tapOp(ed, 0);
        ShadowGLThread.drawFrame(sv, 300, 300);
        System.out.println("MENUS after sticker " + names(row(ed, R.id.menus_ll)));
        touch(sv, 150, 150);
        System.out.println("MENUS after touch2 " + names(row(ed, R.id.menus_ll)));
        menu(ed, 1);
        menu(ed, 3);
        System.out.println("sticker size sb " + find(panel(ed), SeekBar.class));
        ed.onBackPressed(); idle();
        System.out.println("MENUS after back2 " + names(row(ed, R.id.menus_ll)));
        ed.onBackPressed(); idle();
        System.out.println("MENUS after back3 " + names(row(ed, R.id.menus_ll)));
        ed.findViewById(R.id.action_random).performClick();
        idle();
        ed.onBackPressed();
        idle();
        System.out.println("MENUS after back " + names(row(ed, R.id.menus_ll)));
        ed.findViewById(R.id.action_done).performClick();
        ShadowGLThread.drawFrame(sv, 300, 300);
        idle();
        File out = (File) edit.getSerializableExtra("INTENT_FILE");
        assertTrue(out.length() > 0);
        assertTrue(ed.isFinishing());
        System.out.println("next " + shadowOf(ed).getNextStartedActivity());
        System.out.println("result " + shadowOf(ed).getResultCode() + " " + shadowOf(ed).getResultIntent());
    }

    @Test
    public void shapeEditor() throws Exception {
        contentserver.ContentServer server = contentserver.ContentServer.start(new File("stubs/content"), 18080);
        try {
        MainActivity hub = Robolectric.buildActivity(MainActivity.class).setup().get();
        File in = photo(hub);
        hub.findViewById(R.id.btn_shape_editor).performClick();
        Intent pick = shadowOf(hub).getNextStartedActivity();
        shadowOf(hub).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(in)));
        Intent edit = shadowOf(hub).getNextStartedActivity();
        System.out.println("edit " + edit);
        ActivityController<brimebex.future.photo.editor.mirrorphoto.photolib.PhotoShapeBaseActivity> c = Robolectric.buildActivity(brimebex.future.photo.editor.mirrorphoto.photolib.PhotoShapeBaseActivity.class, edit).setup();
        brimebex.future.photo.editor.mirrorphoto.photolib.PhotoShapeBaseActivity ed = c.get();
        for (int k = 0; k < 50 && ed.shapeStickers.size() < 2; k++) { Thread.sleep(100); idle(); }
        Thread.sleep(500); idle();
        System.out.println("stickers " + ed.shapeStickers.size());
        for (Object o : ed.shapeStickers) System.out.println("  " + ((brimebex.future.photo.editor.mirrorphoto.model.ShapeSticker) o).getCategoryName());
        GLSurfaceView sv = surface(ed);
        ShadowGLThread.drawFrame(sv, 300, 300);
        ShadowGLThread.drawFrame(sv, 300, 300);
        idle();
        System.out.println("MENUS " + names(row(ed, R.id.menus_ll)));
        menu(ed, 0);
        System.out.println("MENUS shape " + names(row(ed, R.id.menus_ll)));
        menu(ed, 1);
        tapOp(ed, 2);
        ed.onBackPressed(); idle();
        System.out.println("MENUS back " + names(row(ed, R.id.menus_ll)));
        ed.onBackPressed(); idle();
        System.out.println("MENUS back " + names(row(ed, R.id.menus_ll)));
        menu(ed, 1);
        System.out.println("MENUS bg " + names(row(ed, R.id.menus_ll)));
        menu(ed, 0);
        SeekBar sb = find(panel(ed), SeekBar.class);
        System.out.println("transp sb " + sb);
        menu(ed, 1);
        AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick(); idle();
        System.out.println("bg pref " + Integer.toHexString(CfManager.getInstantce().getPrefValue("PREF_SHAPE_BG_COLOR", -1)));
        menu(ed, 2);
        tapOp(ed, 1);
        System.out.println("bg pref " + Integer.toHexString(CfManager.getInstantce().getPrefValue("PREF_SHAPE_BG_COLOR", -1)));
        ed.onBackPressed(); idle();
        ed.onBackPressed(); idle();
        System.out.println("MENUS back " + names(row(ed, R.id.menus_ll)));
        ed.findViewById(R.id.action_random).performClick(); idle();
        ed.findViewById(R.id.action_done).performClick();
        ShadowGLThread.drawFrame(sv, 300, 300);
        idle();
        File out = (File) edit.getSerializableExtra("INTENT_FILE");
        System.out.println("out " + out.length() + " finishing " + ed.isFinishing());
        } finally { server.stop(); }
    }
}
