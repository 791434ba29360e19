/*
 * Uses the core adjustment screen as is; its ad setup hook does nothing.
 */
package brimebex.future.photo.editor.mirrorphoto.photolib;

public class PhotoAdjustBaseActivity extends brimebex.future.photo.editor.mirrorphoto.corephoto.PhotoAdjustBaseActivity {
    protected void initAdv() { }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
