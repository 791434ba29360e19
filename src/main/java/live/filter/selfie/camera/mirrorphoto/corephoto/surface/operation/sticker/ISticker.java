/*
 * Marks sticker operations as an operation kind, adding no members of its own.
 */
package live.filter.selfie.camera.mirrorphoto.corephoto.surface.operation.sticker;

import live.filter.selfie.camera.mirrorphoto.corephoto.surface.operation.IOperation;

public interface ISticker extends IOperation {}
