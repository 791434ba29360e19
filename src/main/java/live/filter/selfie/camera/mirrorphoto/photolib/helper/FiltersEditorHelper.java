/*
 * Plugs the core filters editor helper into the app package, passing the holder through to the
 * parent unchanged.
 */
package live.filter.selfie.camera.mirrorphoto.photolib.helper;

import live.filter.selfie.camera.mirrorphoto.corephoto.helper.holder.EditorBaseActivityHolder;

public class FiltersEditorHelper extends live.filter.selfie.camera.mirrorphoto.corephoto.helper.FiltersEditorHelper {

    public FiltersEditorHelper(EditorBaseActivityHolder holder) {
        super(holder);
    }

}
