/*
 * Camera helper for the S collage screen that opens camera settings in collage mode and the
 * gallery on a captured file. It also intercepts the gallery button so that it opens the gallery
 * without any file.
 */
package brimebex.future.photo.editor.mirrorphoto.photolib.helper;

import android.content.Intent;

import brimebex.future.photo.editor.R;
import brimebex.future.photo.editor.mirrorphoto.corephoto.CameraBaseActivity;
import brimebex.future.photo.editor.mirrorphoto.photolib.CameraSettingsActivity;
import brimebex.future.photo.editor.mirrorphoto.photolib.GalleryActivity;

import java.io.File;

public class CameraCollageSHelper extends brimebex.future.photo.editor.mirrorphoto.corephoto.helper.CameraCollageSHelper{






  public CameraCollageSHelper( CameraBaseActivity activity ){

    super( activity );

  }



  protected void goCameraSettings(){

    Intent intent = new Intent( activity, CameraSettingsActivity.class );
    intent.putExtra( "INTENT_CAMERA_SETTINGS", CameraSettingsActivity.MODE_COLLAGE);
    activity.startActivity( intent);

  }



    protected void goGallery( File imgFile ){

      Intent intent = new Intent( activity, GalleryActivity.class );
      intent.putExtra( "INTENT_FILE", imgFile );
      activity.startActivity( intent);

    }



    /**
     * Only the btn_gallery id is handled here; every other id goes to the parent handler
     * unchanged.
     */
    public void onBtnClick( int resId ){

      if ( resId == R.id.btn_gallery){

        // Unlike goGallery, no INTENT_FILE extra is added, so the gallery receives no file.
        Intent intent = new Intent( activity, GalleryActivity.class );
        activity.startActivity( intent);

      }
      else super.onBtnClick( resId );

    }


}
