/*
 * Simple image editor helper that extends the core editor helper only to open this app's gallery
 * on the inherited outputFile.
 */
package brimebex.future.photo.editor.mirrorphoto.photolib.helper;

import android.content.Intent;

import brimebex.future.photo.editor.mirrorphoto.corephoto.helper.holder.EditorBaseActivityHolder;
import brimebex.future.photo.editor.mirrorphoto.photolib.GalleryActivity;

// classe de base des ecrans d'edition de images simples
public class PhotoEditorBaseHelper extends brimebex.future.photo.editor.mirrorphoto.corephoto.helper.PhotoEditorBaseHelper{



  public PhotoEditorBaseHelper( EditorBaseActivityHolder activityHolder){

    super( activityHolder );

  }


    protected void goGallery(){

      // startActivity is used, not startActivityForResult, so nothing comes back to this editor.
      Intent intent = new Intent( activity, GalleryActivity.class );
      intent.putExtra( "INTENT_FILE", outputFile );
      activity.startActivity( intent);
    }


}
