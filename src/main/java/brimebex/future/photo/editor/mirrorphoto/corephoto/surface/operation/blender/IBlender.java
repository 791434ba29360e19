/*
 * Operation with camera and half-effect switches; its THUMB_PATH hides IOperation's for
 * implementors.
 */
package brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.blender;

import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.IOperation;

public interface IBlender extends IOperation {
    String THUMB_PATH = "thumbs/blenders/";
    void setCamera(boolean camera);
    void setHalfEffect(boolean halfEffect);
}
