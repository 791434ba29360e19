/*
 * Camera helper for the collage screen which, like the blender one, only launches other screens,
 * but opens camera settings in collage mode.
 */
package brimebex.future.photo.editor.mirrorphoto.photolib.helper;

import android.content.Intent;

import brimebex.future.photo.editor.mirrorphoto.corephoto.CameraBaseActivity;
import brimebex.future.photo.editor.mirrorphoto.photolib.CameraSettingsActivity;
import brimebex.future.photo.editor.mirrorphoto.photolib.GalleryActivity;

import java.io.File;

public class CameraCollageHelper extends brimebex.future.photo.editor.mirrorphoto.corephoto.helper.CameraCollageHelper{






  public CameraCollageHelper( CameraBaseActivity activity ){

    super( activity );

  }



  protected void goCameraSettings(){

    Intent intent = new Intent( activity, CameraSettingsActivity.class );
    // The mode travels under the string key INTENT_CAMERA_SETTINGS, so renaming the key here alone
    // would leave the settings screen without it.
    intent.putExtra( "INTENT_CAMERA_SETTINGS", CameraSettingsActivity.MODE_COLLAGE );
    activity.startActivity( intent);

  }


  protected void goGallery( File imgFile ){

    Intent intent = new Intent( activity, GalleryActivity.class );
    // The File goes in as a Serializable extra under INTENT_FILE.
    intent.putExtra( "INTENT_FILE", imgFile );
    activity.startActivity( intent);

  }


}
