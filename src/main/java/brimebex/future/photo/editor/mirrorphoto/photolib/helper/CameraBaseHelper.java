/*
 * Camera preview helper that keeps the core camera behaviour and only supplies a menu background
 * color resource and a way to open the gallery screen on a captured image file.
 */
package brimebex.future.photo.editor.mirrorphoto.photolib.helper;

import android.content.Intent;

import brimebex.future.photo.editor.R;
import brimebex.future.photo.editor.mirrorphoto.corephoto.CameraBaseActivity;
import brimebex.future.photo.editor.mirrorphoto.photolib.GalleryActivity;

import java.io.File;

// ecrans afficheuse de camera, preview
public class CameraBaseHelper extends brimebex.future.photo.editor.mirrorphoto.corephoto.helper.CameraBaseHelper {



  public CameraBaseHelper(CameraBaseActivity activity){

    super (activity);

  }



  /**
   * Returns a color resource id, not a resolved color value.
   */
  protected int getMenuBgColor(){

    return R.color.collage_camera_color;

  }



  protected void goGallery( File imgFile ){

    Intent intent = new Intent( activity, GalleryActivity.class );
    intent.putExtra( "INTENT_FILE", imgFile );
    activity.startActivity( intent);

  }


}
