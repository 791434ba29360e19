/*
 * Base for the editor's part helpers: it binds a helper to an activity and a GL surface, loads the
 * subclass's menus and finds the operations and menus containers in the activity layout. It tracks
 * the overlay being edited, shows the menu list for it, and on leave resets the op type and drops
 * the selection when dismissal reports false.
 */
package live.filter.selfie.camera.mirrorphoto.corephoto.helper.part;

import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import live.filter.selfie.camera.R;
import live.filter.selfie.camera.mirrorphoto.corephoto.helper.UIHelper;
import live.filter.selfie.camera.mirrorphoto.corephoto.helper.holder.EditorBaseActivityHolder;
import live.filter.selfie.camera.mirrorphoto.corephoto.surface.EditorBaseGLSV;
import live.filter.selfie.camera.mirrorphoto.corephoto.surface.operation.IOperation;
import live.filter.selfie.camera.mirrorphoto.corephoto.surface.overlay.Overlay;

public class PartHelper extends UIHelper {
    protected List menus;
    protected EditorBaseGLSV surfaceView;
    protected Overlay selectedOverlay;

    public PartHelper(EditorBaseActivityHolder activity, EditorBaseGLSV surfaceView) {
        super(activity);
        this.surfaceView = surfaceView;

        // Called during the super constructor chain, before a subclass constructor body runs, so
        // loadMenus overrides see subclass fields such as patterns still null.
        menus = loadMenus();
        operationsLl = (ViewGroup) activity.findViewById(R.id.operations_ll);
        menusLl = (ViewGroup) activity.findViewById(R.id.menus_ll);
    }

    @Override
    protected int getMenuBgColor() {
        return R.color.default_sub_editor_actionbar;
    }

    public IOperation getRandomOperation(List[] bgList) {
        IOperation operation = null;
        // A null array yields null.
        if (bgList != null) {
            // A one-element array draws from list 0 directly; otherwise a list is picked
            // uniformly, then an element of it, and every list used must be non-empty since get(0)
            // on an empty list throws.
            if (bgList.length != 1) {
                int idx = (int) (Math.random() * bgList.length);
                int listIdx = (int) (Math.random() * bgList[idx].size());
                operation = ((IOperation) bgList[idx].get(listIdx));
            } else {
                int listIdx = (int) (Math.random() * bgList[0].size());
                operation = (IOperation) bgList[0].get(listIdx);
            }
        }
        return operation;
    }

    protected List loadMenus() {
        return new ArrayList();
    }

    public boolean onLeave() {
        boolean b = dismissViewModal();
        // Resetting to 0 leaves no subclass op type matching in later callbacks.
        curOpType = 0;
        if (!b) {
            selectedOverlay = null;
        }
        return b;
    }

    public void setSelectedOverlay(Overlay overlay) {
        this.selectedOverlay = overlay;
    }

    public Overlay getSelectedOverlay() {
        return selectedOverlay;
    }

    public void showMenu(Overlay overlay) {
        this.selectedOverlay = overlay;
        // curOps points at the menus so the shared list display shows them.
        curOps = menus;
        showMenuList();
    }
}
