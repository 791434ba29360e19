/*
 * Camera-related accessors for an editor activity; as written, every getter returns null and
 * setCamera does nothing.
 */
package brimebex.future.photo.editor.mirrorphoto.corephoto.helper.holder;

import android.hardware.Camera;
import android.view.View;
import android.widget.SeekBar;

public class CameraBaseActivityHolder extends EditorBaseActivityHolder{
	
	public SeekBar getZoomSb(){
		return null;
	}
	
	public Camera getCamera(){
		return null;
	}
	
	public View getActionBarView(){
		return null;
	}
	
	public void setCamera(Camera mCamera){
		
	}
	
	
}
