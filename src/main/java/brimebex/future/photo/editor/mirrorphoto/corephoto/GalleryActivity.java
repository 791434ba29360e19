/*
 * Shows the photos in the app's root folder that have the configured extension as a grid, and
 * opens a chosen photo in PhotoActivity by its index in that list. onCreate reads the file list
 * once and builds an adapter over the shared files field. If the starting intent carries a File
 * under "INTENT_FILE", it jumps straight to that photo and closes. onResume re-reads the folder
 * and refreshes the grid when the count changes or when the static shouldRefresh flag is set. The
 * slideshow menu item sends the folder path to an external action, and a download dialog is the
 * fallback when starting it throws.
 */
package brimebex.future.photo.editor.mirrorphoto.corephoto;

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

import brimebex.future.photo.editor.R;
import brimebex.future.photo.editor.mirrorphoto.corephoto.support.AppUtils;
import brimebex.future.photo.editor.mirrorphoto.corephoto.view.AppAlertDialog;
import brimebex.future.photo.editor.mirrorphoto.photolib.PhotoActivity;

import java.io.File;
import java.util.List;

public class GalleryActivity extends Activity {

    /**
     * Read and cleared in onResume; setting it to true forces one grid redraw even when the number
     * of files is unchanged, which the size check alone would miss.
     */
    public static boolean shouldRefresh = false;

    protected GridView photoGv;
    protected BaseAdapter gridAdapter;
    protected DisplayImageOptions options;

    /**
     * Holds File objects from AppUtils.readFiles. A position in this list is both the grid cell
     * and the index sent to PhotoActivity, so the grid and the list share one order.
     */
    protected List files;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        AppUtils.init(this);

        if(getActionBar() != null) {
            getActionBar().setDisplayHomeAsUpEnabled(true);
        }

        files = AppUtils.readFiles(AppUtils.getInstantce().getRootFolder(), getFileType());

        // RGB_565 stores two bytes per pixel instead of four, halving thumbnail memory; EXACTLY
        // scales each decoded image down to the target view size.
        options = new DisplayImageOptions.Builder()
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        photoGv = (GridView) findViewById(R.id.photo_gv);
        gridAdapter = getBaseAdapter();
        photoGv.setAdapter(gridAdapter);
        photoGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView parent, View view, int position, long id) {
                // The gallery finishes right after starting the viewer, so backing out of the
                // viewer does not return to this grid.
                goPhotoActivity(position, false);
                finish();
            }
        });

        // indexOf relies on File.equals, which compares paths; a file not in the freshly read list
        // yields position -1.
        if (getIntent().getExtras() != null) {
            File file = (File)getIntent().getExtras().getSerializable("INTENT_FILE");
            if(file != null) {
                goPhotoActivity(files.indexOf(file), true);
                finish();
            }
        }

		initAdv();
    }

    protected void initAdv() {}


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu holding the slideshow button is inflated only when there is at least one file;
        // with none, no items appear.
        if(files != null && files.size() > 0) {
            getMenuInflater().inflate(R.menu.activity_gallery, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        } else if (id == R.id.photo_slideshow_btn) {
            goPhotoSlideshow();
        }

        return true;
    }

    /**
     * Every call reads the files field, so replacing that field in onResume and then calling
     * notifyDataSetChanged is enough to show the new list. getItem returns null; only getView and
     * getCount use the list.
     */
    protected BaseAdapter getBaseAdapter() {
        return new BaseAdapter() {
            public View getView(final int position, View view, ViewGroup parent) {
                if (view == null) {
                    LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    view = inflater.inflate(R.layout.item_photo, null);
                }
                File file = (File)files.get(position);
                ImageView photoIv = (ImageView) view.findViewById(R.id.photo_iv);
                ImageLoader.getInstance().displayImage("file://" + file.getAbsolutePath(), photoIv, options);
                return view;
            }

            public long getItemId(int position) {
                return position;
            }

            public Object getItem(int position) {
                return null;
            }

            public int getCount() {
                return files == null ? 0 : files.size();
            }
        };
    }

    /**
     * The extension is passed to AppUtils.readFiles to choose which files are listed; subclasses
     * can override it to list another type.
     */
    protected String getFileType() {
        return ".jpg";
    }

    /**
     * Only the index into files travels, not the File itself. isAfterEdit is true only on the
     * INTENT_FILE path in onCreate.
     */
    protected void goPhotoActivity(int position, boolean isAfterEdit) {
        Intent intent = new Intent(GalleryActivity.this, PhotoActivity.class);
        intent.putExtra("INTENT_POSITION", position);
        intent.putExtra("INTENT_IS_AFTER_EDIT", isAfterEdit);
        startActivity(intent);
    }



    @Override
    public void onResume() {
        super.onResume();

        // Check dynamical image list
        List fs = AppUtils.readFiles(AppUtils.getInstantce().getRootFolder(), getFileType());
        // Only sizes are compared, so a change that keeps the count, such as one file removed and
        // one added, shows only if shouldRefresh is set. A null read keeps the old list.
        if(fs != null && fs.size() != files.size()) {
            files = fs;
            gridAdapter.notifyDataSetChanged();
        } else {
            if(shouldRefresh) {
                shouldRefresh = false;
                gridAdapter.notifyDataSetChanged();
            }
        }
    }

	/**
	 * Any exception from starting the external action, such as no app handling it, leads to the
	 * download dialog instead.
	 */
	private void goPhotoSlideshow() {
		try {
			openPhotoSlideshowApp();
		} catch (Exception e) {
			openDialogToAppDownload();
		}
	}

	private void openDialogToAppDownload() {
		// The handler reads arg1 as a DialogInterface button constant: positive calls
		// goPhotoSlideshowApp, and negative does nothing.
		Message message = Message.obtain(new Handler() {

			@Override
			public void handleMessage(Message msg) {
				switch (msg.arg1) {
					case DialogInterface.BUTTON_POSITIVE:
						goPhotoSlideshowApp();
						break;
					case DialogInterface.BUTTON_NEGATIVE:
						break;
				}
			}

		});
		new AppAlertDialog(this, R.string.title_photo2video, R.string.str_download_slideshow, android.R.string.cancel, R.string.btn_download, message).show();
	}

	private void openPhotoSlideshowApp() throws Exception {
		// Uses a custom action with type text/plain. The root folder path is nested in a Bundle
		// under "INTENT_BUNDLE", with the key "INTENT_FILE".
		Intent sharingIntent = new Intent("com.videolib.action.SEND");
		sharingIntent.setType("text/plain");
		Bundle args = new Bundle();
		args.putString("INTENT_FILE", AppUtils.getInstantce().getRootFolder().getAbsolutePath());
		sharingIntent.putExtra("INTENT_BUNDLE", args);
		startActivity(sharingIntent);
	}

	private void goPhotoSlideshowApp() {
	}

}
