/*
 * Runs a collage editor screen. It picks a layout curve from templates sized to the number of
 * input photos and attaches a photo part helper and a background part helper to the collage
 * surface. It then routes menu, layout-grid and overlay-selection events to them. A layout change
 * takes two steps: onMenuClick points curOps and curOpIndex at the curve list, then
 * onOperationClick applies the chosen curve to the surface and requests a render. The background
 * value is written to a preference and read back in onSurfaceCreated, so a random choice carries
 * over to later surfaces.
 */
package brimebex.future.photo.editor.mirrorphoto.corephoto.helper.collage;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Color;

import brimebex.future.photo.editor.R;
import brimebex.future.photo.editor.mirrorphoto.corephoto.PhotoCollageSBaseActivity;
import brimebex.future.photo.editor.mirrorphoto.corephoto.helper.PhotoEditorBaseHelper;
import brimebex.future.photo.editor.mirrorphoto.corephoto.helper.holder.EditorBaseActivityHolder;
import brimebex.future.photo.editor.mirrorphoto.corephoto.helper.part.PartHelper;
import brimebex.future.photo.editor.mirrorphoto.corephoto.helper.part.PartSBorderHelper;
import brimebex.future.photo.editor.mirrorphoto.corephoto.helper.part.PartSPhotoHelper;
import brimebex.future.photo.editor.mirrorphoto.corephoto.support.CfManager;
import brimebex.future.photo.editor.mirrorphoto.corephoto.support.TemplateGenerator;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.CollageEditorSGLSV;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.EditorBaseGLSV;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.IOperation;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.collage.curve.ICurve;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.menu.IMenu;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.menu.Menu;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.overlay.Overlay;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.overlay.collage.PartSOverlay;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.overlay.sticker.StickerOverlay;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.overlay.text.TextOverlay;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class PhotoCollageSBaseHelper extends PhotoEditorBaseHelper
{
  /**
   * Menu command codes checked against IMenu.getCmd(); OP_TYPE_LAYOUT is also the value given to
   * showOperationGrid and later compared with curOpType.
   */
  private static final int OP_TYPE_BG = 102;
  private static final int OP_TYPE_LAYOUT = 101;
  protected PartSPhotoHelper partPhotoHelper;
  protected PartSBorderHelper partSBorderHelper;
  /**
   * curCurve should be an element of curves, so that indexOf in the layout menu finds its position
   * rather than -1.
   */
  protected ICurve curCurve;
  protected List curves;

  /**
   * super(holder) must run first because the lines after it read the inherited surfaceView and
   * inputFiles. The template index from the intent picks a curve from the list built for the photo
   * count. For example, 3 input files and index 2 pick the third three-photo layout. An index
   * outside the list throws.
   */
  public PhotoCollageSBaseHelper(EditorBaseActivityHolder holder)
  {
    super(holder);
    createPartPhotoHelper();
    this.partSBorderHelper = new PartSBorderHelper(holder, (CollageEditorSGLSV)this.surfaceView);
    int i = holder.getIntent().getExtras().getInt("INTENT_TEMPLATE_INDEX");
    this.curves = TemplateGenerator.loadCurves(this.inputFiles.size());
    this.curCurve = ((ICurve)this.curves.get(i));
  }

  public void addImages(String[] images)
  {
    ((CollageEditorSGLSV)this.surfaceView).fillImageForEmptyOverlays(images);
  }

  @Override
  public void changeOrAddImage(File file)
  {
    // A null file is ignored, so the current overlay keeps its image.
    if (file != null)
      ((CollageEditorSGLSV)this.surfaceView).updateCurrentOverlay(file);
  }

  /**
   * Protected so a subclass can build a different photo helper.
   */
  protected void createPartPhotoHelper()
  {
    this.partPhotoHelper = new PartSPhotoHelper((PhotoCollageSBaseActivity)this.activity, this.surfaceView, null, null);
  }

  @Override
  protected void createSurfaceView(EditorBaseGLSV surface)
  {
    // With no surface given, a CollageEditorSGLSV is built, which the many casts in this class
    // rely on.
    if (surface == null)
      surface = new CollageEditorSGLSV(this.activity, this);
    super.createSurfaceView(surface);
  }

  public int getNumOfEmptyOverlays()
  {
    return ((CollageEditorSGLSV)this.surfaceView).getNumOfEmptyOverlays();
  }

  public boolean isEmpty()
  {
    return ((CollageEditorSGLSV)this.surfaceView).isScreenEmpty();
  }

  @Override
  protected List loadMenus()
  {
    ArrayList menuList = new ArrayList();
    // Command 5 is passed to the base class.
    menuList.add(new Menu(this.activity.getString(R.string.editor_collage_layout), "thumbs/menus/menu_layout.png", null, OP_TYPE_LAYOUT));
    menuList.add(new Menu(this.activity.getString(R.string.editor_common_bg), "thumbs/menus/menu_border.png", null, OP_TYPE_BG));
    menuList.add(new Menu(this.activity.getString(R.string.editor_common_text), "thumbs/menus/menu_text.png", null, 5));
    return menuList;
  }

  @Override
  protected void onMenuClick(int index)
  {
    IMenu menu = (IMenu)this.menus.get(index);
    dismissViewModal();
    switch (menu.getCmd())
    {
    // The layout grid opens only after the modal's dismiss animation ends. curOpIndex is set to
    // the current curve's position so the grid can mark it.
    case OP_TYPE_LAYOUT:
      dismissViewModal(new AnimatorListenerAdapter()
      {
        @Override
        public void onAnimationEnd(Animator animator)
        {
          PhotoCollageSBaseHelper.this.curOps = PhotoCollageSBaseHelper.this.curves;
          PhotoCollageSBaseHelper.this.curOpIndex = PhotoCollageSBaseHelper.this.curves.indexOf(PhotoCollageSBaseHelper.this.curCurve);
          PhotoCollageSBaseHelper.this.showOperationGrid(OP_TYPE_LAYOUT);
        }
      });
      break;
    case OP_TYPE_BG:
      // The current part helper is left before the border helper takes over, so only one part
      // helper is active at a time.
      if (this.curPartHelper != null)
        this.curPartHelper.onLeave();
      this.curPartHelper = this.partSBorderHelper;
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
    updateSelectedOp(false);
    IOperation operation = (IOperation)this.curOps.get(index);
    // Only layout choices act here. Other operation types are ignored and not passed to the base
    // class.
    switch (this.curOpType)
    {
    case OP_TYPE_LAYOUT:
      this.curCurve = ((ICurve)operation);
      ((CollageEditorSGLSV)this.surfaceView).setCollage(this.curCurve);
      // The GL surface redraws only on request, so the new layout shows after requestRender.
      this.surfaceView.requestRender();
      break;
    default:
      break;
    }
  }

  @Override
  public void onOverlaySelect(Overlay overlay)
  {
    // The helper is chosen by overlay type. A null or unrecognised overlay falls back to this
    // helper itself. Photo overlays get showMenu at once, even when the photo helper is already
    // current.
    PartHelper targetHelper;
    if (overlay != null)
    {
      if ((overlay instanceof TextOverlay))
        targetHelper = this.partTextHelper;
      else if ((overlay instanceof PartSOverlay))
      {
        targetHelper = this.partPhotoHelper;
        targetHelper.showMenu(overlay);
      }
      else if ((overlay instanceof StickerOverlay))
        targetHelper = this.partStickerHelper;
      else
        targetHelper = this;
    }
    else
      targetHelper = this;
    // The overlay is handed to the helper that is current before any switch.
    this.curPartHelper.setSelectedOverlay(overlay);
    // The old helper is left and the new menu shown only when the target differs from the current
    // helper.
    if (this.curPartHelper != targetHelper)
    {
      if (this.curPartHelper != null)
        this.curPartHelper.onLeave();
      this.curPartHelper = targetHelper;
      this.curPartHelper.showMenu(overlay);
    }
  }

  @Override
  public void onSurfaceChanged(int width, int height)
  {
    ((CollageEditorSGLSV)this.surfaceView).setCollage(this.curCurve);
  }

  @Override
  public void onSurfaceCreated()
  {
    super.onSurfaceCreated();
    // The default is used when no background has been stored.
    int i = CfManager.getInstantce().getPrefValue("PREF_COLLAGE_BG_COLOR", 16777232);
    this.surfaceView.updateBackground(i);
  }

  @Override
  public void randomOperations()
  {
    // (int)(2 * Math.random()) yields 0 or 1 with equal odds. With 10 patterns, the pattern branch
    // gives 16777216 to 16777225.
    int i;
    // Either a background pattern (indexed past the RGB range) or a random plain colour
    if ((int)(2.0D * Math.random()) == 1)
      i = 16777216 + (int)(Math.random() * this.partSBorderHelper.getPatternSize());
    else
    {
      Random random = new Random();
      // Masking with 0xFFFFFF drops the alpha so the value stays below the pattern range;
      // argb(255, 0x12, 0x34, 0x56) becomes 0x123456.
      i = Color.argb(255, random.nextInt(256), random.nextInt(256), random.nextInt(256)) & 0xFFFFFF;
    }
    CfManager.getInstantce().setPrefValue("PREF_COLLAGE_BG_COLOR", i);
    this.surfaceView.updateBackground(i);
    this.surfaceView.requestRender();
  }

  @Override
  public void saveEdit(boolean goIntent)
  {
    ((CollageEditorSGLSV)this.surfaceView).clearBorderMark();
    // The border mark is cleared before the base class saves.
    super.saveEdit(goIntent);
  }

  @Override
  public void showMenu(Overlay overlay)
  {
    // After the base menu is shown, the border mark is cleared and a render is requested so the
    // cleared state is drawn.
    super.showMenu(overlay);
    ((CollageEditorSGLSV)this.surfaceView).clearBorderMark();
    this.surfaceView.requestRender();
  }
}
