/*
 * Home screen base that sends each button press to a camera, editor, collage, template, rating,
 * feedback or share screen. Camera screens and photo pickers start for a result, and
 * onActivityResult turns the returned file or paths into an editor launch. curEditorType, set by
 * whichever gallery button was pressed and saved across recreation, picks the default or shape
 * editor. Editors receive their sources as INTENT_FILES and a new timestamp-named .jpg path in the
 * root folder as INTENT_FILE. onCreate also opens an image shared to the app through ACTION_SEND
 * in the default editor.
 */
package live.filter.selfie.camera.mirrorphoto.corephoto;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.PopupMenu;

import java.io.File;

import live.filter.selfie.camera.R;
import live.filter.selfie.camera.effect.utils.Utils;
import live.filter.selfie.camera.mirrorphoto.corephoto.support.AppUtils;
import live.filter.selfie.camera.mirrorphoto.corephoto.support.FileUtils;
import live.filter.selfie.camera.mirrorphoto.corephoto.support.HomeUtils;
import live.filter.selfie.camera.mirrorphoto.photolib.CameraBaseActivity;
import live.filter.selfie.camera.mirrorphoto.photolib.CameraBlenderActivity;
import live.filter.selfie.camera.mirrorphoto.photolib.CameraCollageActivity;
import live.filter.selfie.camera.mirrorphoto.photolib.CameraShapeActivity;
import live.filter.selfie.camera.mirrorphoto.photolib.MultiPhotoPickerActivity;
import live.filter.selfie.camera.mirrorphoto.photolib.Photo2ContainerActivity;
import live.filter.selfie.camera.mirrorphoto.photolib.PhotoCollageBaseActivity;
import live.filter.selfie.camera.mirrorphoto.photolib.PhotoEditorBaseActivity;
import live.filter.selfie.camera.mirrorphoto.photolib.PhotoShapeBaseActivity;
import live.filter.selfie.camera.mirrorphoto.photolib.TemplateActivity;

public class HomeBaseActivity extends AppCompatActivity {

    protected static final String TAG = "HomeBaseActivity";

    /**
     * Request codes compared in onActivityResult; code 104 is also handled there as a literal.
     */
    protected static final int CAMERA_PIC_REQUEST = 101;
    protected static final int GALLERY_PIC_REQUEST = 102;
    protected static final int GALLERY_PIC_MULTIPLE_REQUEST_FOR_COLLAGE = 103;


    /**
     * Only ever compared with curEditorType, so reusing the numbers 101 and 102 from the request
     * codes does not clash.
     */
    protected static final int EDITOR_TYPE_DEFAULT = 101;
    protected static final int EDITOR_TYPE_SHAPE = 102;

    private PopupMenu popupMenu;
    /**
     * Set before the picker opens and read only when its result arrives. It is saved in
     * onSaveInstanceState because the activity may be recreated while the picker is showing.
     */
    protected int curEditorType = EDITOR_TYPE_DEFAULT;
    protected boolean doubleBackToExitPressedOnce;

    /**
     * Started for a result, so the captured file comes back under CAMERA_PIC_REQUEST and goes to
     * the editor chosen by curEditorType.
     */
    protected void goCamera() {

        Intent i = new Intent(HomeBaseActivity.this, CameraBaseActivity.class);
        startActivityForResult(i, CAMERA_PIC_REQUEST);

    }



    /**
     * Started without a result, so nothing from the shape camera returns here.
     */
    protected void goShapeCamera() {
        Intent i = new Intent(HomeBaseActivity.this, CameraShapeActivity.class);
        startActivity(i);
    }


    protected void goBlenderCamera() {

        Intent i = new Intent(HomeBaseActivity.this, CameraBlenderActivity.class);
        startActivityForResult(i, CAMERA_PIC_REQUEST);

    }

    protected void goBlenderEditor() {

        Intent i = new Intent(HomeBaseActivity.this, Photo2ContainerActivity.class);
        startActivity(i);

    }

    protected void goCollageCamera() {

        Intent i = new Intent(HomeBaseActivity.this, CameraCollageActivity.class);
        startActivityForResult(i, CAMERA_PIC_REQUEST);

    }

    protected void goLocalGallery() {}

    public void goPickPhoto() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select Photo"), GALLERY_PIC_REQUEST);
    }

    protected void pickMultiplePhotos(int requestCode, Class pickerActivity) {
        Intent i = new Intent(HomeBaseActivity.this, pickerActivity);
        // limit number of pics
        if (requestCode == GALLERY_PIC_MULTIPLE_REQUEST_FOR_COLLAGE) { // collage editor
            i.putExtra("INTENT_MULTIPLE_PICK_MIN_NUM", 1);
            i.setAction("ACTION_MULTIPLE_PICK");
        }
        startActivityForResult(i, requestCode);
    }

    protected void goCollageEditor(String[] selPaths, Class editorActivity) {
        // A null or empty selection launches nothing.
        if (selPaths != null && selPaths.length > 0) {
            Intent intent = new Intent(HomeBaseActivity.this, editorActivity);
            File[] files = new File[selPaths.length];
            for (int i = 0; i < files.length; i++) {
                files[i] = new File(selPaths[i]);
            }
            // Builds only a File path from the current timestamp; nothing is created on disk here.
            File srcFile = new File(AppUtils.getInstantce().getRootFolder(), AppUtils.getTimeStamp() + ".jpg");

            intent.putExtra("INTENT_FILE", srcFile);
            intent.putExtra("INTENT_FILES", files);
            startActivity(intent);
        }
    }

    protected void goTemplates() {
        Intent i = new Intent(HomeBaseActivity.this, TemplateActivity.class);
        startActivity(i);
    }

    protected void goEditorActivity(File srcFile) {
        // A null file, such as an unresolved gallery Uri, launches nothing.
        if (srcFile != null) {
            Class srcActivity = null;
            switch (curEditorType) {
                case EDITOR_TYPE_DEFAULT:
                    srcActivity = PhotoEditorBaseActivity.class;
                    break;
                case EDITOR_TYPE_SHAPE:
                    srcActivity = PhotoShapeBaseActivity.class;
                    break;
            }
            goEditorActivity(srcFile, srcActivity);
        }
    }

    // go compatible blender activity
    protected void goBlenderActivity(File srcFile, Class blenderActivity) {
        // Uses the same extras as goEditorActivity: a one-element INTENT_FILES array and a new
        // timestamped INTENT_FILE.
        Intent intent = new Intent(HomeBaseActivity.this, blenderActivity);
        File destFile = new File(AppUtils.getInstantce().getRootFolder(), AppUtils.getTimeStamp() + ".jpg");
        intent.putExtra("INTENT_FILES", new File[] {srcFile});
        intent.putExtra("INTENT_FILE", destFile);
        startActivity(intent);
    }

    protected void goEditorActivity(File srcFile, Class editorActivity) {
        Intent intent = new Intent(HomeBaseActivity.this, editorActivity);
        File destFile = new File(AppUtils.getInstantce().getRootFolder(), AppUtils.getTimeStamp() + ".jpg");
        // A one-element array lets editors read single and multiple sources through the same
        // INTENT_FILES key.
        intent.putExtra("INTENT_FILES", new File[] {srcFile});
        intent.putExtra("INTENT_FILE", destFile);
        startActivity(intent);
    }

    protected void initAdv() {}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Cancelled or failed results are ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case CAMERA_PIC_REQUEST:
                    // The camera screens return the captured file as a serializable INTENT_FILE
                    // extra.
                    goEditorActivity((File)data.getExtras().getSerializable("INTENT_FILE"));
                    break;
                case GALLERY_PIC_REQUEST:
                    File file = null;
                    Uri uri = data.getData();
                    if (uri != null) {
                        // FileUtils.getPath turns the content Uri into a file path; a null path
                        // leaves file null, so goEditorActivity launches nothing.
                        String path = FileUtils.getPath(HomeBaseActivity.this, uri);
                        if (path != null) {
                            file = new File(path);
                        }
                    } else {
                        AppUtils.showToast(HomeBaseActivity.this, "Error: Uri is empty, Please email us to fix it");
                    }

                    goEditorActivity(file);
                    break;
                case GALLERY_PIC_MULTIPLE_REQUEST_FOR_COLLAGE:
                    goCollageEditor(data.getStringArrayExtra("INTENT_PATHS"), PhotoCollageBaseActivity.class);
                    break;
                // Result code 104 is routed to the collage editor in the same way as code 103.
                case 104:
                    goCollageEditor(data.getStringArrayExtra("INTENT_PATHS"), PhotoCollageBaseActivity.class);

                    break;
            }
        }

    }

    /**
     * Dispatches on the clicked view's id. Gallery buttons set curEditorType first, because the
     * editor is chosen only later, when the picker result arrives.
     */
    public void onBtnClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_camera) {
            goCamera();
        } else if (id == R.id.btn_shape_camera) {
            goShapeCamera();

            Utils.trackEvent("ChooserActivity", "Shape_Camera");
        }else if (id == R.id.btn_blender_camera) {
            goBlenderCamera();
            Utils.trackEvent("ChooserActivity", "Blender_Camera");
        }else if (id == R.id.btn_collage_camera) {
            goCollageCamera();

        }else if (id == R.id.btn_gallery) {
            // The plain gallery button always resets the type, so a shape choice made earlier does
            // not carry over.
            curEditorType = EDITOR_TYPE_DEFAULT;
            goPickPhoto();
        } else if (id == R.id.btn_shape_editor) {
            curEditorType = EDITOR_TYPE_SHAPE;
            Utils.trackEvent("ChooserActivity", "Shape_Editor");
            goPickPhoto();
        }else if (id == R.id.btn_blender_editor) {
            goBlenderEditor();
            Utils.trackEvent("ChooserActivity", "Blender_Editor");
        }else if (id == R.id.btn_grid_collage) {
            pickMultiplePhotos(GALLERY_PIC_MULTIPLE_REQUEST_FOR_COLLAGE, MultiPhotoPickerActivity.class);


        } else if (id == R.id.btn_free_collage_ok) {
            pickMultiplePhotos(GALLERY_PIC_MULTIPLE_REQUEST_FOR_COLLAGE, MultiPhotoPickerActivity.class);

        }else if (id == R.id.btn_template) {
            goTemplates();
        }else if (id == R.id.btn_local_gallery) {
            goLocalGallery();

        } else if (id == R.id.btn_rate) {
            HomeUtils.goRate(HomeBaseActivity.this);
        } else if (id == R.id.btn_contact) {
            HomeUtils.goFeedback(HomeBaseActivity.this);
        } else if (id == R.id.btn_share) {
            HomeUtils.goShare(HomeBaseActivity.this);

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppUtils.init(this);

        if (savedInstanceState != null) {
            // Restores the editor type chosen before recreation, so a picker result that arrives
            // afterwards still opens the right editor.
            curEditorType = savedInstanceState.getInt("curEditorType", EDITOR_TYPE_DEFAULT);
        }

        Intent intent = getIntent();
        // Accepts only ACTION_SEND intents whose MIME type contains "image/", for example
        // "image/jpeg".
        if (intent != null && intent.getAction() != null && Intent.ACTION_SEND.equals(intent.getAction()) &&
                intent.getType() != null && intent.getType().indexOf("image/") != -1) {
            File file = null;

            Uri uri = intent.getData();
            if (uri != null) {
                String dataPath = FileUtils.getPath(this, uri);
                if (dataPath != null) {
                    file = new File(dataPath);
                }
            }

            // Clip data is tried only when getData gave no file; getClipData exists from Jelly
            // Bean on, and only its first item is used.
            if (file == null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN
                    && intent.getClipData() != null) {

                uri = intent.getClipData().getItemAt(0).getUri();

                String path = FileUtils.getPath(this, uri);
                if (path != null) {
                    file = new File(path);
                }
            }

            if (file != null) {
                // Shared images always open in the default editor, whatever type was restored.
                curEditorType = EDITOR_TYPE_DEFAULT;
                goEditorActivity(file);
            }
        }

        initAdv();

        // The popup is anchored to bt_home_gift and built after initAdv has run.
        popupMenu = new PopupMenu(HomeBaseActivity.this, findViewById(R.id.bt_home_gift));

        // Starts the background task; its doInBackground returns null without other work.
        new SychronizeAppList().execute();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("curEditorType", curEditorType);
    }

    class SychronizeAppList extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void[] params) {
            return null;
        }
    }
}
