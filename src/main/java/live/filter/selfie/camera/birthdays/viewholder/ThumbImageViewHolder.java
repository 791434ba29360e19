/*
 * Binds one category row: it shows the category name and keeps the category's BirthdayImages as
 * the name view's tag. Clicking the name logs an analytics event and fills a separate,
 * caller-supplied RecyclerView with that category's images. onClick relies on setTag and
 * setImageClickListener having already run for this row.
 */
package live.filter.selfie.camera.birthdays.viewholder;

import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import live.filter.selfie.camera.R;
import live.filter.selfie.camera.birthdays.adapter.RvOnItemClickListener;
import live.filter.selfie.camera.birthdays.adapter.ThumbSubImageViewAdapter;
import live.filter.selfie.camera.birthdays.model.images.BirthdayImages;
import live.filter.selfie.camera.effect.utils.Utils;

public class ThumbImageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private TextView tvCategoryName;
    private ImageView thumbImageView;
    private Typeface typeLight;
    private RecyclerView mRvSubView;
    private RvOnItemClickListener rvOnItemClickListener;

    public ThumbImageViewHolder(View itemView) {
        super(itemView);
        thumbImageView = itemView.findViewById(R.id.thumbImageView);
        tvCategoryName = itemView.findViewById(R.id.tvCategoryName);
    }

    /**
     * The tag is read back in onClick, so it must be set for the bound category before the user
     * can click.
     */
    public void setTag(BirthdayImages birthdayImages){
        tvCategoryName.setTag(birthdayImages);
    }

    public void setText(String name){
        tvCategoryName.setText(name);
    }

    public void setImage(String url){

    }

    /**
     * Only the name view gets the listener, so the whole row is not clickable. The sub list and
     * item listener are kept for onClick to use.
     */
    public void setImageClickListener(RecyclerView rvSubView, RvOnItemClickListener rvOnItemClick,int position){
        tvCategoryName.setOnClickListener(this);
        mRvSubView = rvSubView;
        rvOnItemClickListener = rvOnItemClick;
    }

    @Override
    public void onClick(View v) {
        // v is always the name view, because only it registers this listener, so its tag is the
        // BirthdayImages set through setTag.
        BirthdayImages birthday =  (BirthdayImages)v.getTag();
        Utils.trackEvent("BirthdayActivity", "BDAY_CARDS_CATEGORY"); //Track Birthday

        // A new adapter is built on every click, replacing what the sub list showed, so it always
        // lists the last clicked category.
        mRvSubView.setAdapter(new ThumbSubImageViewAdapter(birthday.getImages(),rvOnItemClickListener));
    }
}
