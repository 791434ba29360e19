/*
 * Binds an array of GIF URLs to cards and picks the image loader from the type of the host
 * activity. GifActivity and BirthdayGifListActivity get Glide, which plays the file as an animated
 * GIF. MessagesActivity gets Universal Image Loader. Any other host gets no image and no click
 * action. Save and share icons carry the row position in their tag. For the Glide hosts a click
 * starts a DownloadFileFromURL task, while for MessagesActivity the file is read from the loader's
 * disk cache and copied with Utils.createFileForShare. Each click logs an event built from the
 * category name and position.
 */
package brimebex.future.photo.editor.birthdays.adapter;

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

import brimebex.future.photo.editor.R;
import brimebex.future.photo.editor.birthdays.activities.BirthdayGifListActivity;
import brimebex.future.photo.editor.effect.utils.Utils;
import brimebex.future.photo.editor.gif.GifActivity;
import brimebex.future.photo.editor.quotes.MessagesActivity;
import brimebex.future.photo.editor.util.DownloadFileFromURL;

import java.io.File;

public class GifAdapter extends RecyclerView.Adapter<GifAdapter.MyViewHolder> {
    /**
     * Indexed by adapter position, and its length is the item count.
     */
    private String[] gifUrlArray;
    private Activity mActivity;
    /**
     * Goes into the analytics labels: category "Cake" at position 3 gives "Download_Cake_3". The
     * one-category-less constructor leaves it empty, giving "Download__3".
     */
    private String mCategoryName;

    public GifAdapter(final Activity activity, final String[] imgCatUrl) {
        mActivity = activity;
        gifUrlArray = imgCatUrl;
        mCategoryName = "";
    }

    public GifAdapter(final Activity activity, final String category, final String[] imgCatUrl) {
        mActivity = activity;
        gifUrlArray = imgCatUrl;
        mCategoryName = category;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.gif_card_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
          final String gifUrl = gifUrlArray[position];

        // The same instanceof test is repeated in both click handlers, so a host type handled here
        // must also be handled there.
        if (mActivity instanceof GifActivity || mActivity instanceof BirthdayGifListActivity) {
            // Shows a loading placeholder, fades in over 500 ms and keeps both the source and the
            // transformed result in Glide's disk cache.
            Glide.with(mActivity).load(Uri.parse(gifUrl))
                    .asGif()
                    .placeholder(R.drawable.gif_activity_loading)
                    .crossFade(500)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.gifImageView);
        } else if (mActivity instanceof MessagesActivity) {
            // The save and share handlers later look this URL up in the loader's disk cache, so
            // they depend on this display having cached the file.
            ImageLoader.getInstance().displayImage(gifUrl, holder.gifImageView);
        }


        // The position is boxed as an Integer tag, and the listeners turn it back into an int
        // through toString and parseInt.
        holder.ivGifSave.setTag(position);
        holder.ivGifShare.setTag(position);

        holder.ivGifSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int p = Integer.parseInt(view.getTag().toString());
                if (mActivity instanceof GifActivity || mActivity instanceof BirthdayGifListActivity) {
                    Utils.trackEvent("GIFActivity", "Download_" + mCategoryName + "_" + p);
                    onGifSaveClick(p);
                } else if (mActivity instanceof MessagesActivity) {
                    try {
                        Utils.trackEvent("MessagesActivity", "Download_" + mCategoryName + "_" + p);
                        // Any exception from the cache lookup or the copy shows a retry toast
                        // instead of the saved path.
                        File shareF = DiskCacheUtils.findInCache(gifUrlArray[p],
                                ImageLoader.getInstance().getDiskCache());
                        String path = Utils.createFileForShare(mActivity, shareF);
                        Toast.makeText(mActivity, "Image is saved at " + path, Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        Toast.makeText(mActivity, "Please try again...", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        holder.ivGifShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int p = Integer.parseInt(view.getTag().toString());
                if (mActivity instanceof GifActivity || mActivity instanceof BirthdayGifListActivity) {
                    Utils.trackEvent("GIFActivity", "Share_" + mCategoryName + "_" + p);
                    onGifShareClick(p);
                } else if (mActivity instanceof MessagesActivity) {
                    try {
                        File shareF = DiskCacheUtils.findInCache(gifUrlArray[p],
                                ImageLoader.getInstance().getDiskCache());
                        // The cache lookup gives null when the URL was never cached, for example
                        // if the image has not finished loading, so the user is asked to retry.
                        if (shareF != null && shareF.exists()) {
                            String path = Utils.createFileForShare(mActivity, shareF);
                            Utils.trackEvent("MessagesActivity", "Share_" + mCategoryName + "_" + p);
                            // The path returned by createFileForShare is parsed as a Uri and
                            // handed to the share helper.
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
     * Differs from onGifSaveClick only in passing true as the last DownloadFileFromURL argument,
     * and this call is not wrapped in a try block.
     */
    private void onGifShareClick(int p) {
        new DownloadFileFromURL(mActivity, gifUrlArray[p],
                "Please wait...", "Downloading Gif from server...", true).execute();
    }

    /**
     * An exception while creating or starting the download task is printed to the log and not
     * passed on to the click handler.
     */
    private void onGifSaveClick(int p) {
        try {
            new DownloadFileFromURL(mActivity, gifUrlArray[p],
                    "Please wait...", "Downloading Gif from server...", false).execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return gifUrlArray.length;
    }

    /**
     * Caches the save icon, share icon and GIF view of one inflated card.
     */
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
