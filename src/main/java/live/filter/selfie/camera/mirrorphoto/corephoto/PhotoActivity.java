/*
 * Shows the .jpg files from the app's root folder in a swipeable pager, with one PhotoFragment per
 * file. The pager opens at the index passed in the launching intent. Share, delete, the Instagram
 * menu item and the edit buttons all first copy the current page's file into the shared file
 * field, then act on that field. Deleting asks for confirmation and closes the screen once the
 * file is gone.
 */
package live.filter.selfie.camera.mirrorphoto.corephoto;

import android.app.AlertDialog;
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

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;

import live.filter.selfie.camera.R;
import live.filter.selfie.camera.effect.utils.Utils;
import live.filter.selfie.camera.mirrorphoto.corephoto.support.AppUtils;
import live.filter.selfie.camera.mirrorphoto.corephoto.view.AppAlertDialog;
import live.filter.selfie.camera.mirrorphoto.corephoto.view.PhotoFragment;

public class PhotoActivity extends FragmentActivity implements View.OnClickListener{
	/**
	 * Count and pages are read live from the outer files list, so that list must be loaded before
	 * this adapter is attached to the pager.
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
		public Fragment getItem(int i) {
			return PhotoFragment.newInstance((File) files.get(i));
		}
		
		@Override
		public int getItemPosition(Object object) {
			// Called for each live page when notifyDataSetChanged runs. The fragment reloads its
			// image, and the inherited result (POSITION_UNCHANGED) keeps the existing fragment
			// instead of rebuilding it. The cast holds because getItem only creates PhotoFragment
			// pages.
			PhotoFragment fragment = (PhotoFragment)object;
			fragment.updateImage();
			return super.getItemPosition(object);
		}

		@Override
		public void onPageScrolled(int i, float v, int i2) {
		}

		@Override
		public void onPageSelected(int i) {
		}

		@Override
		public void onPageScrollStateChanged(int i) {
		}
	}
	protected ViewPager vPager;
	protected PhotoAdapter adapter;
	protected List files;
	/**
	 * File targeted by the most recent share, delete or menu action; the delete confirmation
	 * handler reads it later.
	 */
	protected File file;
	protected boolean isAfterEdit;
	
	// For showing interstitial ads
	InterstitialAd interstitialAd;
	
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.activity_photo);

        findViewById(R.id.btn_share).setOnClickListener(this);
        findViewById(R.id.btn_delete).setOnClickListener(this);


        AppUtils.init(this);
		
		Bundle extras = getIntent().getExtras();
		// A missing key yields 0, the first photo; the value indexes the list that readFiles
		// returns below.
		final int position = extras.getInt("INTENT_POSITION");
        isAfterEdit = extras.getBoolean("INTENT_IS_AFTER_EDIT", false);

		files = AppUtils.readFiles(AppUtils.getInstantce().getRootFolder(), ".jpg");
		vPager = (ViewPager) findViewById(R.id.photos_pager);
		adapter = new PhotoAdapter(getSupportFragmentManager());
		vPager.setAdapter(adapter);
		// Must follow setAdapter so pages exist; ViewPager clamps an out-of-range position to the
		// valid range.
		vPager.setCurrentItem(position);

		ViewConfiguration config = ViewConfiguration.get(this);
		
		initAdv();
		
		// Clears the private sHasPermanentMenuKey flag on this ViewConfiguration so
		// hasPermanentMenuKey reports false, which makes the action bar show its overflow menu. If
		// the field does not exist, getDeclaredField throws and the catch leaves things as they
		// were.
		try {
			Field menuKeyField = ViewConfiguration.class
					.getDeclaredField("sHasPermanentMenuKey");

			if (menuKeyField != null) {
				menuKeyField.setAccessible(true);
				menuKeyField.setBoolean(config, false);
			}
		} catch (Exception ex) {
			// Ignore
		}
	}
	
          
    @Override
    public void onClick(View v) {
        // With no photos there is nothing to act on; otherwise the pager's current index lies
        // inside the list it was built from.
        if (files == null || files.size() == 0) {
            return;
        }
        
        int index = vPager.getCurrentItem();
        file = (File) files.get(index);
        if (file == null) {
            return;
        }
        
        int id = v.getId();
        if (id == R.id.btn_share) {
            sharePhoto();
        } else if (id == R.id.btn_delete) {
            deletePhoto();
        }
    }
    
    private void deletePhoto() {
        // Acts only on the positive button and reads the file field at that moment. It finishes
        // only when delete succeeds, so a failed delete leaves the screen open with no message.
        Message msg = Message.obtain(new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.arg1) {
                    case AlertDialog.BUTTON_POSITIVE:                        
                        
                        String path = file.getAbsolutePath();
                        boolean isDeleted = file.delete();
                        if (isDeleted) {
                            AppUtils.scanDeleteFile(PhotoActivity.this, path);
                            finish();
                        }
                        break;
                }
            }
        });
        AppAlertDialog dialog = new AppAlertDialog(this, R.string.title_warning,
                R.string.str_message_delete, android.R.string.cancel, android.R.string.ok,
                msg);
        dialog.show();
    }
    
    private void sharePhoto() {
     // Create the new Intent using the 'Send' action.
        Uri uri = Uri.fromFile(file);
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/jpeg");
        share.putExtra(Intent.EXTRA_STREAM, uri);
        String tag = getString(R.string.instagram_tag);
        share.putExtra(Intent.EXTRA_TEXT, tag);
    
        // Show the share chooser.
        try {
            startActivity(Intent.createChooser(share, "Share Photo"));
        } catch (Exception ex) {
            ex.printStackTrace();
            AppUtils.showToast(this,"Instagram not installed on your device.");
        }
    }
	
	@Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_photo, menu);
        
        
        // The Instagram item survives only when that package is installed at menu creation, so
        // shareToInstagram is reached only from that state.
        if (!AppUtils.getInstantce().isPackageExisted("com.instagram.android")) {
            menu.removeItem(R.id.instagram_btn);
        }
        
        return true;
    }
    
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		// Respond to the action bar's Up/Home button
		case android.R.id.home: {
			finish();
			break;
		}
		default: {
		    int index = vPager.getCurrentItem();
		    // If the index is out of range, file keeps whatever the last action set.
		    if (index < files.size()) {
		        file = (File) files.get(index);
		    }
		    
			if (file != null) {
				if (item.getItemId() == R.id.instagram_btn) {
					shareToInstagram();
				}
			}
		}
		}

		return true;
	}
	
	
	protected void shareToInstagram() {
	    Uri uri = Uri.fromFile(file);
	    Intent share = new Intent(Intent.ACTION_SEND);
	    share.setType("image/*");
	    share.putExtra(Intent.EXTRA_STREAM, uri);
	    String tag = getString(R.string.instagram_tag);
	    share.putExtra(Intent.EXTRA_TEXT, tag);
	    share.setPackage("com.instagram.android");
	    startActivity(share);

	}
	
	protected void initAdv() {
		// The interstitial is created and passed to Utils.initAds along with this activity.
		interstitialAd = new InterstitialAd(this);
		Utils.initAds(this, interstitialAd);
	}
	
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result with request code 1 does anything: notifyDataSetChanged makes
        // getItemPosition refresh every live page's image.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    }
    
    /**
     * Applies the same empty-list and null-file guards as onClick, then routes the edit,
     * shape-edit and adjust buttons to their hooks.
     */
    public void onBtnClick(View v) {
        if (files == null || files.size() == 0) {
            return;
        }
        
        int index = vPager.getCurrentItem();
        file = (File) files.get(index);
        if (file == null) {
            return;
        }
        
        int id = v.getId();
        if (id == R.id.btn_edit) {
            editPhoto();
        } else if (id == R.id.btn_shape_edit) {
            shapeEditPhoto();
        } else if (id == R.id.btn_adjust) {
            adjustPhoto();
        }
    }

    /**
     * These three hooks are protected with empty bodies, so here the buttons do nothing unless a
     * subclass overrides them.
     */
    protected void shapeEditPhoto() {
    }

    protected void editPhoto() {
    }

    protected void adjustPhoto() {
    }
}
