/*
 * Core editor screen bound to PhotoEditorBaseHelper, with its ad hook calling Utils.initAds with a
 * null second argument.
 */
package brimebex.future.photo.editor.mirrorphoto.photolib;

import brimebex.future.photo.editor.effect.utils.Utils;
import brimebex.future.photo.editor.mirrorphoto.photolib.helper.PhotoEditorBaseHelper;

public class PhotoEditorBaseActivity
        extends brimebex.future.photo.editor.mirrorphoto.corephoto.PhotoEditorBaseActivity {
    /**
     * Sets the inherited helper field to an instance tied to this activity.
     */
    @Override
    protected void createHelper() {
        helper = new PhotoEditorBaseHelper(this);
    }

    protected void initAdv() {
        Utils.initAds(this, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
