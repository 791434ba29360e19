package brimebex.future.photo.editor.zzscratch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import brimebex.future.photo.editor.R;

@RunWith(RobolectricTestRunner.class)
public class ScratchUiscreensTest {
    static void p(Object o) { System.out.println("SCRATCH " + o); }
    static void show(Intent i) {
        if (i == null) { p("no intent"); return; }
        p(i.getComponent() + " action=" + i.getAction() + " extras=" + (i.getExtras() == null ? null : i.getExtras().keySet()));
        if (i.getExtras() != null) for (String k : i.getExtras().keySet()) p("   " + k + "=" + i.getExtras().get(k));
    }

    @Test public void home() {
        Activity a = Robolectric.buildActivity(brimebex.future.photo.editor.mirrorphoto.mirrorphoto.MainActivity.class).setup().get();
        a.findViewById(R.id.btn_template).performClick();
        show(shadowOf(a).getNextStartedActivity());
        a.findViewById(R.id.btn_blender_editor).performClick();
        show(shadowOf(a).getNextStartedActivity());
        a.findViewById(R.id.btn_grid_collage).performClick();
        show(shadowOf(a).getNextStartedActivity());
    }

    @Test public void template() {
        Activity a = Robolectric.buildActivity(brimebex.future.photo.editor.mirrorphoto.photolib.TemplateActivity.class).setup().get();
        GridView gv = (GridView) a.findViewById(R.id.template_gv);
        p("layouts " + gv.getAdapter().getCount());
        for (int pos : new int[]{3, 70}) {
            gv.performItemClick(gv.getAdapter().getView(pos, null, gv), pos, pos);
            Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
            show(pick);
            int n = pick.getIntExtra("INTENT_MULTIPLE_PICK_MIN_NUM", 0);
            String[] paths = new String[n];
            for (int i = 0; i < n; i++) paths[i] = "/x/" + i + ".jpg";
            shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("INTENT_PATHS", paths));
            show(shadowOf(a).getNextStartedActivity());
        }
    }

    @Test public void container() {
        Activity a = Robolectric.buildActivity(brimebex.future.photo.editor.mirrorphoto.photolib.Photo2ContainerActivity.class).setup().get();
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        show(pick);
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("INTENT_PATHS", new String[]{"/x/a.jpg", "/x/b.jpg"}));
        a.findViewById(R.id.photo2_iv).performClick();
        Intent proc = shadowOf(a).getNextStartedActivityForResult().intent;
        show(proc);
        shadowOf(a).receiveResult(proc, Activity.RESULT_OK, new Intent().putExtra("INTENT_FILE", new File("/x/filtered.jpg")));
        a.findViewById(R.id.btn_blend).performClick();
        show(shadowOf(a).getNextStartedActivity());
        p("finishing " + a.isFinishing());
    }

    @Test public void editors() {
        Intent in = new Intent().putExtra("INTENT_FILES", new File[]{new File("/x/a.jpg"), new File("/x/b.jpg")}).putExtra("INTENT_FILE", new File("/x/o.jpg"));
        Activity b = Robolectric.buildActivity(brimebex.future.photo.editor.mirrorphoto.photolib.PhotoBlenderBaseActivity.class, in).setup().get();
        android.view.ViewGroup menus = (android.view.ViewGroup) b.findViewById(R.id.menus_ll);
        p("blender menus " + menus.getChildCount());
        Activity ad = Robolectric.buildActivity(brimebex.future.photo.editor.mirrorphoto.photolib.PhotoAdjustBaseActivity.class, in).setup().get();
        menus = (android.view.ViewGroup) ad.findViewById(R.id.menus_ll);
        p("adjust menus " + menus.getChildCount());
        ad.findViewById(R.id.action_reset).performClick();
        Activity s = Robolectric.buildActivity(brimebex.future.photo.editor.mirrorphoto.photolib.PhotoShapeBaseActivity.class, in).setup().get();
        p("shape ok");
    }

    @Test public void cameras() {
        Activity c = Robolectric.buildActivity(brimebex.future.photo.editor.mirrorphoto.photolib.CameraShapeActivity.class).setup().get();
        p("shape cam finishing " + c.isFinishing());
        Activity sf = Robolectric.buildActivity(brimebex.future.photo.editor.mirrorphoto.corephoto.CameraSelfieActivity.class).setup().get();
        p("selfie finishing " + sf.isFinishing());
    }
}
