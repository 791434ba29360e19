/*
 * Core alignment screen whose ad setup hook calls Utils.initAds with this activity and a null
 * second argument.
 */
package brimebex.future.photo.editor.mirrorphoto.photolib;

import brimebex.future.photo.editor.effect.utils.Utils;

public class PhotoAlignmentBaseActivity
        extends brimebex.future.photo.editor.mirrorphoto.corephoto.PhotoAlignmentBaseActivity {
    protected void initAdv() {
        Utils.initAds(this, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
