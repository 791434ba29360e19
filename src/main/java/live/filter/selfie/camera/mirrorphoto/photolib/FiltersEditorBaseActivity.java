/*
 * Filter editor screen that installs FiltersEditorHelper in the shared editor. Its empty initAdv
 * means no ads are started.
 */
package live.filter.selfie.camera.mirrorphoto.photolib;

import live.filter.selfie.camera.mirrorphoto.photolib.helper.FiltersEditorHelper;

public class FiltersEditorBaseActivity extends live.filter.selfie.camera.mirrorphoto.corephoto.FiltersEditorBaseActivity {

    @Override
    protected void createHelper() {
        helper = new FiltersEditorHelper(this);
    }

    protected void initAdv() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
