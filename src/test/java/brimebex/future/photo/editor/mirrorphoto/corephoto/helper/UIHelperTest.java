/*
 * Tests UIHelper's panels with a bare EditorBaseActivityHolder as host. Helper sets a vertical
 * root as the content view, with operationsLl above menusLl, and records each hook call as a
 * string. setUp gives three menus. The tests cover dismissing with and without an open panel,
 * tapping items in the grid and list panels, and showing the busy layer from a background thread.
 */
package brimebex.future.photo.editor.mirrorphoto.corephoto.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import brimebex.future.photo.editor.mirrorphoto.corephoto.helper.holder.EditorBaseActivityHolder;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.menu.Menu;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UIHelperTest {
    /**
     * An empty concrete subclass, so Robolectric can build the holder as a real activity.
     */
    public static class HostActivity extends EditorBaseActivityHolder {
    }

    static class Helper extends UIHelper {
        final List<String> calls = new ArrayList<String>();

        /**
         * The panel containers are assigned here because UIHelper's panel methods add their views
         * into them.
         */
        Helper(EditorBaseActivityHolder activity) {
            super(activity);
            LinearLayout root = new LinearLayout(activity);
            root.setOrientation(LinearLayout.VERTICAL);
            operationsLl = new LinearLayout(activity);
            menusLl = new LinearLayout(activity);
            root.addView(operationsLl);
            root.addView(menusLl);
            activity.setContentView(root);
        }

        @Override
        protected void onOperationClick(int position) {
            // Records the position together with the panel type that was current at click time.
            calls.add("op " + position + " type " + curOpType);
        }

        @Override
        protected void onHalfEffectChange(boolean half) {
            calls.add("half " + half);
        }
    }

    private Helper helper;
    private final List<String> ended = new ArrayList<String>();
    private final Animator.AnimatorListener listener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
            ended.add("end");
        }
    };

    @Before
    public void setUp() {
        helper = new Helper(Robolectric.buildActivity(HostActivity.class).setup().get());
        // Three menus give three positions, 0 to 2, in every panel.
        helper.curOps = Arrays.asList(new Menu("a", "thumbs/menus/none.png", null, 1),
                new Menu("b", null, null, 2), new Menu("c", null, null, 3));
    }

    @Test
    public void dismissViewModalCallsItsListenerWhetherOrNotAPanelIsOpen() {
        // With no panel open it returns false and still calls the listener's end at once.
        assertFalse(helper.dismissViewModal(listener));
        assertEquals(1, ended.size());

        helper.showOperationGrid(2);
        // With a panel open it returns true, and the listener waits for the fade; 500 ms of
        // main-looper time lets it finish.
        assertTrue(helper.dismissViewModal(listener));
        assertEquals("called once the panel has faded", 1, ended.size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(2, ended.size());
        assertEquals(0, helper.operationsLl.getChildCount());
        // After the fade the panel is gone, so the no-argument overload finds nothing to dismiss.
        assertFalse(helper.dismissViewModal());

        helper.cameraMenuNames = new String[]{"Width", "Colour"};
        helper.showConfigMenu(8);
        // Called with a null listener and 0, the config menu is removed without advancing the
        // looper.
        assertTrue(helper.dismissViewModal(null, 0));
        assertEquals(0, helper.operationsLl.getChildCount());
    }

    @Test
    public void panelsSetTheTypeAndTheirTapsCallTheHooks() {
        helper.curOpIndex = 1;
        // Showing the grid sets curOpType to 7 and adds one cell per menu.
        helper.showOperationGrid(7);
        assertEquals(7, helper.curOpType);
        assertEquals(3, helper.operationsView.getChildCount());
        helper.operationsView.getChildAt(2).performClick();
        assertEquals(Arrays.asList("op 2 type 7"), helper.calls);

        // With the half-effect option enabled, the list panel puts a checkbox first in its first
        // row, checked from halfEffect.
        helper.enableHalfEffect = true;
        helper.halfEffect = true;
        helper.showOperationList(1);
        CheckBox half = (CheckBox) ((ViewGroup) helper.operationsLl.getChildAt(0)).getChildAt(0);
        assertTrue(half.isChecked());
        // The click turns the box from checked to unchecked and reports "half false"; tapping item
        // 0 then records type 1, the type the list panel set.
        half.performClick();
        helper.operationsView.getChildAt(0).performClick();
        assertEquals(Arrays.asList("op 2 type 7", "half false", "op 0 type 1"), helper.calls);
    }

    @Test
    public void busyLayerCanBeShownFromAnotherThread() throws Exception {
        // showBusyLayer is called off the main thread; its view work is expected to be posted to
        // the main looper.
        Thread gl = new Thread(new Runnable() {
            @Override
            public void run() {
                helper.showBusyLayer();
            }
        });
        gl.start();
        gl.join();
        // After the join, idling the main looper runs the posted work, which adds the layer as the
        // last child of the content view.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup content = (ViewGroup) helper.activity.findViewById(android.R.id.content);
        View layer = content.getChildAt(content.getChildCount() - 1);
        assertEquals(View.VISIBLE, layer.getVisibility());
        // Called on the main thread, hideBusyLayer takes effect without idling the looper.
        helper.hideBusyLayer();
        assertEquals(View.GONE, layer.getVisibility());
    }
}
