/*
 * Marker type for sticker operations; it adds nothing to IOperation.
 */
package brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.sticker;

import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.IOperation;

public interface ISticker extends IOperation {
}
