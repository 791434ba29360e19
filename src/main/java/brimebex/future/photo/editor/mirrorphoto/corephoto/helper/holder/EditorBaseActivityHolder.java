/*
 * Abstract Activity base that gives each instance one public, initially empty, mutable list of
 * ShapeSticker objects.
 */
package brimebex.future.photo.editor.mirrorphoto.corephoto.helper.holder;

import android.app.Activity;

import brimebex.future.photo.editor.mirrorphoto.model.ShapeSticker;

import java.util.ArrayList;

public abstract class EditorBaseActivityHolder extends Activity{

	public ArrayList<ShapeSticker> shapeStickers = new ArrayList<ShapeSticker>();
	
}
