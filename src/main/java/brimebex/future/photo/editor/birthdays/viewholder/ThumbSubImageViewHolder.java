/*
 * Shows one sub-image thumbnail and reports its path when chosen. The image path is stored as the
 * item view's tag, the picture is loaded with Universal Image Loader, and onClick logs a category
 * event before handing the path to the RvOnItemClickListener. The two-argument
 * setImageClickListener also fires onClick at once, selecting the item as it is bound.
 */
package brimebex.future.photo.editor.birthdays.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import brimebex.future.photo.editor.R;
import brimebex.future.photo.editor.birthdays.adapter.RvOnItemClickListener;
import brimebex.future.photo.editor.effect.utils.Utils;

public class ThumbSubImageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private static final String TAG = "ThumbSubImageViewHolder";

    private ImageView thumbImageView;

    private RvOnItemClickListener rvOnItemClickListener;

    private View container;

    public ThumbSubImageViewHolder(View itemView) {
        super(itemView);
        container = itemView;
        thumbImageView = (ImageView) itemView.findViewById(R.id.thumbImageView);
    }

    /**
     * The tag sits on the whole item view, the same view that receives clicks, so onClick can read
     * it back.
     */
    public void setTag(String path) {
        container.setTag(path);
    }

    public void setImage(String url) {
        ImageLoader.getInstance().displayImage(url, thumbImageView);
    }

    public void setImageClickListener(RvOnItemClickListener rvOnItemClickListener) {
        container.setOnClickListener(this);
        this.rvOnItemClickListener = rvOnItemClickListener;
    }

    /**
     * Calls onClick immediately, so setTag must already have run or a null path reaches the
     * listener.
     */
    public void setImageClickListener(RvOnItemClickListener rvOnItemClickListener, int pos) {
        container.setOnClickListener(this);
        this.rvOnItemClickListener = rvOnItemClickListener;
        onClick(container);
    }

    @Override
    public void onClick(final View imageView) {
        String birthdayMainImage = (String) imageView.getTag();

        // The category is the path segment between "small/" and the file name
        try {
            // For "a/small/cakes/x.png", lastIndexOf("small/") is 2, plus 6 gives 8; the last "/"
            // is at 13; substring(8, 13) yields "cakes".
            int startIndex =
                    birthdayMainImage.lastIndexOf("small/") + "small/".length();
            int endIndex =
                    birthdayMainImage.lastIndexOf("/");
            // A null path or a bad index range throws here, and the catch just skips tracking.
            String categoryName = birthdayMainImage.substring(startIndex, endIndex);
            Utils.trackEvent("BirthdayActivity", categoryName);
        } catch (Exception e) {
            //no need to track
        }

        // Reached even when tracking failed, so a click always notifies the listener.
        rvOnItemClickListener.rvOnItemClick(birthdayMainImage);
    }
}
