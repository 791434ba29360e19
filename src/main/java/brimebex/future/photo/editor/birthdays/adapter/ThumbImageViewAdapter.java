/*
 * Shows one thumbnail per BirthdayImages category and feeds a second RecyclerView with the images
 * of a category. At construction the sub view gets a ThumbSubImageViewAdapter for the first
 * category's images. Each bound holder receives the sub view, the listener and its position
 * through setImageClickListener, so the holder works with both lists.
 */
package brimebex.future.photo.editor.birthdays.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import brimebex.future.photo.editor.R;
import brimebex.future.photo.editor.birthdays.model.images.BirthdayImages;
import brimebex.future.photo.editor.birthdays.viewholder.ThumbImageViewHolder;

import java.util.ArrayList;

public class ThumbImageViewAdapter extends RecyclerView.Adapter<ThumbImageViewHolder> {

    ArrayList<BirthdayImages> birthdayImages;
    RvOnItemClickListener rvOnItemClickListener;
    /**
     * The second list this adapter feeds. Its first adapter is set in the constructor, not by the
     * host.
     */
    RecyclerView recyclerSubView;

    public ThumbImageViewAdapter(ArrayList<BirthdayImages> birthdayData,
                                 RecyclerView rvSubView,
                                 RvOnItemClickListener listener) {
        birthdayImages = birthdayData;
        recyclerSubView = rvSubView;
        rvOnItemClickListener = listener;
        // Only a non-null, non-empty list fills the sub view. Otherwise the sub view keeps
        // whatever adapter it already had.
        if (birthdayData != null && birthdayImages.size() > 0)
            recyclerSubView.setAdapter(new ThumbSubImageViewAdapter(
                    birthdayImages.get(0).getImages(), rvOnItemClickListener));
    }

    @Override
    public ThumbImageViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.birthday_thumb_image_item, parent, false);
        return new ThumbImageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ThumbImageViewHolder holder, int position) {
        final BirthdayImages b = birthdayImages.get(position);
        // The tag holds the whole category object, not just its name.
        holder.setTag(b);
        holder.setText(b.getName());
        holder.setImage(b.getDefaultImage());
        holder.setImageClickListener(recyclerSubView, rvOnItemClickListener, position);
    }

    @Override
    public int getItemCount() {
        return birthdayImages.size();
    }
}
