/*
 * Core collage variant that plugs in PhotoCollageFBaseHelper as its helper; its ad hook is empty
 * and onDestroy only defers to the parent.
 */
package brimebex.future.photo.editor.mirrorphoto.photolib;

import brimebex.future.photo.editor.mirrorphoto.photolib.helper.collage.PhotoCollageFBaseHelper;

public class PhotoCollageFBaseActivity
        extends brimebex.future.photo.editor.mirrorphoto.corephoto.PhotoCollageFBaseActivity {
    @Override
    protected void createHelper() {
        helper = new PhotoCollageFBaseHelper(this);
    }

    protected void initAdv() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
