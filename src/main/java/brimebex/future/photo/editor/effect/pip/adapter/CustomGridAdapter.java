/*
 * Feeds a grid with the images of one PIP category and, when one is tapped, hands its original and
 * thumbnail URLs back to the calling screen. Each cell shows the item's sample image through the
 * shared Universal Image Loader instance, at a quarter of the screen width. A tap copies the
 * item's three URLs into shared fields. It then makes sure the original and the thumbnail are in
 * the disk cache before finishing the activity with them as its result. On the download path the
 * item is also added once, keyed by original URL, to a history list persisted with Paper and
 * stored newest first.
 */
package brimebex.future.photo.editor.effect.pip.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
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

import brimebex.future.photo.editor.R;
import brimebex.future.photo.editor.effect.pip.CategoryPIPImagesActivity;
import brimebex.future.photo.editor.effect.pip.PIPActivity;
import brimebex.future.photo.editor.effect.pip.model.PIPCategory;
import brimebex.future.photo.editor.effect.pip.model.PIPSubCategory;
import brimebex.future.photo.editor.effect.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;

public class CustomGridAdapter extends BaseAdapter {

    /***
     * =============================== Logcat
     */
    private static final String TAG = "CustomGridAdapter";

    /**
     * Defaults for loads by this loader: results go to the disk cache, bitmaps decode as RGB_565
     * (two bytes per pixel rather than four), and images fade in over 100 ms, scaled to exactly
     * the requested size.
     */
    DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
            .cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
            .displayer(new FadeInBitmapDisplayer(100))
            .imageScaleType(ImageScaleType.EXACTLY).build();

    /**
     * History of chosen images, kept oldest first in memory and written back newest first by
     * saveImagesIfAlreadyNotSaved.
     */
    ArrayList<PIPSubCategory> arrayListUsedPIPImages;
    private LayoutInflater mLayoutInflater = null;
    private Activity mContext;
    private PIPCategory mList;
    private int width = 0;


    ImageLoader imageLoader;


    /**
     * Square target size for cell images, a quarter of the screen width on each side; a
     * 1080-pixel-wide screen gives 270 by 270.
     */
    private ImageSize imageSize;


    public CustomGridAdapter(Activity context, PIPCategory list) {
        this.mContext = context;
        this.mList = list;
        mLayoutInflater = (LayoutInflater) mContext.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        // With a single loading thread, cell images and the tapped original and thumbnail are
        // fetched one at a time, in queue order.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                mContext).defaultDisplayImageOptions(defaultOptions)
                .threadPoolSize(1)
                .build();

        imageLoader = ImageLoader.getInstance();
        imageLoader.init(config);

        Display display = context.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        width = size.x;

        imageSize = new ImageSize(width / 4, width / 4);

        // A null read, as when nothing is stored under the key yet, becomes an empty list so later
        // loops and appends need no null checks.
        arrayListUsedPIPImages = (ArrayList<PIPSubCategory>) Paper.book().read(Utils.MyPaper.USED_PIP_IMAGES);
        if (arrayListUsedPIPImages == null) {
            arrayListUsedPIPImages = new ArrayList<>();
        }
        // Stored newest first; kept oldest first in memory, the order saveImagesIfAlreadyNotSaved
        // reverses when it writes.
        Collections.reverse(arrayListUsedPIPImages);
    }


    @Override
    public int getCount() {
        // One cell per image in the category; getItem returns null, and getView reads cell data
        // straight from mList by position.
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
        final CompleteListViewHolder viewHolder;

        // A row is inflated only when there is no view to recycle, and its holder rides in the
        // view's tag so recycled rows skip the view lookups.
        if (convertView == null) {
            final LayoutInflater mInflater = (LayoutInflater) mContext.
                    getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            v = mInflater.inflate(R.layout.row_grid, null);
            viewHolder = new CompleteListViewHolder(v);
            v.setTag(viewHolder);
        } else {
            viewHolder = (CompleteListViewHolder) v.getTag();
        }

        ArrayList<PIPSubCategory> pipSubCategory = mList.getPipImages();


        String sampleURL = pipSubCategory.get(position).getSampleURL();
        String orignalURL = pipSubCategory.get(position).getOrigURL();
        String thumbURL = pipSubCategory.get(position).getThumbURL();

        // The image view's tag carries the current item's URLs, so the click listener reads the
        // right item even after the row is recycled for another position.
        viewHolder.mImageView.setTag(new PIPSubCategory(sampleURL, thumbURL, orignalURL));
        showLoaderDuringLoadThumbImage(viewHolder, sampleURL);

        viewHolder.mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PIPSubCategory mPIPSubCategory = (PIPSubCategory) v.getTag();

                // These fields must be set before the load starts, because the asynchronous
                // callbacks read them later to build the result and the history entry.
                savedThumbURI = mPIPSubCategory.getThumbURL();
                savedOriginalURI = mPIPSubCategory.getOrigURL();
                savedSampleURI = mPIPSubCategory.getSampleURL();

                loadAndSaveOriginalImage(mPIPSubCategory.getOrigURL(), mPIPSubCategory.getThumbURL());
            }
        });

        return v;
    }

    private void showLoaderDuringLoadThumbImage(final CompleteListViewHolder viewHolder, String sampleURL) {


        // Default options will be used

        ImageAware imageAware = new ImageViewAware(viewHolder.mImageView, false);
        // Passing false keeps the wrapper from measuring the view, so the explicit imageSize sets
        // the decode target and every cell decodes at the same quarter-width size.
        imageLoader.displayImage(sampleURL, imageAware, null, imageSize, null, null);
    }

    /**
     * URLs of the last tapped item, shared between the click handler and the loading callbacks
     * that finish the selection.
     */
    String savedOriginalURI, savedThumbURI, savedSampleURI;

    private void loadAndSaveOriginalImage(final String orignalURL, final String thumbURL) {

        // A cached file for the original URL lets the activity finish at once; otherwise the
        // original and then the thumbnail are downloaded behind a progress dialog, one after the
        // other.
        if (!imageLoader.getDiskCache().get(orignalURL).exists()) {
            // Show a ProgressDialog
            final ProgressDialog pDialog = ProgressDialog.show(mContext, "Please wait...",
                    "Fetching data from server...");

            // Asynchronously load an image from network
            imageLoader.loadImage(orignalURL, new ImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view,
                                              Bitmap loadedImage) {

                    // Recycle the Bitmap
                    try {
                        // Only the cached copy of the original matters here, so the decoded bitmap
                        // is freed right away before the thumbnail load is chained.
                        if (loadedImage != null && !loadedImage.isRecycled())
                            loadedImage.recycle();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    loadAndSaveThumbImageThenSaveResult(thumbURL, pDialog);
                }

                @Override
                public void onLoadingStarted(String imageUri, View view) {

                }

                @Override
                public void onLoadingFailed(String imageUri, View view,
                                            FailReason failReason) {

                    // On failure or cancellation the dialog closes, no result is set and finish is
                    // not called, so the user stays on this screen.
                    if (pDialog != null && pDialog.isShowing()) {
                        pDialog.dismiss();
                    }

                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                    if (pDialog != null && pDialog.isShowing()) {
                        pDialog.dismiss();
                    }
                }
            });
        } else {

            // This path adds the camera or gallery image path to the result, which requires the
            // context to be a CategoryPIPImagesActivity or the cast throws; it leaves the history
            // list unchanged.
            Intent intent = new Intent(mContext, PIPActivity .class);

            intent.putExtra(Utils.PIP_IMAGE_PATH, ((CategoryPIPImagesActivity) mContext).cameraOrGalleryImagePath);
            intent.putExtra("original_url", savedOriginalURI);
            intent.putExtra("thumb_url", savedThumbURI);
            mContext.setResult(Activity.RESULT_OK, intent);
            mContext.finish();


        }
    }

    private void loadAndSaveThumbImageThenSaveResult(final String thumbURL, final ProgressDialog pDialog) {

        // Asynchronously load an image from network
        imageLoader.loadImage(thumbURL, new ImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view,
                                          Bitmap loadedImage) {

                try {
                    // The history is updated first, and the thumbnail is saved to the disk cache
                    // before it is recycled, since a recycled bitmap can no longer be written.
                    saveImagesIfAlreadyNotSaved();

                    imageLoader.getDiskCache().save(imageUri, loadedImage);


                    if (loadedImage != null && !loadedImage.isRecycled()) {
                        loadedImage.recycle();
                    }

                    if (pDialog != null && pDialog.isShowing()) {
                        pDialog.dismiss();
                    }

                    // Finishing with RESULT_OK hands the original and thumbnail URLs to the
                    // activity that started this screen.
                    Intent intent = new Intent(mContext, PIPActivity.class);
                    intent.putExtra("original_url", savedOriginalURI);
                    intent.putExtra("thumb_url", savedThumbURI);
                    mContext.setResult(Activity.RESULT_OK, intent);
                    mContext.finish();


                } catch (Exception e) {
                    // Any exception while saving or finishing closes the dialog without setting a
                    // result.
                    e.printStackTrace();
                    if (pDialog != null && pDialog.isShowing()) {
                        pDialog.dismiss();
                    }
                }
            }

            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view,
                                        FailReason failReason) {
                if (pDialog != null && pDialog.isShowing()) {
                    pDialog.dismiss();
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
     * Appends the tapped item to the history unless an entry with the same original URL exists,
     * then persists a reversed copy so storage stays newest first. With [A, B] in memory, adding C
     * gives [A, B, C] and writes [C, B, A]; tapping B again writes nothing.
     */
    private void saveImagesIfAlreadyNotSaved() {
        boolean isItAlreadySaved = false;

        for (PIPSubCategory pipSubCategoryTemp : arrayListUsedPIPImages) {
            if (pipSubCategoryTemp.getOrigURL().equals(savedOriginalURI)) {
                isItAlreadySaved = true;
                break;
            }
        }

        if (!isItAlreadySaved) {

            arrayListUsedPIPImages.add(new PIPSubCategory(savedSampleURI, savedThumbURI, savedOriginalURI));
            ArrayList<PIPSubCategory> tempArrayListUsedPIPImages = new ArrayList<>();

            for (int i = arrayListUsedPIPImages.size() - 1; i >= 0; i--) {
                tempArrayListUsedPIPImages.add(arrayListUsedPIPImages.get(i));
            }
            Paper.book().write(Utils.MyPaper.USED_PIP_IMAGES, tempArrayListUsedPIPImages);

        }
    }

}
