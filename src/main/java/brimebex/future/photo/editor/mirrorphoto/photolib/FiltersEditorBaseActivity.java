/*
 * Filters editor screen built on the core FiltersEditorBaseActivity. initAdv is empty, so no ads
 * are started, and createHelper attaches a FiltersEditorHelper.
 */
package brimebex.future.photo.editor.mirrorphoto.photolib;

import brimebex.future.photo.editor.mirrorphoto.photolib.helper.FiltersEditorHelper;

public class FiltersEditorBaseActivity extends brimebex.future.photo.editor.mirrorphoto.corephoto.FiltersEditorBaseActivity {


    @Override
    protected void initAdv() {
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void createHelper() {
        helper = new FiltersEditorHelper(this);
    }
}
