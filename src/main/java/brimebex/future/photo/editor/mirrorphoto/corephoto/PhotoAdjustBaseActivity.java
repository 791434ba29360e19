/*
 * Adjust editor built on the shared editor screen. It installs PhotoAdjustBaseHelper and, of the
 * optional actions, shows only reset.
 */
package brimebex.future.photo.editor.mirrorphoto.corephoto;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import brimebex.future.photo.editor.R;
import brimebex.future.photo.editor.mirrorphoto.corephoto.helper.PhotoAdjustBaseHelper;

public class PhotoAdjustBaseActivity extends PhotoEditorBaseActivity {
    @Override
    protected void createHelper() {
        helper = new PhotoAdjustBaseHelper(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base onCreate inflates the layout and wires the listeners first, so these lookups
        // find existing views.
        super.onCreate(savedInstanceState);

        LinearLayout llActionRandom = (LinearLayout) findViewById(R.id.action_random);
        LinearLayout llActionReset = (LinearLayout) findViewById(R.id.action_reset);
        LinearLayout llActionChange = (LinearLayout) findViewById(R.id.action_change);

        llActionReset.setVisibility(View.VISIBLE);
        llActionChange.setVisibility(View.GONE);
        llActionRandom.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        try {
            // Reset goes to the adjust helper, and every other id goes to the base handler. Any
            // exception from either path is swallowed.
            int id = v.getId();
            if (id == R.id.action_reset) {
                ((PhotoAdjustBaseHelper) helper).resetParams();
            } else
                super.onClick(v);
        } catch (Exception ex) {
        }
    }
}
