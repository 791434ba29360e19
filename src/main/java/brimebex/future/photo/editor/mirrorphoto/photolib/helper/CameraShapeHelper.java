/*
 * Camera helper for the shape screen that adds two launches to the core shape helper: camera
 * settings in default mode, and the gallery with a chosen image file. Each builds an explicit
 * intent against the inherited activity and starts it at once, expecting no result.
 */
package brimebex.future.photo.editor.mirrorphoto.photolib.helper;

import android.content.Intent;

import brimebex.future.photo.editor.mirrorphoto.corephoto.CameraBaseActivity;
import brimebex.future.photo.editor.mirrorphoto.photolib.CameraSettingsActivity;
import brimebex.future.photo.editor.mirrorphoto.photolib.GalleryActivity;

import java.io.File;

// classe de l'ecran afficheuse de camera photo shape
public class CameraShapeHelper extends brimebex.future.photo.editor.mirrorphoto.corephoto.helper.CameraShapeHelper{



  public CameraShapeHelper( CameraBaseActivity activity ){

    super ( activity );

  }




    protected void goCameraSettings(){

      Intent intent = new Intent( activity, CameraSettingsActivity.class );
      intent.putExtra( "INTENT_CAMERA_SETTINGS", CameraSettingsActivity.MODE_DEFAULT );
      activity.startActivity( intent);

    }


    protected void goGallery( File imgFile){

      Intent intent = new Intent( activity, GalleryActivity.class );
      // Same INTENT_FILE key as the other helpers' gallery launches.
      intent.putExtra( "INTENT_FILE", imgFile );
      activity.startActivity( intent );

    }




}
