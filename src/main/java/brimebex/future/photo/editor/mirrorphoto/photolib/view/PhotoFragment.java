package brimebex.future.photo.editor.mirrorphoto.photolib.view;

import java.io.File;

/**
 * The same photo view as its parent; its factory returns this subclass through withFile.
 */
public class PhotoFragment extends brimebex.future.photo.editor.mirrorphoto.corephoto.view.PhotoFragment {

    public static PhotoFragment newInstance(File file) {
        return withFile(new PhotoFragment(), file);
    }
}
