/*
 * Operation kind that also reports a width-to-height ratio, with thumbnails kept under one shared
 * asset folder.
 */
package brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.resolution;

import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.IOperation;

public interface IResolution extends IOperation {

    public static final String THUMB_PATH = "thumbs/resolutions/";

    public float getWHRatio();
}
