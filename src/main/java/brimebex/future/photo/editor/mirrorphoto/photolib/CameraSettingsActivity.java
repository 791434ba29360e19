/*
 * Camera settings screen whose only change to the core activity is starting ads through
 * Utils.initAds.
 */
package brimebex.future.photo.editor.mirrorphoto.photolib;

import brimebex.future.photo.editor.effect.utils.Utils;

public class CameraSettingsActivity extends brimebex.future.photo.editor.mirrorphoto.corephoto.CameraSettingsActivity {

    @Override
    protected void initAdv() {
        Utils.initAds(this, null);
    }

}
