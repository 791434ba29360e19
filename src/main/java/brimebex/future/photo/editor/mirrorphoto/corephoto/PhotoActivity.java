/*
 * Shows the .jpg files found in the app's root folder as swipeable pages, one PhotoFragment per
 * file, starting at the page given by the INTENT_POSITION extra. The share and delete buttons, the
 * extra buttons in onBtnClick and the share menu item all act on the photo under the current page.
 * Before an action runs, its handler copies that photo into the shared `file` field, and the
 * action methods read that field. adjustPhoto, editPhoto and shapeEditPhoto are empty hooks for
 * subclasses. A successful result for request code 1 makes the adapter reload the image in every
 * live fragment.
 */
package brimebex.future.photo.editor.mirrorphoto.corephoto;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;

import com.google.android.gms.ads.InterstitialAd;

import brimebex.future.photo.editor.R;
import brimebex.future.photo.editor.effect.utils.Utils;
import brimebex.future.photo.editor.mirrorphoto.corephoto.support.AppUtils;
import brimebex.future.photo.editor.mirrorphoto.corephoto.view.AppAlertDialog;
import brimebex.future.photo.editor.mirrorphoto.corephoto.view.PhotoFragment;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;

public class PhotoActivity extends FragmentActivity implements View.OnClickListener {
    /**
     * The photo on the current page. onClick, onBtnClick and onOptionsItemSelected set it just
     * before they call an action, so sharePhoto, deletePhoto and shareToInstagram take no
     * parameter and depend on that order.
     */
    protected File file;

    /**
     * An untyped list of File objects, read once in onCreate. Its indexes are the pager positions,
     * because the adapter builds exactly one page per entry in list order.
     */
    protected List files;
    protected ViewPager vPager;
    protected PhotoAdapter adapter;

    /**
     * Taken from the INTENT_IS_AFTER_EDIT extra and false when that extra is absent.
     */
    protected boolean isAfterEdit;

    /**
     * Created in initAdv and handed to Utils.initAds.
     */
    InterstitialAd interstitialAd;

    @Override
    public void onClick(View v) {
        // With no photos there is no current page to act on, so the click is dropped.
        if (files == null || files.size() == 0)
            return;

        // The current pager index doubles as the list index. For example, page 2 of 5 maps to
        // files.get(2).
        int position = vPager.getCurrentItem();
        file = (File) files.get(position);
        if (file == null)
            return;
        switch (v.getId()) {
            case R.id.btn_share:
                sharePhoto();
                break;

            case R.id.btn_delete:
                deletePhoto();
                break;
        }
    }

    private void deletePhoto() {
        int titleId = R.string.title_warning;
        int msgId = R.string.str_message_delete;
        int noId = android.R.string.cancel;
        int yesId = android.R.string.ok;

        // The pressed button arrives in arg1. Only BUTTON_POSITIVE deletes; any other value does
        // nothing.
        Message msg = Message.obtain(new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.arg1) {
                    // ok
                    case DialogInterface.BUTTON_POSITIVE:
                        // The path is captured before deletion so it can be passed to the media
                        // scanner afterwards.
                        String filePath = file.getAbsolutePath();
                        // If delete returns false, the viewer stays open with no message and
                        // nothing is rescanned.
                        if (file.delete()) {
                            AppUtils.scanDeleteFile(PhotoActivity.this, filePath);
                            // Closing the viewer means no page for the deleted file is left in the
                            // pager.
                            finish();
                        }
                        break;
                }
            }
        });
        AppAlertDialog dialog = new AppAlertDialog(this, titleId, msgId,
                noId, yesId, msg);
        dialog.show();
    }

    private void sharePhoto() {

        // A file-scheme Uri pointing straight at the photo on storage.
        Uri uri = Uri.fromFile(file);

        // Sharing photo
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/jpeg");
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);

        shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.instagram_tag));
        try {
            // The chooser lets the user pick any app that accepts image/jpeg. If launching fails,
            // the stack trace is printed and a toast is shown instead.
            startActivity(Intent.createChooser(shareIntent, "Share Photo"));

        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showToast(this, "Instagram not installed on your device.");
        }
    }

    /**
     * Empty here. onBtnClick calls it only after setting `file`, so an override can read the
     * chosen photo from that field.
     */
    protected void adjustPhoto() {

    }

    protected void editPhoto() {

    }

    protected void initAdv() {
        interstitialAd = new InterstitialAd(this);
        Utils.initAds(this, interstitialAd);
    }

    /**
     * Only request code 1 with RESULT_OK refreshes the pager. notifyDataSetChanged triggers
     * getItemPosition on every live fragment, which reloads its image.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    adapter.notifyDataSetChanged();
                    break;
            }

        }
    }

    /**
     * Uses the same empty-list guard and current-page lookup as onClick, then dispatches to the
     * three subclass hooks.
     */
    public void onBtnClick(View v) {
        if (files == null || files.size() == 0)
            return;

        int position = vPager.getCurrentItem();
        file = (File) files.get(position);
        if (file == null)
            return;
        switch (v.getId()) {
            case R.id.btn_adjust:
                adjustPhoto();
                break;
            case R.id.btn_edit:
                editPhoto();
                break;
            case R.id.btn_shape_edit:
                shapeEditPhoto();
                break;
        }
    }

    protected void shapeEditPhoto() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo);

        findViewById(R.id.btn_share).setOnClickListener(this);
        findViewById(R.id.btn_delete).setOnClickListener(this);

        AppUtils.init(this);

        // The launching intent must carry an extras bundle. A missing INTENT_POSITION inside it
        // yields 0, which is the first photo.
        int initPosition = getIntent().getExtras().getInt("INTENT_POSITION");

        isAfterEdit = getIntent().getExtras().getBoolean("INTENT_IS_AFTER_EDIT", false);

        // The list is filled before the adapter is created, because getCount reads it as soon as
        // the adapter is set on the pager.
        files = AppUtils.readFiles(AppUtils.getInstantce().getRootFolder(), ".jpg");

        vPager = (ViewPager) findViewById(R.id.photos_pager);
        adapter = new PhotoAdapter(getSupportFragmentManager());

        vPager.setAdapter(adapter);
        // The jump to the starting page works only after setAdapter, because the pager needs the
        // page count first.
        vPager.setCurrentItem(initPosition);

        ViewConfiguration config = ViewConfiguration.get(this);
        initAdv();
        try {
            // Forces the framework's private permanent-menu-key flag to false through reflection,
            // so the overflow menu shows even on devices with a hardware menu key. Any failure is
            // ignored.
            Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
            if (menuKeyField != null) {
                menuKeyField.setAccessible(true);
                menuKeyField.setBoolean(config, false);
            }
        } catch (Exception ex) {
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_photo, menu);
        // The direct-share item is removed when that package is not installed, so shareToInstagram
        // can only be reached while it is present.
        if (!AppUtils.getInstantce().isPackageExisted("com.instagram.android")) {
            menu.removeItem(R.id.instagram_btn);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home)
            finish();
        else {
            // The index is checked against the list size. When it is out of range, `file` keeps
            // whatever value an earlier action left in it.
            int position = vPager.getCurrentItem();
            if (position < files.size())
                file = (File) files.get(position);

            if (file != null)
                switch (item.getItemId()) {

                    case R.id.instagram_btn:
                        shareToInstagram();
                        break;

                }
        }
        return true;
    }

    protected void shareToInstagram() {
        Uri uri = Uri.fromFile(file);

        // Sharing photo
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);

        shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.instagram_tag));

        // Setting the package targets that one app directly instead of opening a chooser.
        shareIntent.setPackage("com.instagram.android");
        startActivity(shareIntent);

    }

    /**
     * A state-saving pager adapter that creates a PhotoFragment from files.get(position) for each
     * page. Its page-change callbacks are all empty.
     */
    class PhotoAdapter extends FragmentStatePagerAdapter implements
            ViewPager.OnPageChangeListener {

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

        @Override
        public int getItemPosition(Object object) {
            // Reloads the fragment's image, then returns the default result. That result keeps the
            // existing fragment in place rather than recreating it.
            PhotoFragment frag = (PhotoFragment) object;
            frag.updateImage();

            return super.getItemPosition(object);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {

        }

        @Override
        public void onPageScrollStateChanged(int position) {
        }

    }

}
