/*
 * Mirror operation contract: grid rows and columns, an index, a camera-mode switch, and folder
 * prefixes for mirror thumbnails and textures.
 */
package brimebex.future.photo.editor.mirrorphoto.mirrorphoto.surface.operation.mirror;

import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.IOperation;

public interface IMirror extends IOperation {

	public static final String THUMB_PATH = "thumbs/mirrors/";
	public static final String TEXTURE_PATH = "textures/mirrors/";;

	int getRows();
	int getCols();
	void setIndex(int i);
	void setIsCamera(boolean isCamera);
}
