/*
 * Home screen that shows a random background and, when the camera folder holds JPEGs, a pager of
 * those photos starting at a random page. Buttons lead to the camera, a system picker, the gallery
 * or a popup menu. A picked photo, or an image shared to the app, goes to the filter editor
 * through goEditorActivity. On first launch a background task writes the bundled backgrounds out
 * as JPEG files and then clears the first-start preference.
 */
package live.filter.selfie.camera.mirrorphoto.photolib;

import android.app.Activity;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import live.filter.selfie.camera.R;
import live.filter.selfie.camera.mirrorphoto.corephoto.support.AppUtils;
import live.filter.selfie.camera.mirrorphoto.corephoto.support.CfManager;
import live.filter.selfie.camera.mirrorphoto.corephoto.support.FileUtils;
import live.filter.selfie.camera.mirrorphoto.corephoto.support.HomeUtils;
import live.filter.selfie.camera.mirrorphoto.photolib.view.PhotoFragment;

public class Home2BaseActivity extends FragmentActivity implements PopupMenu.OnMenuItemClickListener {

    /**
     * Request code for the system picker; it is the only code onActivityResult handles.
     */
    private static final int ACTION_GALLERY_PIC_REQUEST = 101;
    public static final int ACTION_CAMERA_PIC_REQUEST = 103;

    private static final String CAMERA_FOLDER = "/DCIM/Camera/";
    /**
     * Preference key read with a default of true, so a missing value counts as a first start.
     */
    private static final String PREF_IS_FIRST_START = "PREF_IS_FIRST_START";

    private ViewPager vPager;
    private PhotoAdapter adapter;

    private PopupMenu popupMenu;

    /**
     * Raw list of File objects filled by searchPhotos in onCreate. PhotoAdapter reads it and casts
     * each element back to File.
     */
    protected List files;

    /**
     * Set by the first back press and cleared 2000 ms later; a second press inside that window
     * exits.
     */
    protected boolean doubleBackToExitPressedOnce;

    protected void goCamera() {
        Intent i = new Intent(this, CameraCollageSActivity.class);
        startActivity(i);
    }

    /**
     * A null file is ignored, which covers a failed pick or share. The editor gets a one-element
     * input array and an output JPEG in the root folder, named by a timestamp.
     */
    public void goEditorActivity(File imageFile) {
        if (imageFile != null) {
            Intent i = new Intent(this, PhotoFiltersBaseActivity.class);
            File[] paths = {imageFile};
            i.putExtra("INTENT_FILES", paths);
            i.putExtra("INTENT_FILE", new File(AppUtils.getInstantce().getRootFolder(),
                    AppUtils.getTimeStamp() + ".jpg"));
            startActivity(i);
        }
    }

    protected void goGallery() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // The chooser result returns to onActivityResult under ACTION_GALLERY_PIC_REQUEST.
        startActivityForResult(Intent.createChooser(intent, "Select Photo"), ACTION_GALLERY_PIC_REQUEST);
    }

    protected void goMore(Uri uri) {
        Intent i = new Intent(this, GalleryActivity.class);
        if (uri != null) {
            // Only the uri's path is kept, turned into a File; a null uri sends no file extra.
            i.putExtra("INTENT_FILE", new File(uri.getPath()));
        }
        startActivity(i);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are ignored.
        if (resultCode == Activity.RESULT_OK) {
            File file = null;
            switch (requestCode) {
                case ACTION_GALLERY_PIC_REQUEST:
                    // A null uri shows a toast. Either that or a null path from FileUtils.getPath
                    // leaves file null, so goEditorActivity then does nothing.
                    Uri uri = data.getData();
                    if (uri != null) {
                        String picturePath = FileUtils.getPath(this, uri);
                        if (picturePath != null) {
                            file = new File(picturePath);
                        }
                    } else {
                        AppUtils.showToast(this, "Error: Uri is empty, Please email us to fix it");
                    }
                    goEditorActivity(file);
                    break;
            }

        }
    }

    @Override
    public void onBackPressed() {
        // Example: a press at 0 s sets the flag and shows the toast. A press at 1.5 s finds the
        // flag set and calls super, which exits. A press at 2.5 s would find it cleared and start
        // over.
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
        } else {
            doubleBackToExitPressedOnce = true;
            Toast toast = Toast.makeText(this, R.string.str_twice_to_exit, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    doubleBackToExitPressedOnce = false;
                }
            }, 2000);
        }
    }

    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.bt_home_camera) {
            goCamera();
        } else if (id == R.id.bt_home_gallery) {
            goGallery();
        } else if (id == R.id.bt_home_more) {
            goMore(null);
        } else if (id == R.id.bt_home_gift) {
            popupMenu.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home2);

        AppUtils.init(this);

        RelativeLayout rlHome = (RelativeLayout) findViewById(R.id.home_rl);
        // A random entry of bgImages becomes the background, so the array must not be empty, or
        // nextInt throws. The TypedArray is recycled once the id is read.
        TypedArray bgImages = getResources().obtainTypedArray(R.array.bgImages);
        Random r = new Random();
        rlHome.setBackgroundResource(bgImages.getResourceId(r.nextInt(bgImages.length()), -1));
        bgImages.recycle();

        files = searchPhotos();
        if (files != null && files.size() > 0) {
            findViewById(R.id.photos_pager).setVisibility(View.VISIBLE);
            vPager = (ViewPager) findViewById(R.id.photos_pager);
            vPager.setAdapter((adapter = new PhotoAdapter(getSupportFragmentManager())));
            // Math.random() is below 1, so the index runs from 0 to size minus 1. With 5 files and
            // 0.93 it is 4.
            int position = (int) (Math.random() * files.size());
            vPager.setCurrentItem(position);
        } else {
            // With no camera photos the pager stays hidden and the ad view is shown.
            findViewById(R.id.adView).setVisibility(View.VISIBLE);
        }

        boolean isFirstStart = CfManager.getInstantce().getPrefValue(PREF_IS_FIRST_START, true);
        if (isFirstStart) {
            // The preference is cleared only after every image is copied, so a failed copy is
            // retried on the next launch.
            new CopyPhotosTask().execute();
        }

        // The menu is anchored to the gift button and is shown from onClick.
        popupMenu = new PopupMenu(this, findViewById(R.id.bt_home_gift));
        popupMenu.inflate(R.menu.activity_main_popup);
        popupMenu.setOnMenuItemClickListener(this);

        // Handles an image shared to the app: the action must be ACTION_SEND and the MIME type
        // must contain "image/".
        Intent intentData = getIntent();
        if (intentData != null && intentData.getAction() != null
                && Intent.ACTION_SEND.equals(intentData.getAction())
                && intentData.getType() != null
                && intentData.getType().indexOf("image/") != -1) {

            try {
                File file = null;
                // The data uri is tried first; a null path from getPath leaves file null, so the
                // clip data is tried next.
                if (intentData.getData() != null) {
                    String dataPath = FileUtils.getPath(this, intentData.getData());
                    if (dataPath != null) {
                        file = new File(dataPath);
                    }
                }
                // Clip data is read only on API 16 and up, and only its first item is used.
                if (file == null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    if (intentData.getClipData() != null) {
                        String filePath = FileUtils.getPath(this, intentData.getClipData()
                                .getItemAt(0).getUri());
                        if (filePath != null) {
                            file = new File(filePath);
                        }
                    }
                }
                if (file != null) {
                    goEditorActivity(file);
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.btn_rate) {
            HomeUtils.goRate(this);
        } else if (id == R.id.btn_contact) {
            HomeUtils.goFeedback(this);
        } else if (id == R.id.btn_instagram) {
            HomeUtils.goInstagram(this);
        } else if (id == R.id.btn_share) {
            HomeUtils.goShare(this);
        } else if (id == R.id.btn_more_apps) {
            HomeUtils.goMoreApps(this);
        }
        return true;
    }

    /**
     * Returns a list that is never null. It holds the results of AppUtils.readFiles for the public
     * camera folder with the ".jpg" suffix, or stays empty when that call returns null.
     */
    protected List searchPhotos() {
        File dir = Environment.getExternalStoragePublicDirectory(CAMERA_FOLDER);

        List<File> files = new ArrayList<File>();

        List<File> filesTemp = AppUtils.readFiles(dir, ".jpg");
        if (filesTemp != null)
            files.addAll(filesTemp);

        return files;
    }

    /**
     * Pages over the files list, one PhotoFragment per file. FragmentStatePagerAdapter keeps the
     * state of pages it removes.
     */
    class PhotoAdapter extends FragmentStatePagerAdapter implements ViewPager.OnPageChangeListener {

        public PhotoAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return files.size();
        }

        @Override
        public Fragment getItem(int position) {
            return PhotoFragment.newInstance((File) files.get(position));
        }

        /**
         * Each fragment the pager asks about refreshes its image first. The default result is then
         * returned, so pages keep their positions.
         */
        @Override
        public int getItemPosition(Object object) {
            ((PhotoFragment) object).updateImage();
            return super.getItemPosition(object);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
        }
    }

    /**
     * Runs on a background thread, started by execute in onCreate.
     */
    private class CopyPhotosTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            TypedArray bgImages = getResources().obtainTypedArray(R.array.bgImages);
            File outDir = AppUtils.getInstantce().getRootFolder();
            try {
                for (int i = 0; i < bgImages.length(); i++) {
                    int id = bgImages.getResourceId(i, -1);
                    Bitmap bitmap = BitmapFactory.decodeResource(getResources(), id);
                    // Names are "000" plus the 1-based index: i = 0 gives 0001.jpg, i = 9 gives
                    // 00010.jpg.
                    File out = new File(outDir, "000" + (i + 1) + ".jpg");
                    AppUtils.getInstantce().copyImageToFile(bitmap, out);
                }
                CfManager.getInstantce().setPrefValue(PREF_IS_FIRST_START, false);
            } catch (Throwable e) {
                e.printStackTrace();
            } finally {
                // The array is recycled in finally, so it is released even when a copy throws.
                bgImages.recycle();
            }
            return null;
        }

    }
}
