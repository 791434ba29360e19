/*
 * Lists the filter effects in the editor and applies exactly one chosen effect at a time to the
 * surface. A menu tap or randomOperations sets curEffect and curOpIndex, highlights the matching
 * entry in operationsView and sends the surface a one-element operation array. After the surface
 * is created, menus is cut back when the base list is longer than the loaded effects, and the list
 * is shown again on the UI thread.
 */
package brimebex.future.photo.editor.mirrorphoto.corephoto.helper;

import android.graphics.Color;
import android.graphics.Point;
import android.view.Display;
import android.view.View;

import brimebex.future.photo.editor.R;
import brimebex.future.photo.editor.mirrorphoto.corephoto.helper.holder.EditorBaseActivityHolder;
import brimebex.future.photo.editor.mirrorphoto.corephoto.support.HelperUtils;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.IOperation;

import java.util.List;

public class FiltersEditorHelper extends PhotoEditorBaseHelper {

    public FiltersEditorHelper(EditorBaseActivityHolder editorActivityHolder) {
        super(editorActivityHolder);
    }

    @Override
    protected List loadMenus() {
        // Pointing curOps at effects makes updateSelectedOp loop over the effect entries.
        curOps = effects;
        return HelperUtils.loadEffects(false);
    }

    @Override
    protected void onMenuClick(int position) {
        // Positions past the end of effects are ignored, leaving the current effect unchanged.
        if (position < effects.size()) {
            curEffect = (IOperation) effects.get(position);
            curOpIndex = position;
            updateSelectedOp(false);
            updateOperations();
        }
    }

    @Override
    public void onSurfaceCreated() {
        super.onSurfaceCreated();
        List curMenus = loadMenus();
        // When menus holds more entries than loadMenus returns, the sticker entry the base added
        // at index (loaded size - 1) is removed, and the list shown again without it.
        if (menus.size() > curMenus.size()) {
            menus.remove(curMenus.size() - 1);
            // showMenuList changes views, so it is posted to the UI thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showMenuList();
                }
            });
        }
    }

    @Override
    public void randomOperations() {
        super.randomOperations();
        // The index is looked up again after the base picks an effect; if it isn't found, -1 makes
        // getChildAt return null, so every entry is cleared and none is highlighted.
        curOpIndex = effects.indexOf(curEffect);
        updateSelectedOp(true);
    }

    @Override
    protected void updateOperations() {
        surfaceView.setOperation(new IOperation[]{curEffect});
    }

    @Override
    protected void updateSelectedOp(boolean needScrolled) {
        if (operationsView != null) {
            // Clears the highlight from every entry first, so only curOpIndex ends up coloured.
            for (int ii = 0; ii < curOps.size(); ii++) {
                View child = operationsView.getChildAt(ii);
                if (child != null)
                    child.setBackgroundColor(Color.TRANSPARENT);
            }
            View child = operationsView.getChildAt(curOpIndex);
            if (child != null) {
                if (needScrolled) {
                    int childLeft = child.getLeft();
                    int childTop = child.getTop();

                    // Example: with a 1080 px window, a child at left 600 and 200 px wide scrolls
                    // to 600 - (1080 - 200) / 2 = 160.
                    int windowWidth;
                    Display display = activity.getWindowManager()
                            .getDefaultDisplay();

                    Point size = new Point();
                    display.getSize(size);
                    windowWidth = size.x;
                    // center the selected item horizontally
                    operationsScrollView.scrollTo(childLeft - (windowWidth - child.getWidth()) / 2, childTop);
                }
                child.setBackgroundColor(activity.getResources().getColor(R.color.gallery_color));
            }
        }
    }

}
