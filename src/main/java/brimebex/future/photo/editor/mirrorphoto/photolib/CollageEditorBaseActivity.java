/*
 * Collage editor screen built on the core CollageEditorBaseActivity. It starts ads through
 * Utils.initAds with a null second argument and attaches a CollageEditorBaseHelper built from this
 * activity.
 */
package brimebex.future.photo.editor.mirrorphoto.photolib;

import brimebex.future.photo.editor.effect.utils.Utils;
import brimebex.future.photo.editor.mirrorphoto.photolib.helper.collage.CollageEditorBaseHelper;

public class CollageEditorBaseActivity extends brimebex.future.photo.editor.mirrorphoto.corephoto.CollageEditorBaseActivity {

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void initAdv() {
        Utils.initAds(this, null);
    }

    @Override
    protected void createHelper() {
        helper = new CollageEditorBaseHelper(this);
    }
}
