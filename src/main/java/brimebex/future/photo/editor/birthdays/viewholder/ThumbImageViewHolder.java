/*
 * Shows one birthday-card category row whose name, when tapped, fills a separate sub-image list
 * with that category's pictures. The category's BirthdayImages object rides on the name view as
 * its tag, and onClick reads it back to build a ThumbSubImageViewAdapter for the stored sub-image
 * RecyclerView. setTag and setImageClickListener must both run before the first tap, because
 * onClick relies on the tag, that RecyclerView and the listener.
 */
package brimebex.future.photo.editor.birthdays.viewholder;

import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import brimebex.future.photo.editor.R;
import brimebex.future.photo.editor.birthdays.adapter.RvOnItemClickListener;
import brimebex.future.photo.editor.birthdays.adapter.ThumbSubImageViewAdapter;
import brimebex.future.photo.editor.birthdays.model.images.BirthdayImages;
import brimebex.future.photo.editor.effect.utils.Utils;

public class ThumbImageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private TextView tvCategoryName;
    private ImageView thumbImageView;
    private Typeface typeLight;

    private RvOnItemClickListener rvOnItemClickListener;
    /**
     * Sub-image list owned outside this row; each category tap replaces its whole adapter rather
     * than updating it.
     */
    private RecyclerView mRvSubView;

    public ThumbImageViewHolder(View itemView) {
        super(itemView);
        thumbImageView = (ImageView) itemView.findViewById(R.id.thumbImageView);
        tvCategoryName = (TextView) itemView.findViewById(R.id.tvCategoryName);
    }

    public void setTag(BirthdayImages birthdayImages) {
        tvCategoryName.setTag(birthdayImages);
    }

    public void setText(String text) {
        tvCategoryName.setText(text);
    }

    public void setImage(String url) {
        // Intentionally does not load a category image
    }

    public void setImageClickListener(RecyclerView rvSubView, RvOnItemClickListener rvOnItemClickListener, int pos) {
        // Only the category name is clickable; the thumbnail image gets no listener.
        tvCategoryName.setOnClickListener(this);
        mRvSubView = rvSubView;
        this.rvOnItemClickListener = rvOnItemClickListener;
    }

    @Override
    public void onClick(View view) {
        // The clicked view is the name TextView, so its tag is the object given to setTag; without
        // it getImages() throws.
        BirthdayImages birthdayImages = (BirthdayImages) view.getTag();
        Utils.trackEvent("BirthdayActivity", "BDAY_CARDS_CATEGORY");
        // Show the sub images of the clicked category
        mRvSubView.setAdapter(new ThumbSubImageViewAdapter(birthdayImages.getImages(), rvOnItemClickListener));
    }

}
