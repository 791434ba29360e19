/*
 * Thin subclass that only forwards the editor activity holder to the core filters editor helper,
 * with no behaviour of its own.
 */
package brimebex.future.photo.editor.mirrorphoto.photolib.helper;

import brimebex.future.photo.editor.mirrorphoto.corephoto.helper.holder.EditorBaseActivityHolder;

public class FiltersEditorHelper extends brimebex.future.photo.editor.mirrorphoto.corephoto.helper.FiltersEditorHelper{



  public FiltersEditorHelper( EditorBaseActivityHolder activityHolder){

    super( activityHolder );

  }


}
