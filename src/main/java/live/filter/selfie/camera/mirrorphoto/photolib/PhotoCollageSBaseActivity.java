/*
 * Collage subclass used for curved layouts. It installs PhotoCollageSBaseHelper and has an empty
 * ad hook. It picks photos the same way as PhotoCollageBaseActivity.
 */
package live.filter.selfie.camera.mirrorphoto.photolib;

import android.content.Intent;

import live.filter.selfie.camera.mirrorphoto.photolib.helper.collage.PhotoCollageSBaseHelper;

public class PhotoCollageSBaseActivity extends live.filter.selfie.camera.mirrorphoto.corephoto.PhotoCollageSBaseActivity {

    protected void initAdv() {

    }

    @Override
    protected void createHelper() {
        helper = new PhotoCollageSBaseHelper(this);
    }

    @Override
    protected void pickMultiplePhotos(int maxNum) {
        // Opens the picker with the OK-button action and maxNum as its limit. The result returns
        // under request code 2002, the same code the other collage activity uses.
        Intent pickIntent = new Intent(this, MultiPhotoPickerActivity.class);
        pickIntent.setAction("ACTION_MULTIPLE_PICK_WITH_OK_BTN");
        pickIntent.putExtra("INTENT_MULTIPLE_PICK_MAX_NUM", maxNum);
        startActivityForResult(pickIntent, 2002);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
