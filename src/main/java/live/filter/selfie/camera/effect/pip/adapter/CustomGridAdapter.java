/*
 * Shows one category's picture-in-picture images in a grid and returns the tapped image's URLs to
 * the hosting activity. getView binds each cell's sample image through the shared Universal Image
 * Loader at a quarter of the screen width, and tags the cell with its URLs. A tap stores those
 * URLs in fields that the later steps read. It then takes one of two paths. If the original is
 * already in the disk cache, the result is returned at once. Otherwise the original is downloaded,
 * then the thumbnail; the image is recorded in the used-images history kept with Paper, and the
 * result is returned through setResult and finish.
 */
package live.filter.selfie.camera.effect.pip.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.Collections;

import live.filter.selfie.camera.R;
import live.filter.selfie.camera.effect.pip.CategoryPIPImagesActivity;
import live.filter.selfie.camera.effect.pip.PIPActivity;
import live.filter.selfie.camera.effect.pip.model.PIPCategory;
import live.filter.selfie.camera.effect.pip.model.PIPSubCategory;
import live.filter.selfie.camera.effect.utils.Utils;

public class CustomGridAdapter extends BaseAdapter {
    private static final String TAG = "CustomGridAdapter";
    PIPSubCategory pipSubCategory;
    /**
     * Caches on disk, decodes as RGB_565 (2 bytes per pixel instead of 4 for ARGB_8888), fades in
     * over 100 ms and scales exactly to the target size; these become the loader's default
     * options.
     */
    DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
            .cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
            .displayer(new FadeInBitmapDisplayer(100))
            .imageScaleType(ImageScaleType.EXACTLY).build();
    ImageSize imageSize;
    ImageLoader imageLoader;
    ArrayList<PIPSubCategory> arrayListUsedPIPImages;
    String savedThumbURI;
    String savedOriginalURI;
    String savedSampleURI;
    private Activity mContext;
    private LayoutInflater mLayoutInflater = null;
    private PIPCategory mList;
    private int width = 0;

    public CustomGridAdapter(Activity context, PIPCategory list) {
        mContext = context;
        mList = list;
        mLayoutInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A pool of one thread makes images download and decode one at a time.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                mContext).defaultDisplayImageOptions(defaultOptions)
                .threadPoolSize(1).build();

        Display display = context.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        width = size.x;
        // The square target size is a quarter of the screen width, so a 1080 px wide screen gives
        // 270x270 cells.
        imageSize = new ImageSize(width / 4, width / 4);

        imageLoader = ImageLoader.getInstance();
        imageLoader.init(config);

        // The read returns null when no history has been written yet, so an empty list is used
        // instead.
        arrayListUsedPIPImages = Paper.book().read(Utils.MyPaper.USED_PIP_IMAGES);
        if (arrayListUsedPIPImages == null)
            arrayListUsedPIPImages = new ArrayList<PIPSubCategory>();
        // The list is stored newest-first, so reversing it gives oldest-first in memory; new
        // entries can then be appended at the end.
        Collections.reverse(arrayListUsedPIPImages);
    }

    @Override
    public int getCount() {
        // The count comes straight from the category's list, so a null list throws here.
        return mList.getPipImages().size();
    }

    @Override
    public Object getItem(int pos) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        CompleteListViewHolder viewHolder;

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = inflater.inflate(R.layout.row_grid, null);

            viewHolder = new CompleteListViewHolder(v);
            v.setTag(viewHolder);

        } else {
            viewHolder = (CompleteListViewHolder) v.getTag();
        }

        ArrayList<PIPSubCategory> pipSubCategory = mList.getPipImages();

        String sampleURL = pipSubCategory.get(position).getSampleURL();
        String orignalURL = pipSubCategory.get(position).getOrigURL();
        String thumbURL = pipSubCategory.get(position).getThumbURL();
        // The tag holds a fresh object built from this position's URLs. A recycled cell's listener
        // therefore reads the current item's URLs, not the ones from an earlier bind.
        viewHolder.mImageView.setTag(new PIPSubCategory(sampleURL, thumbURL, orignalURL));
        showLoaderDuringLoadThumbImage(viewHolder, sampleURL);

        // The listener is replaced on every bind. Its field writes must happen before the load
        // call, because the result intents and the history entry read those fields.
        viewHolder.mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PIPSubCategory mPIPSubCategory = (PIPSubCategory) v.getTag();
                savedThumbURI = mPIPSubCategory.getThumbURL();
                savedOriginalURI = mPIPSubCategory.getOrigURL();
                savedSampleURI = mPIPSubCategory.getSampleURL();
                loadAndSaveOriginalImage(mPIPSubCategory.getOrigURL(), mPIPSubCategory.getThumbURL());
            }
        });

        return v;
    }

    private void showLoaderDuringLoadThumbImage(CompleteListViewHolder viewHolder, String sampleURL) {
        // With false, the view's own measured size is not consulted; the explicit imageSize below
        // sets the decode size.
        ImageAware imageAware = new ImageViewAware(viewHolder.mImageView, false);
        // Passing null options means the defaults set in the configuration are used.
        imageLoader.displayImage(sampleURL, imageAware, null, imageSize, null, null);
    }

    private void loadAndSaveOriginalImage(String orignalURL, final String thumbURL) {
        // The disk cache maps the URL to a file; whether that file exists decides between
        // downloading and returning at once.
        if (!imageLoader.getDiskCache().get(orignalURL).exists()) {
            final ProgressDialog pDialog = ProgressDialog.show(mContext, "Please wait...",
                    "Fetching data from server...");
            // The bitmap is only needed to fill the disk cache, so it is recycled as soon as it
            // arrives.
            imageLoader.loadImage(orignalURL, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    if (pDialog != null && pDialog.isShowing()) {
                        pDialog.dismiss();
                    }
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    try {
                        if (loadedImage != null && !loadedImage.isRecycled()) {
                            loadedImage.recycle();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The same dialog is passed on so it stays visible until the thumbnail step
                    // finishes.
                    loadAndSaveThumbImageThenSaveResult(thumbURL, pDialog);
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                    if (pDialog != null && pDialog.isShowing()) {
                        pDialog.dismiss();
                    }
                }
            });
        } else {
            // Cached path: no dialog, no thumbnail download and no history update, just the
            // result.
            Intent intent = new Intent(mContext, PIPActivity.class);
            // The cast requires the host activity to be a CategoryPIPImagesActivity; any other
            // host throws ClassCastException.
            intent.putExtra(Utils.PIP_IMAGE_PATH, ((CategoryPIPImagesActivity) mContext).cameraOrGalleryImagePath);
            intent.putExtra("original_url", savedOriginalURI);
            intent.putExtra("thumb_url", savedThumbURI);
            mContext.setResult(Activity.RESULT_OK, intent);
            mContext.finish();
        }
    }

    private void loadAndSaveThumbImageThenSaveResult(String thumbURL, final ProgressDialog pDialog) {
        imageLoader.loadImage(thumbURL, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                if (pDialog != null && pDialog.isShowing()) {
                    pDialog.dismiss();
                }
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                try {
                    // The history is updated before the thumbnail is written to the disk cache.
                    saveImagesIfAlreadyNotSaved();
                    // The thumbnail bitmap is written to the disk cache under its own URL before
                    // it is recycled.
                    imageLoader.getDiskCache().save(imageUri, loadedImage);
                    if (loadedImage != null && !loadedImage.isRecycled()) {
                        loadedImage.recycle();
                    }

                    if (pDialog != null && pDialog.isShowing()) {
                        pDialog.dismiss();
                    }

                    // The result carries the camera or gallery image path taken from the host,
                    // plus the stored original and thumbnail URLs.
                    Intent intent = new Intent(mContext, PIPActivity.class);
                    intent.putExtra(Utils.PIP_IMAGE_PATH, ((CategoryPIPImagesActivity) mContext).cameraOrGalleryImagePath);
                    intent.putExtra("original_url", savedOriginalURI);
                    intent.putExtra("thumb_url", savedThumbURI);
                    mContext.setResult(Activity.RESULT_OK, intent);
                    mContext.finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                if (pDialog != null && pDialog.isShowing()) {
                    pDialog.dismiss();
                }
            }
        });
    }

    /**
     * Deduplicates by original URL only. A new entry is appended, and the whole list is written
     * back newest-first.
     */
    private void saveImagesIfAlreadyNotSaved() {
        boolean isItAlreadySaved = false;

        for (PIPSubCategory pipSubCategoryTemp : arrayListUsedPIPImages) {
            if (pipSubCategoryTemp.getOrigURL().equals(
                    savedOriginalURI)) {
                isItAlreadySaved = true;
                break;
            }
        }

        if (!isItAlreadySaved) {
            arrayListUsedPIPImages.add(new PIPSubCategory(savedSampleURI, savedThumbURI, savedOriginalURI));
            ArrayList<PIPSubCategory> tempArrayListUsedPIPImages = new ArrayList<PIPSubCategory>();
            // The copy is built in reverse so storage stays newest-first. For example, stored
            // [C,B,A] becomes [A,B,C] in memory, then [A,B,C,D] after an add, and [D,C,B,A] is
            // written.
            for (int i = arrayListUsedPIPImages.size() - 1; i >= 0; i--) {
                tempArrayListUsedPIPImages.add(arrayListUsedPIPImages.get(i));
            }
            Paper.book().write(Utils.MyPaper.USED_PIP_IMAGES, tempArrayListUsedPIPImages);
        }
    }
}
