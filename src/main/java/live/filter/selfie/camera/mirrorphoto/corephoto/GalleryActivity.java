/*
 * Shows the image files of one extension (".jpg" unless a subclass overrides getFileType) from the
 * app's root folder as a grid of thumbnails. Tapping a cell opens PhotoActivity at that position
 * and closes the gallery. A launch carrying an INTENT_FILE extra skips the grid and opens that
 * file's position at once, flagged as after-edit. The options menu offers a slideshow action that
 * sends the folder path to an external app, and shows a download dialog if that launch throws.
 * onResume rereads the folder and redraws the grid when the count changes or the static
 * shouldRefresh flag is set.
 */
package live.filter.selfie.camera.mirrorphoto.corephoto;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;
import java.util.List;

import live.filter.selfie.camera.R;
import live.filter.selfie.camera.mirrorphoto.corephoto.support.AppUtils;
import live.filter.selfie.camera.mirrorphoto.corephoto.view.AppAlertDialog;
import live.filter.selfie.camera.mirrorphoto.photolib.PhotoActivity;

public class GalleryActivity extends Activity {

    /**
     * Lets other code force a grid redraw on the next onResume even when the file count is
     * unchanged; it is reset to false once used.
     */
    public static boolean shouldRefresh = false;

    protected BaseAdapter gridAdapter;
    /**
     * Raw list whose elements the adapter casts to File; an element's index is the position sent
     * to PhotoActivity.
     */
    protected List files;

    /**
     * RGB_565 stores 2 bytes per pixel instead of 4 for ARGB_8888, which halves thumbnail memory.
     */
    protected DisplayImageOptions options;
    protected GridView photoGv;

    /**
     * Empty hook for subclasses, called as the last step of onCreate.
     */
    protected void initAdv() {}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);

        AppUtils.init(this);

        if (getActionBar() != null) {
            getActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // The same readFiles call is repeated in onResume, so both must use the same folder and
        // getFileType value.
        files = AppUtils.readFiles(AppUtils.getInstantce().getRootFolder(), getFileType());
        options = new DisplayImageOptions.Builder()
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        // display files as grid
        photoGv = (GridView) findViewById(R.id.photo_gv);
        gridAdapter = getBaseAdapter();
        photoGv.setAdapter(gridAdapter);
        photoGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The grid position equals the index in files, because the adapter reads
                // files.get(i) for cell i.
                goPhotoActivity(i, false);
                // Finishing after starting the viewer removes the gallery from the back stack.
                finish();
            }
        });
        if (getIntent().getExtras() != null) {
            // indexOf depends on File.equals, which compares paths, so the extra must use the same
            // path form as the files read from the folder.
            File file = (File)getIntent().getExtras().getSerializable("INTENT_FILE");
            if (file != null) {
                goPhotoActivity(files.indexOf(file), true);
                finish();
            }
        }

        initAdv();
    }

    /**
     * Subclasses return another extension to list other files; onCreate and onResume both use it.
     */
    protected String getFileType() {
        return ".jpg";
    }

    protected BaseAdapter getBaseAdapter() {
        return new BaseAdapter() {
            @Override
            public int getCount() {
                // A null list gives zero cells instead of an exception.
                return files == null ? 0 : files.size();
            }

            @Override
            public Object getItem(int i) {
                // Returns null because getView reads files directly.
                return null;
            }

            @Override
            public long getItemId(int i) {
                return i;
            }

            @Override
            public View getView(int i, View view, ViewGroup viewGroup) {
                // Inflates item_photo only when no recycled view is passed in; a recycled view is
                // rebound to the new position's file.
                if (view == null) {
                    LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    view = mInflater.inflate(R.layout.item_photo, null);
                }
                File file = (File) files.get(i);

                ImageView photo_iv = (ImageView) view.findViewById(R.id.photo_iv);
                // display thumbnail photo
                ImageLoader.getInstance().displayImage("file://" + file.getAbsolutePath(), photo_iv, options);

                return view;
            }
        };
    }

    /**
     * isAfterEdit is true only for the INTENT_FILE launch in onCreate and false for grid taps.
     */
    protected void goPhotoActivity(int i, boolean isAfterEdit) {
        Intent intent = new Intent(GalleryActivity.this, PhotoActivity.class);
        intent.putExtra("INTENT_POSITION", i);
        intent.putExtra("INTENT_IS_AFTER_EDIT", isAfterEdit);
        startActivity(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The slideshow menu is inflated only when there is at least one file.
        if (files != null && files.size() > 0) {
            getMenuInflater().inflate(R.menu.activity_gallery, menu);
        }

        return true;
    }

    private void goPhotoSlideshow() {
        try {
            // Any exception from the launch, such as no app handling the custom action, falls back
            // to the download dialog.
            openPhotoSlideshowApp();
        } catch (Exception e) {
            openDialogToAppDownload();
        }
    }

    private void openPhotoSlideshowApp() throws Exception {
        Intent i = new Intent("com.videolib.action.SEND");
        i.setType("text/plain");

        Bundle bundle = new Bundle();
        // The folder path goes in a nested Bundle under INTENT_BUNDLE, not as a top-level extra.
        bundle.putString("INTENT_FILE", AppUtils.getInstantce().getRootFolder().getAbsolutePath());

        i.putExtra("INTENT_BUNDLE", bundle);
        startActivity(i);
    }

    private void goPhotoSlideshowApp() {}

    private void openDialogToAppDownload() {
        Message responseMessage = Message.obtain(new Handler() {
            @Override
            public void handleMessage(Message msg) {

                // Reads arg1 as a DialogInterface button constant; the negative button does
                // nothing and the positive one calls goPhotoSlideshowApp.
                switch (msg.arg1) {
                    case DialogInterface.BUTTON_NEGATIVE:
                        break;
                    case DialogInterface.BUTTON_POSITIVE:
                        goPhotoSlideshowApp();
                        break;
                }
            }
        });

        // Arguments are title, message, negative label (system Cancel) and positive label, in that
        // order.
        AppAlertDialog appAlertDialog = new AppAlertDialog(GalleryActivity.this,
                R.string.title_photo2video,
                R.string.str_download_slideshow,
                android.R.string.cancel,
                R.string.btn_download,
                responseMessage);
        appAlertDialog.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow closes the gallery; true is returned for every item.
        if (id == android.R.id.home) {
            finish();
        } else if (id == R.id.photo_slideshow_btn) {
            goPhotoSlideshow();
        }

        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // need reload files
        List tempFiles = AppUtils.readFiles(AppUtils.getInstantce().getRootFolder(), getFileType());
        // Only the size is compared, for example 5 files becoming 6 after a save replaces the
        // list. A null read keeps the old list, and a same-size change redraws only when
        // shouldRefresh is set.
        if (tempFiles != null && tempFiles.size() != files.size()) {
            files = tempFiles;
            gridAdapter.notifyDataSetChanged();
        } else if (shouldRefresh) {
            shouldRefresh = false;
            gridAdapter.notifyDataSetChanged();
        }
    }

}
