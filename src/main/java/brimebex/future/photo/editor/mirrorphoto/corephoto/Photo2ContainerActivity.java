/*
 * Holds the two chosen photos in files, which survives recreation through the saved state. With no
 * files yet, it starts the picker asking for exactly two. Tapping a photo sends it to
 * FiltersEditorBaseActivity with its own request code and cache output file, and a returned file
 * replaces that slot. Blend passes both files and a new output file to PhotoBlenderBaseActivity,
 * then finishes this screen. Every result path ends in showPhotos.
 */
package brimebex.future.photo.editor.mirrorphoto.corephoto;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import brimebex.future.photo.editor.R;
import brimebex.future.photo.editor.mirrorphoto.corephoto.support.AppUtils;

import java.io.File;

/**
 * Blender entry: picks two photos, shows them; a tap on one runs it through the filters editor
 * (its result replaces that photo), and Blend opens the blender editor on both.
 */
public class Photo2ContainerActivity extends Activity {
    protected static final int PICK_REQUEST = 1;
    /**
     * Request codes 2 and 3 belong to photos 0 and 1; subtracting PROC_REQUEST gets the index
     * back.
     */
    protected static final int PROC_REQUEST = 2; // + photo index

    /**
     * Null until the picker returns; index 0 is the first photo picked.
     */
    protected File[] files;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo2_container);
        AppUtils.init(this);
        // Restored before the null check so a recreated screen does not open the picker again.
        if (savedInstanceState != null) {
            files = (File[]) savedInstanceState.getSerializable("files");
        }
        if (files == null) {
            goPick2Photos(MultiPhotoPickerActivity.class);
        } else {
            showPhotos();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("files", files);
    }

    /**
     * Taking the class as a parameter lets a subclass pass another picker.
     */
    protected void goPick2Photos(Class picker) {
        Intent intent = new Intent(this, picker);
        intent.setAction("ACTION_MULTIPLE_PICK_WITH_OK_BTN");
        intent.putExtra("INTENT_MULTIPLE_PICK_MIN_NUM", 2);
        intent.putExtra("INTENT_MULTIPLE_PICK_MAX_NUM", 2);
        startActivityForResult(intent, PICK_REQUEST);
    }

    protected void goProcPhoto(int requestCode, File in, File out) {
        Intent intent = new Intent(this, FiltersEditorBaseActivity.class);
        intent.putExtra("INTENT_FILES", new File[]{in});
        intent.putExtra("INTENT_FILE", out);
        // The filter editor finishes when done, so its result returns here.
        intent.putExtra("INTENT_DONE_TO_FINISH", true);
        startActivityForResult(intent, requestCode);
    }

    protected void goBlenderEditor(Class editor) {
        Intent intent = new Intent(this, editor);
        intent.putExtra("INTENT_FILES", files);
        intent.putExtra("INTENT_FILE", new File(AppUtils.getInstantce().getRootFolder(), AppUtils.getTimeStamp() + ".jpg"));
        startActivity(intent);
        // Finishing means going back from the blender does not return to this screen.
        finish();
    }

    public void onBtnClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_blend) {
            goBlenderEditor(PhotoBlenderBaseActivity.class);
        } else {
            // Any id other than photo1_iv is treated as the second photo.
            int i = id == R.id.photo1_iv ? 0 : 1;
            // The output name is fixed per index in the external cache, so editing the same slot
            // again overwrites its earlier result.
            goProcPhoto(PROC_REQUEST + i, files[i], new File(getExternalCacheDir(), "photo2_" + i + ".jpg"));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == PICK_REQUEST) {
            if (resultCode != RESULT_OK) {
                // Cancelling the picker closes the screen, since there are no photos to show.
                finish();
                return;
            }
            String[] paths = data.getStringArrayExtra("INTENT_PATHS");
            // The picker's minimum of two means two paths are present.
            files = new File[]{new File(paths[0]), new File(paths[1])};
        } else if (resultCode == RESULT_OK) {
            // Covers both edit request codes. A cancelled edit keeps the previous file for that
            // slot.
            files[requestCode - PROC_REQUEST] = (File) data.getSerializableExtra("INTENT_FILE");
        }
        showPhotos();
    }

    private void showPhotos() {
        // no memory cache: a filtered photo is written again under the same name
        DisplayImageOptions options = new DisplayImageOptions.Builder().build();
        ImageLoader.getInstance().displayImage("file://" + files[0].getAbsolutePath(), (ImageView) findViewById(R.id.photo1_iv), options);
        ImageLoader.getInstance().displayImage("file://" + files[1].getAbsolutePath(), (ImageView) findViewById(R.id.photo2_iv), options);
    }
}
