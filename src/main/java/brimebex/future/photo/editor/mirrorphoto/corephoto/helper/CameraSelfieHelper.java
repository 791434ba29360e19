/*
 * Selfie camera helper with no behaviour of its own; all of it comes from CameraSelfieBaseHelper.
 */
package brimebex.future.photo.editor.mirrorphoto.corephoto.helper;

import brimebex.future.photo.editor.mirrorphoto.corephoto.CameraSelfieActivity;

/**
 * Helper of the selfie camera screen.
 */
public class CameraSelfieHelper extends CameraSelfieBaseHelper {
    public CameraSelfieHelper(CameraSelfieActivity activity) {
        super(activity);
    }
}
