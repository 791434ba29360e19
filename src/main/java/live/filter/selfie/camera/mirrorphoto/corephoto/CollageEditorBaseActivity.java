/*
 * Photo editor screen that uses a CollageEditorBaseHelper, hiding the change action and showing
 * the random action.
 */
package live.filter.selfie.camera.mirrorphoto.corephoto;

import android.os.Bundle;
import android.view.View;

import live.filter.selfie.camera.R;
import live.filter.selfie.camera.mirrorphoto.corephoto.helper.collage.CollageEditorBaseHelper;

public class CollageEditorBaseActivity extends PhotoEditorBaseActivity {

    @Override
    protected void createHelper() {
        helper = new CollageEditorBaseHelper(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Done after super.onCreate, which must already have set a layout containing action_change
        // and action_random.
        findViewById(R.id.action_change).setVisibility(View.GONE);
        findViewById(R.id.action_random).setVisibility(View.VISIBLE);
    }
}
