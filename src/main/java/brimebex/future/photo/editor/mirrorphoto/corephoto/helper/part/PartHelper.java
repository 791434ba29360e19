/*
 * Base for the part helpers. It builds the menu list through the overridable loadMenus, looks up
 * the operation and menu containers in the activity, and tracks the overlay the menus act on.
 * loadMenus runs inside this constructor, before any subclass field initializers or constructor
 * body. Overrides therefore cannot rely on subclass fields.
 */
package brimebex.future.photo.editor.mirrorphoto.corephoto.helper.part;

import android.view.ViewGroup;

import brimebex.future.photo.editor.R;
import brimebex.future.photo.editor.mirrorphoto.corephoto.helper.UIHelper;
import brimebex.future.photo.editor.mirrorphoto.corephoto.helper.holder.EditorBaseActivityHolder;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.EditorBaseGLSV;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.IOperation;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.overlay.Overlay;

import java.util.ArrayList;
import java.util.List;

public class PartHelper extends UIHelper{
	
	protected EditorBaseGLSV surfaceView;
	protected List menus;
	protected Overlay selectedOverlay;
	
	public PartHelper(EditorBaseActivityHolder activity, EditorBaseGLSV surfaceView) {
		super(activity);
		this.surfaceView = surfaceView;
		menus = loadMenus();
		operationsLl = (ViewGroup) activity.findViewById(R.id.operations_ll);
		menusLl = (ViewGroup) activity.findViewById(R.id.menus_ll);
	}
	
	public void showMenu(Overlay overlay){
		selectedOverlay = overlay;
		// Pointing curOps at the menu list makes the following list display show the menu entries.
		curOps = menus;
		showMenuList();
	}
	
	public boolean onLeave(){
		// curOpType is reset whether or not anything was dismissed. The selection is cleared only
		// when dismissViewModal returns false.
		boolean rs = dismissViewModal();
		curOpType = 0;
		if(!rs) selectedOverlay = null;
		return rs;
	}
	protected List loadMenus(){
		return new ArrayList();
	}

	public void setSelectedOverlay(Overlay overlay) {
		this.selectedOverlay = overlay;
	}
	public Overlay getSelectedOverlay() {
		return selectedOverlay;
	}
	
	
	/**
	 * With two lists of sizes 2 and 8, a list is picked first and then an element. Each element of
	 * the short list is therefore chosen with probability 1/4, and each element of the long list
	 * with 1/16. Each list passed in must be non-empty.
	 */
	public IOperation getRandomOperation(List[] operations) {
		if(operations == null) return null;
		if(operations.length == 1) return (IOperation) operations[0].get((int) (Math.random() * operations[0].size()));
		List groupOperation = operations[(int)(Math.random() * operations.length)];
		return (IOperation) groupOperation.get((int)(Math.random() * groupOperation.size()));
	}
	

	
	@Override
	protected int getMenuBgColor() {
		return R.color.default_sub_editor_actionbar;
	}
}
