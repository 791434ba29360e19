/*
 * Home screen. onCreate picks a random background from bgImages and lists the .jpg files in the
 * camera folder in a photo pager that opens on a random page. If no photos are found, it shows the
 * ad view instead. On first start it copies the background images into the app root folder in the
 * background. It also accepts an image shared through ACTION_SEND. The buttons route to the
 * camera, a system image picker, the gallery activity or a popup menu. A picked or shared image
 * goes to goEditorActivity, which opens the filters editor with a new timestamped output file.
 */
package brimebex.future.photo.editor.mirrorphoto.photolib;

import android.content.ClipData;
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

import brimebex.future.photo.editor.R;
import brimebex.future.photo.editor.mirrorphoto.corephoto.support.AppUtils;
import brimebex.future.photo.editor.mirrorphoto.corephoto.support.CfManager;
import brimebex.future.photo.editor.mirrorphoto.corephoto.support.FileUtils;
import brimebex.future.photo.editor.mirrorphoto.corephoto.support.HomeUtils;
import brimebex.future.photo.editor.mirrorphoto.photolib.view.PhotoFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class Home2BaseActivity extends FragmentActivity implements PopupMenu.OnMenuItemClickListener {


    public static final int ACTION_CAMERA_PIC_REQUEST = 103;
    /**
     * Preference that stays true until CopyPhotosTask has copied every background image. onCreate
     * reads it with a default of true, so a fresh install triggers the copy.
     */
    private static final String PREF_IS_FIRST_START = "PREF_IS_FIRST_START";
    private static final int ACTION_GALLERY_PIC_REQUEST = 101;

    /**
     * Passed to getExternalStoragePublicDirectory in searchPhotos, so the scan covers that folder
     * only.
     */
    private static final String CAMERA_FOLDER = "/DCIM/Camera/";
    /**
     * Set by the first back press and cleared by a delayed task 2000 ms later. A second press
     * inside that window really goes back.
     */
    protected boolean doubleBackToExitPressedOnce;
    /**
     * Anchored to the gift button and built in onCreate, which must run before onClick can show
     * it.
     */
    private PopupMenu popupMenu;

    /**
     * A null file is ignored without any message, so callers can pass a failed path lookup
     * straight in. The editor gets a one-element input array and an output file named with a
     * timestamp plus .jpg in the app root folder.
     */
    public void goEditorActivity(File file) {
        if (file != null) {
            Intent intent = new Intent(this, PhotoFiltersBaseActivity.class);
            intent.putExtra("INTENT_FILES", new File[]{file});
            intent.putExtra("INTENT_FILE", new File(AppUtils.getInstantce().getRootFolder(), AppUtils.getTimeStamp() + ".jpg"));
            startActivity(intent);
        }
    }

    protected void goMore(Uri uri) {
        Intent intent = new Intent(this, GalleryActivity.class);
        // onClick always passes null here, so that path starts the gallery with no INTENT_FILE
        // extra.
        if (uri != null) {
            intent.putExtra("INTENT_FILE", new File(uri.getPath()));
        }
        startActivity(intent);
    }

    protected void goGallery() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // The result comes back to onActivityResult under ACTION_GALLERY_PIC_REQUEST.
        startActivityForResult(Intent.createChooser(intent, "Select Photo"), ACTION_GALLERY_PIC_REQUEST);
    }

    protected void goCamera() {
        // This starts without a result request, so onActivityResult never gets anything from this
        // camera.
        Intent intent = new Intent(this, CameraCollageSActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // A cancelled or failed pick is ignored, and only the gallery request code is handled.
        if (resultCode == RESULT_OK) {
            File file = null;
            switch (requestCode) {
                case ACTION_GALLERY_PIC_REQUEST:
                    // FileUtils.getPath may return null for a URI it cannot resolve. The file then
                    // stays null and goEditorActivity does nothing.
                    Uri destUri = intent.getData();
                    if (destUri != null) {
                        String paths = FileUtils.getPath(this, destUri);
                        if (paths != null) {
                            file = new File(paths);
                        }
                    } else {
                        // After this toast, file is still null, so the goEditorActivity call below
                        // is a no-op.
                        AppUtils.showToast(this, "Error: Uri is empty, Please email us to fix it");
                    }
                    goEditorActivity(file);
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
        } else {
            doubleBackToExitPressedOnce = true;
            Toast toast = Toast.makeText(this, R.string.str_twice_to_exit, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();

            // The Handler is created on the thread that handles back presses, so the reset runs on
            // that thread's looper after 2000 ms.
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

    private PhotoAdapter adapter;
    /**
     * A raw list of File objects from searchPhotos, shared with PhotoAdapter. The adapter reads
     * its size and items directly, so replacing or changing this list changes what the pager
     * reports.
     */
    protected List files;
    private ViewPager vPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home2);

        // This runs before any other AppUtils call in this activity; CopyPhotosTask and
        // goEditorActivity later use AppUtils.getInstantce().
        AppUtils.init(this);

        RelativeLayout home_rootLayout = (RelativeLayout) findViewById(R.id.home_rl);
        TypedArray arr = getResources().obtainTypedArray(R.array.bgImages);
        // nextInt picks an index from 0 to length minus 1. Example: five entries give 0..4, and -1
        // is the fallback when an entry is not a resource.
        int resId = arr.getResourceId(new Random().nextInt(arr.length()), -1);
        // The resource id has already been read, so recycling the array before using resId is
        // fine.
        arr.recycle();
        home_rootLayout.setBackgroundResource(resId);

        // searchPhotos never returns null, but the null check is kept before sizing the list.
        files = searchPhotos();
        if (files != null && files.size() > 0) {
            findViewById(R.id.photos_pager).setVisibility(View.VISIBLE);
            vPager = (ViewPager) findViewById(R.id.photos_pager);
            adapter = new PhotoAdapter(getSupportFragmentManager());
            vPager.setAdapter(adapter);
            // Math.random() is below 1, so the cast gives a page from 0 to size minus 1. Example:
            // size 10 and 0.37 give page 3.
            int position = (int) (Math.random() * files.size());
            vPager.setCurrentItem(position);
        } else {
            // With no photos, the pager stays in its layout state and the ad view is shown in its
            // place.
            findViewById(R.id.adView).setVisibility(View.VISIBLE);
        }

        if (CfManager.getInstantce().getPrefValue(PREF_IS_FIRST_START, true)) {
            // The copy runs off the main thread, and onCreate does not wait for it.
            new CopyPhotosTask().execute();
        }

        // popupmenu
        popupMenu = new PopupMenu(this, findViewById(R.id.bt_home_gift));
        popupMenu.inflate(R.menu.activity_main_popup);
        popupMenu.setOnMenuItemClickListener(this);

        Intent intent = getIntent();
        // Only a share carrying an image MIME type is handled. Example: image/jpeg contains
        // "image/" and passes.
        if (intent != null && intent.getAction() != null && Intent.ACTION_SEND.equals(intent.getAction())) {
            if (intent.getType() != null && intent.getType().indexOf("image/") != -1) {
                try {
                    File file = null;
                    // The data URI is tried first, and the clip data is used only when that gives
                    // no readable path.
                    Uri uri = intent.getData();
                    if (uri != null) {
                        String dataPath = FileUtils.getPath(this, uri);
                        if (dataPath != null) {
                            file = new File(dataPath);
                        }
                    }
                    // getClipData needs API level 16 (JELLY_BEAN), so older devices rely on
                    // getData alone.
                    if (file == null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        ClipData clipData = intent.getClipData();
                        if (clipData != null) {
                            // Only the first clip item is used, even when several images are
                            // shared.
                            ClipData.Item item = clipData.getItemAt(0);
                            uri = item.getUri();
                            String path = FileUtils.getPath(this, uri);
                            if (path != null) {
                                file = new File(path);
                            }
                        }
                    }
                    if (file != null) {
                        goEditorActivity(file);
                    }
                } catch (Exception ex) {
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        HomeUtils.goPopupItem(this, menuItem.getItemId());
        return true;
    }

    /**
     * Pages one PhotoFragment per entry of files. As a state pager adapter, it may destroy
     * fragments that are off screen and recreate them through getItem.
     */
    class PhotoAdapter extends FragmentStatePagerAdapter implements ViewPager.OnPageChangeListener {

        public PhotoAdapter(FragmentManager fm) {
            super(fm);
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

        @Override
        public int getCount() {
            // This reads the outer files field on every call, so the page count follows the list
            // as it is now.
            return files.size();
        }

        @Override
        public Fragment getItem(int position) {
            // The raw list forces a cast, so every element of files must be a File.
            return PhotoFragment.newInstance((File) files.get(position));
        }

        /**
         * Each fragment that is still attached is asked to reload its image. The default position
         * is then returned, which is POSITION_UNCHANGED, so notifyDataSetChanged refreshes pages
         * in place without recreating them.
         */
        @Override
        public int getItemPosition(Object object) {
            ((PhotoFragment) object).updateImage();
            return super.getItemPosition(object);
        }
    }

    /**
     * Returns a new list every time, empty when the camera folder holds no .jpg files or
     * AppUtils.readFiles returns null.
     */
    protected List searchPhotos() {

        List files = new ArrayList();
        File destDir = Environment
                .getExternalStoragePublicDirectory(CAMERA_FOLDER);

        // Only names matched by the .jpg filter are collected.
        List tmpFiles = AppUtils.readFiles(destDir, ".jpg");
        if (tmpFiles != null) {
            files.addAll(tmpFiles);
        }

        return files;
    }

    // copies the background images from resources into the app's root folder
    private class CopyPhotosTask extends
            AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            TypedArray arr = getResources().obtainTypedArray(
                    R.array.bgImages);
            // Both the files and the first-start preference depend on this root folder;
            // goEditorActivity writes its output into the same folder.
            File sFile = AppUtils.getInstantce().getRootFolder();
            try {
                for (int i = 0; i < arr.length(); i++) {
                    int resId = arr.getResourceId(i, -1);
                    Bitmap bitmap = BitmapFactory.decodeResource(
                            getResources(), resId);
                    // The file name is the string 000 plus i + 1. Example: i 0 gives 0001.jpg, and
                    // i 11 gives 00012.jpg, so the names do not keep a fixed width.
                    File dFile = new File(sFile, "000" + (i + 1) + ".jpg");
                    AppUtils.getInstantce().copyImageToFile(bitmap,
                            dFile);
                }
                // The flag is cleared only after the whole loop succeeds. Any Throwable skips this
                // line and leaves the flag true, so the copy is tried again on the next start.
                CfManager.getInstantce().setPrefValue(PREF_IS_FIRST_START,
                        false);
            } catch (Throwable ex) {
                ex.printStackTrace();
            } finally {
                // The typed array is recycled on success and on failure alike.
                arr.recycle();
            }
            return null;
        }
    }

}
