/*
 * Checks that the camera PIP screen keeps its blender choice and half-effect checkbox in CfManager
 * preferences and that a new camera activity restores both. openBlenderList opens the panel
 * through onBtnClick and returns it: child 0 is the checkbox and child 1 is a scroll view wrapping
 * the row of blenders. marked reports which blender is highlighted by its background colour.
 */
package brimebex.future.photo.editor.effect.pip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import brimebex.future.photo.editor.R;
import brimebex.future.photo.editor.mirrorphoto.corephoto.support.CfManager;

@RunWith(RobolectricTestRunner.class)
public class CameraPIPActivityTest {

    @Test
    public void blenderListAndHalfToggleAreKeptForTheNextCamera() {
        CameraPIPActivity camera = Robolectric.buildActivity(CameraPIPActivity.class).setup().get();
        LinearLayout panel = openBlenderList(camera);
        LinearLayout blenders = (LinearLayout) ((HorizontalScrollView) panel.getChildAt(1)).getChildAt(0);
        CheckBox half = (CheckBox) panel.getChildAt(0);
        // plain and half-rect blenders; the second is the default, half effect on
        assertEquals(2, blenders.getChildCount());
        assertEquals(1, marked(camera, blenders));
        assertTrue(half.isChecked());

        // Picking the first blender and unticking the checkbox must store 0 under PREF_BLENDER_ID
        // and false under PREF_BLENDER_EFFECT_HALF. The defaults passed to getPrefValue apply only
        // when nothing is stored.
        blenders.getChildAt(0).performClick();
        half.performClick();
        assertEquals(0, marked(camera, blenders));
        assertEquals(0, CfManager.getInstantce().getPrefValue("PREF_BLENDER_ID", 1));
        assertFalse(CfManager.getInstantce().getPrefValue("PREF_BLENDER_EFFECT_HALF", true));

        // A second activity reads the stored values, so its panel must show blender 0 marked and
        // the checkbox unticked.
        CameraPIPActivity next = Robolectric.buildActivity(CameraPIPActivity.class).setup().get();
        panel = openBlenderList(next);
        assertEquals(0, marked(next, (LinearLayout) ((HorizontalScrollView) panel.getChildAt(1)).getChildAt(0)));
        assertFalse(((CheckBox) panel.getChildAt(0)).isChecked());
    }

    private static LinearLayout openBlenderList(CameraPIPActivity camera) {
        // onBtnClick is called directly with the button view, and the panel it fills is taken as
        // the first child of operations_ll.
        camera.onBtnClick(camera.findViewById(R.id.camera_r1_btn));
        return (LinearLayout) ((ViewGroup) camera.findViewById(R.id.operations_ll)).getChildAt(0);
    }

    /**
     * Returns the index of the first child whose background is a ColorDrawable of gallery_color,
     * or -1 when none is highlighted.
     */
    private static int marked(CameraPIPActivity camera, LinearLayout items) {
        int selected = camera.getResources().getColor(R.color.gallery_color);
        for (int i = 0; i < items.getChildCount(); i++) {
            if (items.getChildAt(i).getBackground() instanceof ColorDrawable
                    && ((ColorDrawable) items.getChildAt(i).getBackground()).getColor() == selected) {
                return i;
            }
        }
        return -1;
    }
}
