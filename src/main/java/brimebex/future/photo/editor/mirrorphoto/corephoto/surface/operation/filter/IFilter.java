/*
 * Filter operation type that adds a saturation setter and the asset folders for filter textures
 * and thumbnails.
 */
package brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.filter;

import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.IOperation;

public interface IFilter extends IOperation 
{
	public static final String TEXTURE_PATH="textures/filters/";
	public static final String THUMB_PATH="thumbs/filters/";
	
	public void setSatValue(float value);
}
