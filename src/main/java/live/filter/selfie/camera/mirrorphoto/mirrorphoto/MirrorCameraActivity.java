/*
 * Mirror camera screen: createHelper installs a MirrorCameraHelper as the shared helper, and
 * onCreate, after the base setup, shows the camera_r1_btn button, which that helper answers by
 * opening the mirror grid.
 */
package live.filter.selfie.camera.mirrorphoto.mirrorphoto;

import android.os.Bundle;
import android.view.View;

import live.filter.selfie.camera.R;
import live.filter.selfie.camera.mirrorphoto.mirrorphoto.helper.MirrorCameraHelper;
import live.filter.selfie.camera.mirrorphoto.photolib.CameraBaseActivity;

public class MirrorCameraActivity extends CameraBaseActivity {

	@Override
	protected void createHelper() {
		helper = new MirrorCameraHelper(this);
	}

	@Override
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		findViewById(R.id.camera_r1_btn).setVisibility(View.VISIBLE);
	}
}
