/*
 * Filters editor that differs from the base editor only by installing PhotoFiltersBaseHelper.
 */
package brimebex.future.photo.editor.mirrorphoto.corephoto;

import brimebex.future.photo.editor.mirrorphoto.corephoto.helper.collage.PhotoFiltersBaseHelper;

public class PhotoFiltersBaseActivity extends PhotoEditorBaseActivity {
    @Override
    protected void createHelper() {
        helper = new PhotoFiltersBaseHelper(this);
    }
}
