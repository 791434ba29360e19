/*
 * Mirror photo editor screen: createHelper installs a MirrorEditorHelper as the shared helper, and
 * onCreate, after the base setup, makes the action_random and action_change rows visible.
 */
package live.filter.selfie.camera.mirrorphoto.mirrorphoto;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import live.filter.selfie.camera.R;
import live.filter.selfie.camera.mirrorphoto.mirrorphoto.helper.MirrorEditorHelper;
import live.filter.selfie.camera.mirrorphoto.photolib.PhotoEditorBaseActivity;

public class MirrorEditorActivity extends PhotoEditorBaseActivity {

	@Override
	protected void createHelper() {
		helper = new MirrorEditorHelper(this);
	}

	@Override
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both casts expect these ids to be LinearLayout views in the layout; any other view type
		// would throw ClassCastException here.
		LinearLayout llActionRandom = (LinearLayout)findViewById(R.id.action_random);
		LinearLayout llActionChange = (LinearLayout)findViewById(R.id.action_change);
		llActionRandom.setVisibility(View.VISIBLE);
		llActionChange.setVisibility(View.VISIBLE);
	}
}
