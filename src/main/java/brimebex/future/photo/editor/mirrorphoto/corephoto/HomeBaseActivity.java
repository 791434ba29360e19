/*
 * Home screen that routes button taps to camera, picker, collage, template and editor screens, and
 * turns their results into editor launches. curEditorType decides which editor a single picked or
 * shared photo opens in. It is set before goPickPhoto and saved across recreation, so
 * onActivityResult still knows the choice when the picker returns. Each editor launch passes the
 * source File or Files under "INTENT_FILES", plus a new timestamp-named .jpg in the root folder
 * under "INTENT_FILE" as the output. onCreate also accepts an ACTION_SEND image share and opens it
 * in the default editor.
 */
package brimebex.future.photo.editor.mirrorphoto.corephoto;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import brimebex.future.photo.editor.R;
import brimebex.future.photo.editor.effect.utils.Utils;
import brimebex.future.photo.editor.mirrorphoto.corephoto.support.AppUtils;
import brimebex.future.photo.editor.mirrorphoto.corephoto.support.FileUtils;
import brimebex.future.photo.editor.mirrorphoto.corephoto.support.HomeUtils;
import brimebex.future.photo.editor.mirrorphoto.photolib.CameraBaseActivity;
import brimebex.future.photo.editor.mirrorphoto.photolib.CameraBlenderActivity;
import brimebex.future.photo.editor.mirrorphoto.photolib.CameraCollageActivity;
import brimebex.future.photo.editor.mirrorphoto.photolib.CameraShapeActivity;
import brimebex.future.photo.editor.mirrorphoto.photolib.MultiPhotoPickerActivity;
import brimebex.future.photo.editor.mirrorphoto.photolib.Photo2ContainerActivity;
import brimebex.future.photo.editor.mirrorphoto.photolib.PhotoCollageBaseActivity;
import brimebex.future.photo.editor.mirrorphoto.photolib.PhotoEditorBaseActivity;
import brimebex.future.photo.editor.mirrorphoto.photolib.PhotoShapeBaseActivity;
import brimebex.future.photo.editor.mirrorphoto.photolib.TemplateActivity;

import java.io.File;

public class HomeBaseActivity extends AppCompatActivity {
    protected static final String TAG = "HomeBaseActivity";
    /**
     * Request codes are matched in onActivityResult, which also handles the literal 104 the same
     * way as the collage code.
     */
    protected static final int CAMERA_PIC_REQUEST = 101;
    protected static final int GALLERY_PIC_REQUEST = 102;
    protected static final int GALLERY_PIC_MULTIPLE_REQUEST_FOR_COLLAGE = 103;

    /**
     * These share the numbers 101 and 102 with the request codes, but they are only ever compared
     * with curEditorType, never with a requestCode.
     */
    protected static final int EDITOR_TYPE_DEFAULT = 101;
    protected static final int EDITOR_TYPE_SHAPE = 102;

    /**
     * Set in onBtnClick before a pick, and read in goEditorActivity(File) when the result arrives.
     * It is saved in onSaveInstanceState because the activity can be recreated while the picker is
     * in front.
     */
    protected int curEditorType = EDITOR_TYPE_DEFAULT;
    private PopupMenu popupMenu;

    protected boolean doubleBackToExitPressedOnce;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        AppUtils.init(this);

        if(savedInstanceState != null) {
            curEditorType = savedInstanceState.getInt("curEditorType", EDITOR_TYPE_DEFAULT);
        }

        Intent intent = getIntent();
        // Only ACTION_SEND with a MIME type containing "image/" is handled. getData is tried
        // first; on API 16 and above, the first ClipData item is the fallback. A Uri that
        // FileUtils.getPath cannot resolve leaves f null, and nothing opens.
        if (intent != null && intent.getAction() != null && Intent.ACTION_SEND.equals(intent.getAction()) && intent.getType() != null && intent.getType().indexOf("image/") != -1) {
            File f = null;
            Uri imageUri = intent.getData();
            if (imageUri != null) {
                String path = FileUtils.getPath(this, imageUri);
                if (path != null) {
                    f = new File(path);
                }
            }

            if(f == null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                if(intent.getClipData() != null) {
                    String path = FileUtils.getPath(this, intent.getClipData().getItemAt(0).getUri());
                    if (path != null) {
                        f = new File(path);
                    }
                }
            }

            if (f != null) {
                // Share action to photo editor
                curEditorType = EDITOR_TYPE_DEFAULT;
                goEditorActivity(f);
            }
        }
        initAdv();

        // The popup is anchored to the gift button and shown from onBtnClick; the chosen item id
        // is handed to HomeUtils.goPopupItem.
        popupMenu = new PopupMenu(this, findViewById(R.id.bt_home_gift));
        popupMenu.inflate(R.menu.activity_main_popup);
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                HomeUtils.goPopupItem(HomeBaseActivity.this, item.getItemId());
                return true;
            }
        });

        new SychronizeAppList().execute();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putInt("curEditorType", curEditorType);
    }

    protected void initAdv() {}

    protected void goLocalGallery() {}

    protected void goTemplates() {
        Intent intent = new Intent(this, TemplateActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results return early, so closing a picker or camera without a choice changes
        // nothing.
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case CAMERA_PIC_REQUEST: {
                // Camera screens started for a result return the captured File under
                // "INTENT_FILE". goShapeCamera uses plain startActivity, so it never reaches this
                // branch.
                goEditorActivity((File)data.getExtras().getSerializable("INTENT_FILE"));
                break;
            }
            case GALLERY_PIC_REQUEST: {
                File file = null;
                Uri uri = data.getData();
                // A null Uri shows a toast, and an unresolvable path leaves file null;
                // goEditorActivity(null) then returns without launching anything.
                if (uri != null) {
                    String path =  FileUtils.getPath(this, uri);
                    if (path != null) {
                        file  = new File(path);
                    }
                } else {
                    AppUtils.showToast(this, "Error: Uri is empty, Please email us to fix it");
                }

                goEditorActivity(file);
                break;
            }
            case GALLERY_PIC_MULTIPLE_REQUEST_FOR_COLLAGE: {
                // The picker returns paths as a String array under "INTENT_PATHS"; both 103 and
                // 104 open the same collage class.
                goCollageEditor(data.getStringArrayExtra("INTENT_PATHS"), PhotoCollageBaseActivity.class);
                break;
            }
            case 104: {
                goCollageEditor(data.getStringArrayExtra("INTENT_PATHS"), PhotoCollageBaseActivity.class);
                break;
            }
            default:
                break;
        }
    }

    protected void goCamera() {
        Intent intent = new Intent(this, CameraBaseActivity.class);
        startActivityForResult(intent, CAMERA_PIC_REQUEST);
    }

    protected void goShapeCamera() {
        Intent intent = new Intent(this, CameraShapeActivity.class);
        startActivity(intent);
    }

    protected void goBlenderCamera() {
        Intent intent = new Intent(this, CameraBlenderActivity.class);
        startActivityForResult(intent, CAMERA_PIC_REQUEST);
    }

    protected void goCollageCamera() {
        Intent intent = new Intent(this, CameraCollageActivity.class);
        startActivityForResult(intent, CAMERA_PIC_REQUEST);
    }

    public void goPickPhoto() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent,
                "Select Photo"), GALLERY_PIC_REQUEST);
    }

    protected void goEditorActivity(File file) {
        // The null guard covers the failed-resolution cases from onActivityResult and onCreate.
        if(file == null) {
            return;
        }

        Class cls = null;
        // Maps the remembered type to an editor class: EDITOR_TYPE_DEFAULT gives
        // PhotoEditorBaseActivity, and EDITOR_TYPE_SHAPE gives PhotoShapeBaseActivity.
        switch(curEditorType) {
            case EDITOR_TYPE_DEFAULT:
                cls = PhotoEditorBaseActivity.class;
                break;
            case EDITOR_TYPE_SHAPE:
                cls = PhotoShapeBaseActivity.class;
                break;
            default:
                break;
        }

        goEditorActivity(file, cls);
    }

    protected void goEditorActivity(File file, Class cls) {
        Intent intent = new Intent(HomeBaseActivity.this, cls);
        // The output name is AppUtils.getTimeStamp() plus ".jpg" in the root folder. The source
        // goes in as a one-element array, the same shape goCollageEditor sends, so editors read a
        // File array either way.
        File fileOut = new File(AppUtils.getInstantce().getRootFolder(), AppUtils.getTimeStamp() + ".jpg");
        intent.putExtra("INTENT_FILES", new File[] {file});
        intent.putExtra("INTENT_FILE", fileOut);
        startActivity(intent);
    }

    /**
     * Builds exactly the same extras as goEditorActivity(File, Class); only the caller's choice of
     * cls differs.
     */
    protected void goBlenderActivity(File file, Class cls) {
        Intent intent = new Intent(HomeBaseActivity.this, cls);
        File fileOut = new File(AppUtils.getInstantce().getRootFolder(), AppUtils.getTimeStamp() + ".jpg");
        intent.putExtra("INTENT_FILES", new File[] {file});
        intent.putExtra("INTENT_FILE", fileOut);
        startActivity(intent);
    }

    protected void goBlenderEditor() {
        Intent intent = new Intent(this, Photo2ContainerActivity.class);
        startActivity(intent);
    }

    protected void goCollageEditor(String[] pathes, Class cls) {
        // A null or empty array launches nothing. For example, {"/a.jpg", "/b.jpg"} becomes two
        // Files in the same order, next to one new output file.
        if(pathes != null && pathes.length > 0) {
            Intent intent = new Intent(this, cls);
            File[] files = new File[pathes.length];
            for(int i=0; i<files.length; i++) {
                files[i] = new File(pathes[i]);
            }
            File fileOut = new File(AppUtils.getInstantce().getRootFolder(), AppUtils.getTimeStamp() + ".jpg");
            intent.putExtra("INTENT_FILE", fileOut);
            intent.putExtra("INTENT_FILES", files);
            startActivity(intent);
        }
    }

    protected void pickMultiplePhotos(int requestCode, Class cls) {
        Intent intent = new Intent(this, cls);
        // Only the collage request code adds a minimum of 1 and the "ACTION_MULTIPLE_PICK" action;
        // any other code opens the picker with neither.
        if(requestCode == GALLERY_PIC_MULTIPLE_REQUEST_FOR_COLLAGE) {
            intent.putExtra("INTENT_MULTIPLE_PICK_MIN_NUM", 1);
            intent.setAction("ACTION_MULTIPLE_PICK");
        }
        startActivityForResult(intent, requestCode);
    }

    /**
     * Dispatches on the tapped view's id. The gallery and shape-editor buttons both call
     * goPickPhoto and differ only in the curEditorType set first. Grid collage and free collage
     * take the identical picker path.
     */
    public void onBtnClick(View view) {
        int id = view.getId();
        if(id == R.id.btn_camera) {
            goCamera();
        }

        else if(id == R.id.btn_shape_camera) {
            goShapeCamera();
            Utils.trackEvent("ChooserActivity", "Shape_Camera");
        } else if(id == R.id.btn_blender_camera) {
            goBlenderCamera();
            Utils.trackEvent("ChooserActivity", "Blender_Camera");
        } else if(id == R.id.btn_collage_camera) {
            goCollageCamera();
        }

        else if(id == R.id.btn_gallery) {
            // The type must be set before the picker starts, because onActivityResult reads it
            // only when the picked photo comes back.
            curEditorType = EDITOR_TYPE_DEFAULT;
            goPickPhoto();
        }

        else if(id == R.id.btn_shape_editor) {
            curEditorType = EDITOR_TYPE_SHAPE;
            Utils.trackEvent("ChooserActivity", "Shape_Editor");
            goPickPhoto();
        } else if(id == R.id.btn_blender_editor) {
            goBlenderEditor();
            Utils.trackEvent("ChooserActivity", "Blender_Editor");
        }

        else if(id == R.id.btn_local_gallery) {
            goLocalGallery();
        }

        else if(id == R.id.btn_grid_collage) {
            pickMultiplePhotos(GALLERY_PIC_MULTIPLE_REQUEST_FOR_COLLAGE, MultiPhotoPickerActivity.class);
        }

        else if(id == R.id.btn_free_collage_ok) {
            pickMultiplePhotos(GALLERY_PIC_MULTIPLE_REQUEST_FOR_COLLAGE, MultiPhotoPickerActivity.class);
        }

        else if(id == R.id.btn_template) {
            goTemplates();
        }

        else if(id == R.id.btn_rate) {
            HomeUtils.goRate(this);
        } else if(id == R.id.btn_contact) {
            HomeUtils.goFeedback(this);
        } else if(id == R.id.btn_share) {
            HomeUtils.goShare(this);
        } else if(id == R.id.bt_home_gift) {
            popupMenu.show();
        }
    }

    class SychronizeAppList extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            return null;
        }
    }
}
