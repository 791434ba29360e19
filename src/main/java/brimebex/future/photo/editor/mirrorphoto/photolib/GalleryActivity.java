/*
 * Gallery screen built on the core GalleryActivity. A selected photo opens PhotoActivity with its
 * position and an after-edit flag. The camera button opens a camera activity whose class name
 * comes from a string resource and then closes the gallery.
 */
package brimebex.future.photo.editor.mirrorphoto.photolib;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import brimebex.future.photo.editor.R;
import brimebex.future.photo.editor.mirrorphoto.corephoto.support.AppUtils;

public class GalleryActivity extends brimebex.future.photo.editor.mirrorphoto.corephoto.GalleryActivity {
    private static final String TAG = "GalleryActivity";


    @Override
    protected void goPhotoActivity(int pos, boolean isFromPhotoEditor) {

        // PhotoActivity reads the position from INTENT_POSITION and the after-edit flag from
        // INTENT_IS_AFTER_EDIT.
        Intent intent = new Intent(this, PhotoActivity.class);

        intent.putExtra("INTENT_POSITION", pos);
        intent.putExtra("INTENT_IS_AFTER_EDIT", isFromPhotoEditor);
        startActivity(intent);
    }

    public void onBtnClick(View v) {
        if (v.getId() == R.id.btn_gallery_camera) {
            // The class is named by a resource, not a class literal. The full name is the app's
            // package name, a dot, then the resource value. Example: package a.b and resource Cam
            // give a.b.Cam.
            String className = getString(R.string.camera_class);
            String pkgName = AppUtils.getPackageInfo(this).packageName;

            Intent mainIntent = new Intent();
            mainIntent.setComponent(new ComponentName(pkgName, pkgName + "." + className));

            startActivity(mainIntent);
            // The gallery is finished, so pressing back in the camera does not return here.
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
