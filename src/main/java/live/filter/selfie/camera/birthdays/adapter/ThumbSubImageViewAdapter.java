/*
 * Shows one group's image strings as thumbnails, each wired to the shared item listener. An
 * optional start position of 0 makes the first bind use a variant of the holder's click setup that
 * also receives 0. Every later bind uses the plain variant.
 */
package live.filter.selfie.camera.birthdays.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import live.filter.selfie.camera.R;
import live.filter.selfie.camera.birthdays.viewholder.ThumbSubImageViewHolder;

public class ThumbSubImageViewAdapter extends RecyclerView.Adapter<ThumbSubImageViewHolder> {

    ArrayList<String> birthdayImages;

    RvOnItemClickListener rvOnItemClickListener;
    /**
     * -1 means no special handling. Only 0 triggers the special branch, and it is cleared after
     * one use, so it applies at most once per adapter instance.
     */
    int mPosition = -1;

    public ThumbSubImageViewAdapter(ArrayList<String> images, RvOnItemClickListener ivMain) {
        this.birthdayImages = images;
        this.rvOnItemClickListener = ivMain;
    }

    public ThumbSubImageViewAdapter(ArrayList<String> images, RvOnItemClickListener ivMain, int pos) {
        this.birthdayImages = images;
        this.rvOnItemClickListener = ivMain;
        mPosition = pos;
    }

    @Override
    public ThumbSubImageViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.birthday_thumb_sub_image_item, viewGroup, false);

        return new ThumbSubImageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ThumbSubImageViewHolder viewHolder, int i) {

        // Example: when constructed with pos 0, the first onBindViewHolder call, whatever index it
        // binds, takes this branch and resets mPosition to -1. A later rebind of that same item
        // then takes the else branch. Other values such as 2 never match and behave like -1.
        if(mPosition == 0) {
            viewHolder.setTag(birthdayImages.get(i));
            viewHolder.setImage(birthdayImages.get(i));
            viewHolder.setImageClickListener(rvOnItemClickListener, 0);
            mPosition = -1;
        } else {
            viewHolder.setTag(birthdayImages.get(i));
            viewHolder.setImage(birthdayImages.get(i));
            viewHolder.setImageClickListener(rvOnItemClickListener);
        }
    }

    @Override
    public int getItemCount() {
        return birthdayImages.size();
    }

}
