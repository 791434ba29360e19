/*
 * Collage editor that installs a PhotoCollageFBaseHelper and shows the add action. Add uses the
 * base class's single gallery picker, whose result reaches the helper through changeOrAddImage.
 */
package live.filter.selfie.camera.mirrorphoto.corephoto;

import android.os.Bundle;
import android.view.View;

import live.filter.selfie.camera.R;
import live.filter.selfie.camera.mirrorphoto.corephoto.helper.collage.PhotoCollageFBaseHelper;

public class PhotoCollageFBaseActivity extends PhotoEditorBaseActivity {

    @Override
    protected void createHelper() {
        helper = new PhotoCollageFBaseHelper(this);
    }
    
    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id == R.id.action_add) {
            pickPhoto();
        } else {
            super.onClick(v);
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.action_add).setVisibility(View.VISIBLE);
    }
}
