/*
 * Shape editor screen that installs a PhotoShapeBaseHelper and makes both the change-photo and
 * random actions visible. The base class has already wired these to pick a new photo and to call
 * the helper's randomOperations.
 */
package live.filter.selfie.camera.mirrorphoto.corephoto;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import live.filter.selfie.camera.R;
import live.filter.selfie.camera.mirrorphoto.corephoto.helper.PhotoShapeBaseHelper;

public class PhotoShapeBaseActivity extends PhotoEditorBaseActivity {

    @Override
    protected void createHelper() {
        helper = new PhotoShapeBaseHelper(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final LinearLayout llActionChange = (LinearLayout) findViewById(R.id.action_change);
        final LinearLayout llActionRandom = (LinearLayout) findViewById(R.id.action_random);
        llActionChange.setVisibility(View.VISIBLE);
        llActionRandom.setVisibility(View.VISIBLE);
    }
}
