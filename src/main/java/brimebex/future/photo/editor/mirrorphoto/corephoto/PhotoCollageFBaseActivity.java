/*
 * Collage variant whose add button picks one photo with the base gallery picker. The base
 * onActivityResult then passes that photo to PhotoCollageFBaseHelper through changeOrAddImage.
 */
package brimebex.future.photo.editor.mirrorphoto.corephoto;

import android.os.Bundle;
import android.view.View;

import brimebex.future.photo.editor.R;
import brimebex.future.photo.editor.mirrorphoto.corephoto.helper.collage.PhotoCollageFBaseHelper;

public class PhotoCollageFBaseActivity extends PhotoEditorBaseActivity {

    @Override
    protected void createHelper() {
        helper = new PhotoCollageFBaseHelper(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Unlike the base layout's default, the add action is made visible here.
        findViewById(R.id.action_add).setVisibility(View.VISIBLE);

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.action_add) {
            pickPhoto();
        } else {
            super.onClick(v);
        }

    }

}
