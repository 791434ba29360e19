/*
 * Collage screen subclass that installs the collage helper and leaves its ad hook empty. It also
 * sends multi-photo picking to this package's picker.
 */
package live.filter.selfie.camera.mirrorphoto.photolib;

import android.content.Intent;

import live.filter.selfie.camera.mirrorphoto.photolib.helper.collage.PhotoCollageBaseHelper;

public class PhotoCollageBaseActivity extends live.filter.selfie.camera.mirrorphoto.corephoto.PhotoCollageBaseActivity {

    protected void initAdv() {}

    @Override
    protected void createHelper() {
        helper = new PhotoCollageBaseHelper(this);
    }

    @Override
    protected void pickMultiplePhotos(int maxNum) {
        // The picker is opened in its mode with an OK button and is capped at maxNum selections.
        // Its result returns under request code 2002.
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
