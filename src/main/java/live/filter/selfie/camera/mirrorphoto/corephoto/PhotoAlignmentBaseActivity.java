/*
 * Alignment editor screen that installs an AlignmentBaseHelper, shows the change-photo action and
 * hides random.
 */
package live.filter.selfie.camera.mirrorphoto.corephoto;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import live.filter.selfie.camera.R;
import live.filter.selfie.camera.mirrorphoto.corephoto.helper.AlignmentBaseHelper;

public class PhotoAlignmentBaseActivity extends PhotoEditorBaseActivity {
    
    /**
     * An OK result for this request code closes this screen as well.
     */
    public static final int REQUEST_FURTURE_PROCESS = 99;

    @Override
    protected void createHelper() {
        helper = new AlignmentBaseHelper(this);
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than OK stop here without reaching the base class. OK results with other
        // codes, such as camera and gallery picks, fall through to it.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
            case REQUEST_FURTURE_PROCESS:
                finish();
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
            }
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.action_change).setVisibility(View.VISIBLE);
        findViewById(R.id.action_random).setVisibility(View.GONE);
    }
}
