/*
 * Runs the filters editor: one photo is split into the parts of a layout, and each part gets a
 * randomly chosen effect on a FiltersEditorGLSV. The starting layout comes from a saved
 * preference. updateFilters is the core step: it measures the current layout, rolls one filter per
 * part, then applies the layout and refreshes the photo. Menu picks, layout picks, random
 * operations and the final surface change all lead to it.
 */
package live.filter.selfie.camera.mirrorphoto.corephoto.helper.collage;

import java.util.ArrayList;
import java.util.List;

import live.filter.selfie.camera.R;
import live.filter.selfie.camera.mirrorphoto.corephoto.helper.PhotoEditorBaseHelper;
import live.filter.selfie.camera.mirrorphoto.corephoto.helper.holder.EditorBaseActivityHolder;
import live.filter.selfie.camera.mirrorphoto.corephoto.helper.part.FiltersBorderHelper;
import live.filter.selfie.camera.mirrorphoto.corephoto.support.CfManager;
import live.filter.selfie.camera.mirrorphoto.corephoto.support.TemplateGenerator;
import live.filter.selfie.camera.mirrorphoto.corephoto.surface.EditorBaseGLSV;
import live.filter.selfie.camera.mirrorphoto.corephoto.surface.FiltersEditorGLSV;
import live.filter.selfie.camera.mirrorphoto.corephoto.surface.operation.IOperation;
import live.filter.selfie.camera.mirrorphoto.corephoto.surface.operation.collage.curve.ICurve;
import live.filter.selfie.camera.mirrorphoto.corephoto.surface.operation.menu.IMenu;
import live.filter.selfie.camera.mirrorphoto.corephoto.surface.operation.menu.Menu;

public class PhotoFiltersBaseHelper extends PhotoEditorBaseHelper {

	private static final int OP_TYPE_CURVE = 101;
	private static final int OP_TYPE_BORDER = 102;

	private FiltersBorderHelper filtersBorderHelper;

	private List layouts;
	private IOperation curCurve;

	public PhotoFiltersBaseHelper(EditorBaseActivityHolder holder) {
		super(holder);
		layouts = TemplateGenerator.loadAllCurves(5);
		int gridIndex = CfManager.getInstantce().getPrefValue("PREF_COLLAGE_CAMERA_GRID_ID", 27);
		// A saved index beyond the loaded layouts falls back to the first layout.
		if (gridIndex >= layouts.size()) {
			gridIndex = 0;
		}
		curCurve = (IOperation) layouts.get(gridIndex);
		filtersBorderHelper = new FiltersBorderHelper(holder, (FiltersEditorGLSV) surfaceView);
	}

	private IOperation getRandomFilter() {
		// Picks uniformly from the first 17 entries of effects, so that list must hold at least 17
		// items.
		int index = (int) (Math.random() * 17);
		return (IOperation) effects.get(index);
	}

	private void updateFilters() {
		((ICurve) curCurve).initPaths(0, 0);
		int numOfParts = ((ICurve) curCurve).getPartCount();
		((FiltersEditorGLSV) surfaceView).clearFilters();
		for (int i = 0; i < numOfParts; i++) {
			IOperation[] randomFilter = new IOperation[] {
				getRandomFilter()
			};
			((FiltersEditorGLSV) surfaceView).addFilters(randomFilter);
		}
		((FiltersEditorGLSV) surfaceView).setCollage((ICurve) curCurve);
		((FiltersEditorGLSV) surfaceView).updateFilteredPhoto();
	}

	@Override
	protected void createSurfaceView(EditorBaseGLSV surfaceView) {
		// The field is assigned directly and the superclass method is not called. A null argument
		// yields a FiltersEditorGLSV, which the casts in this class rely on.
		this.surfaceView = surfaceView == null ? new FiltersEditorGLSV(activity, this) : surfaceView;
	}

	@Override
	protected List loadMenus() {
		ArrayList<Menu> menus = new ArrayList<Menu>();
		menus.add(new Menu(activity.getString(R.string.editor_common_text), "thumbs/menus/menu_effect.png", null, 1));
		menus.add(new Menu(activity.getString(R.string.editor_common_border), "thumbs/menus/menu_border.png", null, OP_TYPE_BORDER));
		menus.add(new Menu(activity.getString(R.string.editor_collage_layout), "thumbs/menus/menu_layout.png", null, OP_TYPE_CURVE));
		return menus;
	}

	@Override
	protected void onMenuClick(int position) {
		IMenu cmd = (IMenu) menus.get(position);
		switch (cmd.getCmd()) {
		// Command 1 re-rolls the random filters for the current layout without changing it.
		case 1:
			updateFilters();
			break;
		case OP_TYPE_CURVE:
			curOps = layouts;
			curOpIndex = layouts.indexOf(curCurve);
			showOperationList(OP_TYPE_CURVE);
			break;
		case OP_TYPE_BORDER:
			// The current part helper leaves before the border helper takes over and shows its
			// menu.
			if (curPartHelper != null) {
				curPartHelper.onLeave();
			}
			curPartHelper = filtersBorderHelper;
			curPartHelper.showMenu(null);
			break;
		default:
			super.onMenuClick(position);
		}
	}

	@Override
	protected void onOperationClick(int position) {
		curOpIndex = position;
		switch (curOpType) {
		case OP_TYPE_CURVE:
			// Choosing a layout re-rolls every part's filter, because the part count may change.
			// The superclass then handles the rest of the click.
			curCurve = (IOperation) layouts.get(position);
			updateFilters();
			break;
		}
		super.onOperationClick(position);
	}

	@Override
	public void onSurfaceChanged(int index, int num) {
		// Filters are rebuilt only when index equals num, for example index 3 with num 3, not on
		// every change.
		if (index == num)
			updateFilters();
	}

	@Override
	public void onSurfaceCreated() {
		super.onSurfaceCreated();
		if (surfaceView.getMaxNumOfText() > 8) {
			// A "Text" entry is inserted just before the last menu, and only when the surface
			// allows more than eight texts and the list holds exactly four menus.
			if (menus.size() == 4) {
				menus.add(menus.size() - 1, new Menu("Text", "thumbs/menus/menu_text.png", null, 5));
			}
		}
		int bgColor = CfManager.getInstantce().getPrefValue("PREF_COLLAGE_CAMERA_BG_COLOR", 5536256);
		surfaceView.updateBackground(bgColor);
	}

	@Override
	public void randomOperations() {
		// Chooses a random layout from the single list passed in, then re-rolls all part filters
		// for it.
		curCurve = getRandomOperation(new List[] {
			layouts
		});
		updateFilters();
	}
}
