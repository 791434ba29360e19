/*
 * Free-form collage subclass that installs PhotoCollageFBaseHelper in the inherited `helper`
 * field. Its ad hook is empty.
 */
package live.filter.selfie.camera.mirrorphoto.photolib;

import live.filter.selfie.camera.mirrorphoto.photolib.helper.collage.PhotoCollageFBaseHelper;

public class PhotoCollageFBaseActivity extends live.filter.selfie.camera.mirrorphoto.corephoto.PhotoCollageFBaseActivity {

    protected void initAdv() {

    }

    @Override
    protected void createHelper() {
        // The helper is bound to this activity.
        helper = new PhotoCollageFBaseHelper(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
