/*
 * Editor screen that differs from the base editor only in creating a PhotoFiltersBaseHelper.
 */
package live.filter.selfie.camera.mirrorphoto.corephoto;

import live.filter.selfie.camera.mirrorphoto.corephoto.helper.collage.PhotoFiltersBaseHelper;

public class PhotoFiltersBaseActivity extends PhotoEditorBaseActivity {
    
    @Override
    protected void createHelper() {
        helper = new PhotoFiltersBaseHelper(this);
    }
}
