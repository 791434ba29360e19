/*
 * Camera helper for the blender screen that adds two launches on top of the core blender helper:
 * camera settings in default mode, and the gallery on a given image file. Both start a new
 * activity from the inherited activity field.
 */
package brimebex.future.photo.editor.mirrorphoto.photolib.helper;

import android.content.Intent;

import brimebex.future.photo.editor.mirrorphoto.corephoto.CameraBaseActivity;
import brimebex.future.photo.editor.mirrorphoto.photolib.CameraSettingsActivity;
import brimebex.future.photo.editor.mirrorphoto.photolib.GalleryActivity;

import java.io.File;

// classe de l'ecran afficheuse de camera photo blender
public class CameraBlenderHelper extends brimebex.future.photo.editor.mirrorphoto.corephoto.helper.CameraBlenderHelper {



  public CameraBlenderHelper( CameraBaseActivity activity ){

    super ( activity );

  }




    protected void goCameraSettings(){

      Intent intent = new Intent( activity, CameraSettingsActivity.class );
      // MODE_DEFAULT here, while the collage helpers pass MODE_COLLAGE under the same key.
      intent.putExtra( "INTENT_CAMERA_SETTINGS", CameraSettingsActivity.MODE_DEFAULT);
      activity.startActivity( intent);

    }

    protected void goGallery( File imgFile ){

      Intent intent = new Intent( activity, GalleryActivity.class );
      intent.putExtra( "INTENT_FILE", imgFile );
      activity.startActivity( intent);

    }


}
