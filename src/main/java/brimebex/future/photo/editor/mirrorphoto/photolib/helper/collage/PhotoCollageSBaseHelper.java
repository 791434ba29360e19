/*
 * S collage editor helper that, like the plain collage one, builds its per-photo edit helper with
 * this app's camera and collage editor classes. It uses the S variant PartSPhotoHelper and opens
 * the gallery on the saved output.
 */
package brimebex.future.photo.editor.mirrorphoto.photolib.helper.collage;

import android.content.Intent;

import brimebex.future.photo.editor.mirrorphoto.corephoto.PhotoCollageSBaseActivity;
import brimebex.future.photo.editor.mirrorphoto.corephoto.helper.holder.EditorBaseActivityHolder;
import brimebex.future.photo.editor.mirrorphoto.corephoto.helper.part.PartSPhotoHelper;
import brimebex.future.photo.editor.mirrorphoto.photolib.CameraBaseActivity;
import brimebex.future.photo.editor.mirrorphoto.photolib.CollageEditorBaseActivity;
import brimebex.future.photo.editor.mirrorphoto.photolib.GalleryActivity;

// classe de base des ecrans d'edition de collage
public class PhotoCollageSBaseHelper extends brimebex.future.photo.editor.mirrorphoto.corephoto.helper.collage.PhotoCollageSBaseHelper{



  public PhotoCollageSBaseHelper( EditorBaseActivityHolder activityHolder){

    super( activityHolder );

  }


  /**
   * The cast targets the core PhotoCollageSBaseActivity, not a photolib class, and throws
   * ClassCastException for any other activity type. The result goes into the inherited
   * partPhotoHelper field.
   */
  protected void createPartPhotoHelper(){

    // creation d'un helper pour gerer les edits d'une photo
    partPhotoHelper = new PartSPhotoHelper( (PhotoCollageSBaseActivity)activity,
        surfaceView,
        CameraBaseActivity.class,
        CollageEditorBaseActivity.class );

  }


    protected void goGallery(){

      Intent intent = new Intent( activity, GalleryActivity.class );
      intent.putExtra( "INTENT_FILE", outputFile );
      activity.startActivity( intent);
    }


}
