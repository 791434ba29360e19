/*
 * Core collage screen using PhotoCollageBaseHelper, with photo picking routed to this package's
 * picker and an empty ad hook.
 */
package brimebex.future.photo.editor.mirrorphoto.photolib;

import android.content.Intent;

import brimebex.future.photo.editor.mirrorphoto.photolib.helper.collage.PhotoCollageBaseHelper;

public class PhotoCollageBaseActivity
        extends brimebex.future.photo.editor.mirrorphoto.corephoto.PhotoCollageBaseActivity {


    @Override
    protected void createHelper() {
        helper = new PhotoCollageBaseHelper(this);
    }

    /**
     * Opens MultiPhotoPickerActivity in its OK-button mode, capping the selection at num; the
     * chosen photos come back under GALLERY_PIC_MULTIPLE_REQUEST.
     */
    @Override
    protected void pickMultiplePhotos(int num) {
        Intent intent = new Intent(this, MultiPhotoPickerActivity.class);
        intent.setAction("ACTION_MULTIPLE_PICK_WITH_OK_BTN");
        intent.putExtra("INTENT_MULTIPLE_PICK_MAX_NUM", num);
        startActivityForResult(intent, GALLERY_PIC_MULTIPLE_REQUEST);
    }


    protected void initAdv() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
