/*
 * Camera screen for mirror effects: it gives the shared camera base activity a MirrorCameraHelper,
 * then, after base setup in onCreate, makes visible the button that opens the mirror grid.
 */
package brimebex.future.photo.editor.mirrorphoto.mirrorphoto;

import android.os.Bundle;
import android.view.View;

import brimebex.future.photo.editor.R;
import brimebex.future.photo.editor.mirrorphoto.mirrorphoto.helper.MirrorCameraHelper;
import brimebex.future.photo.editor.mirrorphoto.photolib.CameraBaseActivity;

public class MirrorCameraActivity extends CameraBaseActivity
{
	@Override
	protected void createHelper()
	{
		helper = new MirrorCameraHelper(this);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Shows the button that MirrorCameraHelper.onBtnClick answers with the mirror grid.
		findViewById(R.id.camera_r1_btn).setVisibility(View.VISIBLE);
	}
}
