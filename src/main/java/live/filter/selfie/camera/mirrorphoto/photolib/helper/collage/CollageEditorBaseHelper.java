/*
 * Gives the collage editor a fixed menu of three entries and leaves the rest of the collage
 * editing flow to the core parent.
 */
package live.filter.selfie.camera.mirrorphoto.photolib.helper.collage;

import java.util.ArrayList;
import java.util.List;

import live.filter.selfie.camera.mirrorphoto.corephoto.helper.holder.EditorBaseActivityHolder;
import live.filter.selfie.camera.mirrorphoto.corephoto.surface.operation.menu.Menu;

//--AppConfig: app package editing class
public class CollageEditorBaseHelper extends live.filter.selfie.camera.mirrorphoto.corephoto.helper.collage.CollageEditorBaseHelper {

    public CollageEditorBaseHelper(EditorBaseActivityHolder holder) {
        super(holder);
    }

    @Override
    protected List loadMenus() {
        // A fresh list is built on every call, so a caller may change it without touching later
        // results. The raw return type means elements reach callers as plain objects.
        List<Menu> menuList = new ArrayList<Menu>();
        // Entries keep insertion order. Each takes a label, an asset thumbnail path, a null third
        // argument and one of the integers 1, 2 and 3.
        menuList.add(new Menu("Effect", "thumbs/menus/menu_effect.png", null, 1));
        menuList.add(new Menu("Frame", "thumbs/menus/menu_frame.png", null, 2));
        menuList.add(new Menu("Reso", "thumbs/menus/menu_reso.png", null, 3));
        return menuList;
    }

}
