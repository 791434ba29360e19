/*
 * Collage editor helper that replaces the menu list with a fixed set of three thumbnail menus and
 * keeps the rest of the core behaviour.
 */
package brimebex.future.photo.editor.mirrorphoto.photolib.helper.collage;

import brimebex.future.photo.editor.mirrorphoto.corephoto.helper.holder.EditorBaseActivityHolder;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.menu.Menu;

import java.util.ArrayList;
import java.util.List;

// classe du menu de creation d'un collage
public class CollageEditorBaseHelper extends brimebex.future.photo.editor.mirrorphoto.corephoto.helper.collage.CollageEditorBaseHelper{



  public CollageEditorBaseHelper( EditorBaseActivityHolder activityHolder){

    super( activityHolder );

  }


  /**
   * Builds a fresh raw List on each call, ordered Effect, Frame, Reso; the third argument is null
   * for all three and the last runs 1, 2, 3.
   */
  protected List loadMenus(){

    // menus avec leurs vignettes
    List menus_ = new ArrayList();
    menus_.add( new Menu ("Effect", "thumbs/menus/menu_effect.png", null, 1) );
    menus_.add( new Menu ("Frame", "thumbs/menus/menu_frame.png", null, 2));
    menus_.add( new Menu ("Reso", "thumbs/menus/menu_reso.png", null, 3 ));

    return menus_;
  }






}
