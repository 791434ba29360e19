/*
 * Adjustment editor screen: it installs a PhotoAdjustBaseHelper, shows only the reset action among
 * the optional ones, and sends reset clicks to the helper.
 */
package live.filter.selfie.camera.mirrorphoto.corephoto;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import live.filter.selfie.camera.R;
import live.filter.selfie.camera.mirrorphoto.corephoto.helper.PhotoAdjustBaseHelper;

public class PhotoAdjustBaseActivity extends PhotoEditorBaseActivity {

    @Override
    protected void createHelper() {
        helper = new PhotoAdjustBaseHelper(this);
    }
    
    @Override
    public void onClick(View v) {
        try {
            final int id = v.getId();
            // The cast relies on createHelper having installed a PhotoAdjustBaseHelper. Other ids
            // go to the base handler, and any exception from either branch is caught and dropped.
            if (id == R.id.action_reset) {
                ((PhotoAdjustBaseHelper)helper).resetParams();
            } else {
                super.onClick(v);
            }
        } catch (Exception ex) {
            
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, which sets the layout these views come from.
        final LinearLayout llActionRandom = (LinearLayout) findViewById(R.id.action_random);
        final LinearLayout llActionReset  = (LinearLayout) findViewById(R.id.action_reset);
        final LinearLayout llActionChange = (LinearLayout) findViewById(R.id.action_change);
        
        llActionReset.setVisibility(View.VISIBLE);
        llActionChange.setVisibility(View.GONE);
        llActionRandom.setVisibility(View.GONE);
    }
}
