/*
 * Collage editor helper that wires the core collage editing to this app's screens. It builds the
 * per-photo edit helper with this app's camera and collage editor activity classes, and opens the
 * gallery on the saved output.
 */
package brimebex.future.photo.editor.mirrorphoto.photolib.helper.collage;

import android.content.Intent;

import brimebex.future.photo.editor.mirrorphoto.corephoto.helper.holder.EditorBaseActivityHolder;
import brimebex.future.photo.editor.mirrorphoto.corephoto.helper.part.PartPhotoHelper;
import brimebex.future.photo.editor.mirrorphoto.photolib.CameraBaseActivity;
import brimebex.future.photo.editor.mirrorphoto.photolib.CollageEditorBaseActivity;
import brimebex.future.photo.editor.mirrorphoto.photolib.GalleryActivity;
import brimebex.future.photo.editor.mirrorphoto.photolib.PhotoCollageBaseActivity;

// classe de base des ecrans d'edition de collage
public class PhotoCollageBaseHelper extends brimebex.future.photo.editor.mirrorphoto.corephoto.helper.collage.PhotoCollageBaseHelper{



  public PhotoCollageBaseHelper( EditorBaseActivityHolder activityHolder){

    super( activityHolder );

  }


  /**
   * Stores the new helper in the inherited partPhotoHelper field; if activity is not a
   * PhotoCollageBaseActivity the cast throws ClassCastException. The camera class passed is
   * photolib's CameraBaseActivity, not the core one the camera helpers receive.
   */
  protected void createPartPhotoHelper(){

    // creation d'un helper pour gerer les edits d'une photo
    partPhotoHelper = new PartPhotoHelper( (PhotoCollageBaseActivity)activity,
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
