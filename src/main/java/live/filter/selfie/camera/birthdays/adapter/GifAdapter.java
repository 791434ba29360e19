/*
 * Shows GIF URLs as cards with save and share icons, and decides how to load and act on each item
 * from the type of the host activity. For GifActivity and BirthdayGifListActivity it loads the URL
 * as an animated GIF with Glide, and saving or sharing starts a DownloadFileFromURL task. For
 * MessagesActivity it displays the URL through Universal Image Loader, and saving or sharing
 * copies the file that library holds in its disk cache. With any other host, no image is loaded
 * and the icons do nothing. Tracking events carry the category name and the item position.
 */
package live.filter.selfie.camera.birthdays.adapter;

import android.app.Activity;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;

import java.io.File;

import live.filter.selfie.camera.R;
import live.filter.selfie.camera.birthdays.activities.BirthdayGifListActivity;
import live.filter.selfie.camera.effect.utils.Utils;
import live.filter.selfie.camera.gif.GifActivity;
import live.filter.selfie.camera.quotes.MessagesActivity;
import live.filter.selfie.camera.util.DownloadFileFromURL;

public class GifAdapter extends RecyclerView.Adapter<GifAdapter.MyViewHolder> {

    private String[] gifUrlArray;
    private Activity mActivity;
    /**
     * Set to empty by the two-argument constructor, so event names then read like "Download__3"
     * ("Download_" + "" + "_" + 3).
     */
    private String mCategoryName;

    public GifAdapter(Activity activity, String[] imageList) {
        this.mActivity = activity;
        this.gifUrlArray = imageList;
        mCategoryName = "";
    }

    public GifAdapter(Activity activity, String categoryName, String[] imageList) {
        this.mActivity = activity;
        this.gifUrlArray = imageList;
        mCategoryName = categoryName;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.gif_card_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Each entry is a URL string: Glide receives it parsed as a Uri, while ImageLoader takes
        // the raw string.
        String gif = gifUrlArray[position];

        if(mActivity instanceof GifActivity || mActivity instanceof BirthdayGifListActivity) {
            // Shows the loading placeholder until the GIF arrives, cross-fades in over 500 ms, and
            // caches both source and transformed data on disk.
            Glide.with(mActivity)
                    .load(Uri.parse(gif))
                    .asGif()
                    .placeholder(R.drawable.gif_activity_loading)
                    .crossFade(500)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.gifImageView);
        } else if(mActivity instanceof MessagesActivity) {
            ImageLoader.getInstance().displayImage(gif, holder.gifImageView);
        }

        // Positions are stored as tags because the click handlers read the index from the clicked
        // view, not from the bind parameter.
        holder.ivGifSave.setTag(position);
        holder.ivGifShare.setTag(position);

        holder.ivGifSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This local position shadows the bind parameter; it is the tag set above, parsed
                // back from its string form.
                int position = Integer.parseInt(v.getTag().toString());
                if(mActivity instanceof GifActivity
                        || mActivity instanceof BirthdayGifListActivity) {
                    Utils.trackEvent("GIFActivity", "Download_" + mCategoryName +
                            "_" + position);
                    onGifSaveClick(position);
                } else if(mActivity instanceof MessagesActivity) {

                    try {
                        Utils.trackEvent("MessagesActivity", "Download_" + mCategoryName +
                                "_" + position);

                        // Looks up the file Universal Image Loader cached for this URL and copies
                        // it with Utils.createFileForShare, then shows the returned path. Any
                        // exception along the way ends in the retry toast.
                        File originalFile = DiskCacheUtils.findInCache(gifUrlArray[position], ImageLoader.getInstance().getDiskCache());
                        String path = Utils.createFileForShare(mActivity, originalFile);
                        Toast.makeText(mActivity, "Image is saved at " + path, Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        Toast.makeText(mActivity, "Please try again...", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        holder.ivGifShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = Integer.parseInt(v.getTag().toString());
                if(mActivity instanceof GifActivity
                        || mActivity instanceof BirthdayGifListActivity) {
                    Utils.trackEvent("GIFActivity", "Share_" + mCategoryName +
                            "_" + position);
                    onGifShareClick(position);
                } else if (mActivity instanceof MessagesActivity) {

                    try {
                        File originalFile = DiskCacheUtils.findInCache(gifUrlArray[position], ImageLoader.getInstance().getDiskCache());
                        // Unlike save, share checks that the cached file exists before copying,
                        // and shows the retry toast otherwise. The tracking event is sent only
                        // when a share is actually attempted.
                        if(originalFile != null && originalFile.exists()){
                            String path = Utils.createFileForShare(mActivity, originalFile);
                            Utils.trackEvent("MessagesActivity", "Share_" + mCategoryName +
                                    "_" + position);
                            Utils.shareImage(mActivity, Uri.parse(path));
                        } else {
                            Toast.makeText(mActivity, "Please try again...", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        Toast.makeText(mActivity, "Please try again...", Toast.LENGTH_SHORT).show();
                        Utils.printLogException(e);
                    }
                }
            }
        });
    }

    /**
     * Share and save both start DownloadFileFromURL with the same URL and progress texts; they
     * differ only in the final flag, true here and false for save.
     */
    private void onGifShareClick(int position) {
        String gifURL = this.gifUrlArray[position];

        new DownloadFileFromURL(mActivity,
                gifURL,
                "Please wait...",
                "Downloading Gif from server...",
                true).execute();
    }

    private void onGifSaveClick(int position) {
        // Exceptions from creating or starting the task are only printed, so a failed save shows
        // the user no message here.
        try {
            new DownloadFileFromURL(mActivity,
                    gifUrlArray[position],
                    "Please wait...",
                    "Downloading Gif from server...",
                    false).execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return gifUrlArray.length;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivGifSave, ivGifShare, gifImageView;

        public MyViewHolder(View view) {
            super(view);

            ivGifSave = (ImageView) view.findViewById(R.id.ivGifSave);
            ivGifShare = (ImageView) view.findViewById(R.id.ivGifShare);
            gifImageView = (ImageView) view.findViewById(R.id.gifView);
        }
    }
}
