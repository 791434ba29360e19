/*
 * Alignment editor that installs AlignmentBaseHelper, shows the change-photo action and hides
 * random. When a follow-up activity started with REQUEST_FURTURE_PROCESS returns RESULT_OK, this
 * screen closes.
 */
package brimebex.future.photo.editor.mirrorphoto.corephoto;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import brimebex.future.photo.editor.R;
import brimebex.future.photo.editor.mirrorphoto.corephoto.helper.AlignmentBaseHelper;

public class PhotoAlignmentBaseActivity extends PhotoEditorBaseActivity {
    /**
     * Request code whose RESULT_OK reply finishes this activity.
     */
    public static final int REQUEST_FURTURE_PROCESS = 99;

    @Override
    protected void createHelper() {
        helper = new AlignmentBaseHelper(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.action_change).setVisibility(View.VISIBLE);

        findViewById(R.id.action_random).setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are dropped here and never reach the base handler.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_FURTURE_PROCESS:
                    this.finish();
                    break;
                default:
                    super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

}
