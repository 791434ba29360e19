/*
 * Shape editor that installs PhotoShapeBaseHelper and shows both the change and random actions.
 * The base onClick routes them to pickPhoto and to the helper's randomOperations.
 */
package brimebex.future.photo.editor.mirrorphoto.corephoto;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import brimebex.future.photo.editor.R;
import brimebex.future.photo.editor.mirrorphoto.corephoto.helper.PhotoShapeBaseHelper;

public class PhotoShapeBaseActivity extends PhotoEditorBaseActivity {

    @Override
    protected void createHelper() {
        helper = new PhotoShapeBaseHelper(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base setup has already inflated and wired these views, so only their visibility
        // changes here.
        super.onCreate(savedInstanceState);

        LinearLayout llActionChange = (LinearLayout) findViewById(R.id.action_change);
        LinearLayout llActionRandom = (LinearLayout) findViewById(R.id.action_random);

        llActionChange.setVisibility(View.VISIBLE);
        llActionRandom.setVisibility(View.VISIBLE);
    }
}
