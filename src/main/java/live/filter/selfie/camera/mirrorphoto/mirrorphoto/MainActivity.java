/*
 * Routes the home screen to the mirror screens: the camera action starts MirrorCameraActivity with
 * request code 101, and editor type 101 opens MirrorEditorActivity while other types use the
 * inherited routing.
 */
package live.filter.selfie.camera.mirrorphoto.mirrorphoto;

import android.content.Intent;

import java.io.File;

import live.filter.selfie.camera.mirrorphoto.corephoto.HomeBaseActivity;

public class MainActivity extends HomeBaseActivity {

	@Override
	protected void goCamera() {
		startActivityForResult(new Intent(this, MirrorCameraActivity.class), 101);
	}

	@Override
	protected void goEditorActivity(File selected) {
		switch (curEditorType) {
		case 101:
			goEditorActivity(selected, MirrorEditorActivity.class);
			break;
		default:
			super.goEditorActivity(selected);
			break;
		}
	}
}
