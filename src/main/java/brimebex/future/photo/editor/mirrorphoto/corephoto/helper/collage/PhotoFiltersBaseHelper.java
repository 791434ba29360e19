/*
 * Runs a filters editor. A layout curve splits the surface into parts, and each part gets one
 * randomly picked effect from the inherited effects list. The effect menu, a new layout, a square
 * surface size and randomOperations all end in updateFilters, so each one rolls the per-part
 * filters again. The first layout comes from a stored preference, and the border menu hands
 * control to a FiltersBorderHelper.
 */
package brimebex.future.photo.editor.mirrorphoto.corephoto.helper.collage;

import brimebex.future.photo.editor.R;
import brimebex.future.photo.editor.mirrorphoto.corephoto.helper.PhotoEditorBaseHelper;
import brimebex.future.photo.editor.mirrorphoto.corephoto.helper.holder.EditorBaseActivityHolder;
import brimebex.future.photo.editor.mirrorphoto.corephoto.helper.part.FiltersBorderHelper;
import brimebex.future.photo.editor.mirrorphoto.corephoto.support.CfManager;
import brimebex.future.photo.editor.mirrorphoto.corephoto.support.TemplateGenerator;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.EditorBaseGLSV;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.FiltersEditorGLSV;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.IOperation;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.collage.curve.ICurve;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.menu.IMenu;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.menu.Menu;

import java.util.ArrayList;
import java.util.List;

public class PhotoFiltersBaseHelper extends PhotoEditorBaseHelper
{
  /**
   * OP_TYPE_CURVE is passed to showOperationList and later matched against curOpType in
   * onOperationClick.
   */
  private static final int OP_TYPE_BORDER = 102;
  private static final int OP_TYPE_CURVE = 101;
  private IOperation curCurve;
  private FiltersBorderHelper filtersBorderHelper;
  private List layouts;

  public PhotoFiltersBaseHelper(EditorBaseActivityHolder holder)
  {
    super(holder);
    this.layouts = TemplateGenerator.loadAllCurves(5);
    int i = CfManager.getInstantce().getPrefValue("PREF_COLLAGE_CAMERA_GRID_ID", 27);
    // Only an index at or past the list size is reset. With 20 layouts, the default 27 becomes 0.
    if (i >= this.layouts.size())
      i = 0;
    this.curCurve = ((IOperation)this.layouts.get(i));
    // Created after super so that surfaceView already exists; the cast needs a FiltersEditorGLSV
    // surface.
    this.filtersBorderHelper = new FiltersBorderHelper(holder, (FiltersEditorGLSV)this.surfaceView);
  }

  private IOperation getRandomFilter()
  {
    // (int)(17 * Math.random()) gives 0 to 16, so effects must hold at least 17 entries.
    return (IOperation)this.effects.get((int)(17.0D * Math.random()));
  }

  private void updateFilters()
  {
    ((ICurve)this.curCurve).initPaths(0, 0);
    int i = ((ICurve)this.curCurve).getPartCount();
    ((FiltersEditorGLSV)this.surfaceView).clearFilters();
    for (int j = 0; j < i; j++)
    {
      IOperation[] filters = new IOperation[1];
      filters[0] = getRandomFilter();
      ((FiltersEditorGLSV)this.surfaceView).addFilters(filters);
    }
    ((FiltersEditorGLSV)this.surfaceView).setCollage((ICurve)this.curCurve);
    ((FiltersEditorGLSV)this.surfaceView).updateFilteredPhoto();
  }

  @Override
  protected void createSurfaceView(EditorBaseGLSV surface)
  {
    if (surface == null)
      surface = new FiltersEditorGLSV(this.activity, this);
    // Unlike the collage helper, the surface is assigned directly without calling
    // super.createSurfaceView.
    this.surfaceView = surface;
  }

  @Override
  protected List loadMenus()
  {
    ArrayList menuList = new ArrayList();
    menuList.add(new Menu(this.activity.getString(R.string.editor_common_effect), "thumbs/menus/menu_effect.png", null, 1));
    menuList.add(new Menu(this.activity.getString(R.string.editor_common_border), "thumbs/menus/menu_border.png", null, OP_TYPE_BORDER));
    menuList.add(new Menu(this.activity.getString(R.string.editor_collage_layout), "thumbs/menus/menu_layout.png", null, OP_TYPE_CURVE));
    return menuList;
  }

  @Override
  protected void onMenuClick(int index)
  {
    switch (((IMenu)this.menus.get(index)).getCmd())
    {
    case 1:
      // The effect command opens no list; it only rolls the filters again.
      updateFilters();
      break;
    case OP_TYPE_CURVE:
      this.curOps = this.layouts;
      // The current layout's position is passed so the list can mark it.
      this.curOpIndex = this.layouts.indexOf(this.curCurve);
      showOperationList(OP_TYPE_CURVE);
      break;
    case OP_TYPE_BORDER:
      // The current part helper is left before the border helper takes over.
      if (this.curPartHelper != null)
        this.curPartHelper.onLeave();
      this.curPartHelper = this.filtersBorderHelper;
      this.curPartHelper.showMenu(null);
      break;
    default:
      super.onMenuClick(index);
      break;
    }
  }

  @Override
  protected void onOperationClick(int index)
  {
    this.curOpIndex = index;
    switch (this.curOpType)
    {
    case OP_TYPE_CURVE:
      this.curCurve = ((IOperation)this.layouts.get(index));
      updateFilters();
      break;
    default:
      break;
    }
    // The base handler runs after the layout is applied, for every operation type.
    super.onOperationClick(index);
  }

  @Override
  public void onSurfaceChanged(int width, int height)
  {
    // Only square sizes trigger an update; other sizes leave the filters as they are.
    if (width == height)
      updateFilters();
  }

  @Override
  public void onSurfaceCreated()
  {
    super.onSurfaceCreated();
    // Text is inserted before the last menu only when more than 8 texts are allowed and there are
    // exactly 4 menus. After one insert the size is 5, so later surface creations do not add it
    // again.
    if ((this.surfaceView.getMaxNumOfText() > 8) && (this.menus.size() == 4))
      this.menus.add(this.menus.size() - 1, new Menu("Text", "thumbs/menus/menu_text.png", null, 5));
    int i = CfManager.getInstantce().getPrefValue("PREF_COLLAGE_CAMERA_BG_COLOR", 5536256);
    this.surfaceView.updateBackground(i);
  }

  @Override
  public void randomOperations()
  {
    // A random layout is drawn from the single layout list, and updateFilters then rolls new
    // filters for its parts.
    List[] lists = new List[1];
    lists[0] = this.layouts;
    this.curCurve = getRandomOperation(lists);
    updateFilters();
  }
}
