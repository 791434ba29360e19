package brimebex.future.photo.editor.mirrorphoto.corephoto;

import brimebex.future.photo.editor.mirrorphoto.corephoto.helper.PhotoBlenderBaseHelper;

/**
 * Blender editor that differs from the base editor only by installing PhotoBlenderBaseHelper.
 */
public class PhotoBlenderBaseActivity extends PhotoEditorBaseActivity {

    @Override
    protected void createHelper() {
        helper = new PhotoBlenderBaseHelper(this);
    }

}
