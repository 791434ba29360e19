/*
 * Collage screen for curved layouts: TemplateActivity routes any ICurve layout here, and it plugs
 * in PhotoCollageSBaseHelper. Photo picking repeats the plain collage screen's picker call, and
 * the ad hook is empty.
 */
package brimebex.future.photo.editor.mirrorphoto.photolib;

import android.content.Intent;

import brimebex.future.photo.editor.mirrorphoto.photolib.helper.collage.PhotoCollageSBaseHelper;

public class PhotoCollageSBaseActivity
        extends brimebex.future.photo.editor.mirrorphoto.corephoto.PhotoCollageSBaseActivity {


    /**
     * Sets the inherited helper field to the curved-collage helper tied to this activity.
     */
    @Override
    protected void createHelper() {
        helper = new PhotoCollageSBaseHelper(this);
    }

    /**
     * Same picker call as PhotoCollageBaseActivity: OK button, at most num photos, result under
     * GALLERY_PIC_MULTIPLE_REQUEST.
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
