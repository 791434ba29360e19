/*
 * Editor screen that differs from the base editor only in creating a PhotoBlenderBaseHelper.
 */
package live.filter.selfie.camera.mirrorphoto.corephoto;

import live.filter.selfie.camera.mirrorphoto.corephoto.helper.PhotoBlenderBaseHelper;

public class PhotoBlenderBaseActivity extends PhotoEditorBaseActivity {
    @Override
    protected void createHelper() {
        helper = new PhotoBlenderBaseHelper(this);
    }
}
