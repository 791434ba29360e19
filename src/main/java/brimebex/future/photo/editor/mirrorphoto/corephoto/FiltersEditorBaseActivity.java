/*
 * Photo editor screen that uses a FiltersEditorHelper and, after the inherited onCreate, hides the
 * change action and shows the random action.
 */
package brimebex.future.photo.editor.mirrorphoto.corephoto;

import android.os.Bundle;
import android.view.View;

import brimebex.future.photo.editor.R;
import brimebex.future.photo.editor.mirrorphoto.corephoto.helper.FiltersEditorHelper;

public class FiltersEditorBaseActivity extends PhotoEditorBaseActivity {

    @Override
    protected void createHelper() {
        helper = new FiltersEditorHelper(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.action_change).setVisibility(View.GONE);
        findViewById(R.id.action_random).setVisibility(View.VISIBLE);
    }
}
