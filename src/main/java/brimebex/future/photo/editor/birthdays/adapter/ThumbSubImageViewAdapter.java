/*
 * Lists the image strings of one category, and each holder is tagged with its string, shows it and
 * gets the click listener. Passing a position of 0 to the constructor marks a one-time special
 * bind. The first holder bound afterwards gets setImageClickListener with an extra argument 0.
 * mPosition then falls back to -1, so all later binds use the plain listener.
 */
package brimebex.future.photo.editor.birthdays.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import brimebex.future.photo.editor.R;
import brimebex.future.photo.editor.birthdays.viewholder.ThumbSubImageViewHolder;

import java.util.ArrayList;

public class ThumbSubImageViewAdapter extends RecyclerView.Adapter<ThumbSubImageViewHolder> {

    /**
     * -1 means no special bind is pending, and only the value 0 is ever tested.
     */
    int mPosition = -1;
    ArrayList<String> birthdayImages;

    RvOnItemClickListener rvOnItemClickListener;

    public ThumbSubImageViewAdapter(ArrayList<String> birthdayData,
                                    RvOnItemClickListener listener) {
        birthdayImages = birthdayData;
        rvOnItemClickListener = listener;
    }

    public ThumbSubImageViewAdapter(ArrayList<String> birthdayData,
                                    RvOnItemClickListener listener, int position) {
        birthdayImages = birthdayData;
        rvOnItemClickListener = listener;
        // Any value other than 0 behaves exactly like the two-argument constructor.
        mPosition = position;
    }

    @Override
    public ThumbSubImageViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.birthday_thumb_sub_image_item, parent, false);
        return new ThumbSubImageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ThumbSubImageViewHolder holder, int position) {
        // This matches the first bind after construction, whatever its position. With mPosition 0,
        // a bind of position 0 gets the two-argument listener call, and a following bind of
        // position 1 takes the else branch.
        if (mPosition == 0) {
            holder.setTag(birthdayImages.get(position));
            holder.setImage(birthdayImages.get(position));
            holder.setImageClickListener(rvOnItemClickListener, 0);
            // Resetting here ensures only one holder ever gets the 0 variant, even when that same
            // row is rebound later.
            mPosition = -1;
        } else {
            holder.setTag(birthdayImages.get(position));
            holder.setImage(birthdayImages.get(position));
            holder.setImageClickListener(rvOnItemClickListener);
        }
    }

    @Override
    public int getItemCount() {
        return birthdayImages.size();
    }
}
