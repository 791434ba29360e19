/*
 * Binds one image in a category's sub list: it loads the image URL into the thumbnail and keeps a
 * string tag on the row view. A click derives a category label from that string for analytics,
 * then hands the string to the item listener.
 */
package live.filter.selfie.camera.birthdays.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import live.filter.selfie.camera.R;
import live.filter.selfie.camera.birthdays.adapter.RvOnItemClickListener;
import live.filter.selfie.camera.effect.utils.Utils;

public class ThumbSubImageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
    private static final String TAG = "ThumbSubImageViewHolder";
    private ImageView thumbImageView;
    private View container;
    private RvOnItemClickListener rvOnItemClickListener;

    public ThumbSubImageViewHolder(View itemView) {
        super(itemView);
        container = itemView;
        thumbImageView = itemView.findViewById(R.id.thumbImageView);
    }

    /**
     * onClick parses this string and forwards it, so it must be set before any click, including
     * the immediate one fired by the two-argument setImageClickListener.
     */
    public void setTag(String position){
        container.setTag(position);
    }

    public void setImage(String url) {
        ImageLoader.getInstance().displayImage(url, thumbImageView);
    }

    public void setImageClickListener(RvOnItemClickListener ivMainCard){
        container.setOnClickListener(this);
        rvOnItemClickListener = ivMainCard;
    }

    /**
     * Besides registering the listener, this calls onClick at once, so the tag and listener must
     * already be in place.
     */
    public void setImageClickListener(RvOnItemClickListener ivMainCard,int pos){
        container.setOnClickListener(this);
        rvOnItemClickListener = ivMainCard;
        onClick(container);
    }

    @Override
    public void onClick(View v) {
        String birthdayMainImage =  (String)v.getTag();

		try {
			//try track category

            int lastIndex1 = birthdayMainImage.lastIndexOf("small/") + 6;
            int lastIndex2 = birthdayMainImage.lastIndexOf("/");

            String category = birthdayMainImage.substring(lastIndex1,lastIndex2);
            Utils.trackEvent("BirthdayActivity", category); //Track Birthday category
        }catch (Exception ex){}

        // This still runs when parsing throws, because the catch swallows any exception; only the
        // analytics event is lost.
        rvOnItemClickListener.rvOnItemClick(birthdayMainImage);
    }
}
