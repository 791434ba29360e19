/*
 * Lists birthday image groups as thumbnails, each showing its name and default image, and drives a
 * second RecyclerView that shows the images of one group. At construction, the second list is
 * filled with the first group's images. Each bound holder is given that second list, the shared
 * click listener and its own index.
 */
package live.filter.selfie.camera.birthdays.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import live.filter.selfie.camera.R;
import live.filter.selfie.camera.birthdays.model.images.BirthdayImages;
import live.filter.selfie.camera.birthdays.viewholder.ThumbImageViewHolder;

public class ThumbImageViewAdapter extends RecyclerView.Adapter<ThumbImageViewHolder> {

    ArrayList<BirthdayImages> birthdayImages;
    RecyclerView recyclerSubView;
    RvOnItemClickListener rvOnItemClickListener;

    public ThumbImageViewAdapter(ArrayList<BirthdayImages> images, RecyclerView rvSub1,
                                 RvOnItemClickListener ivMain) {
        this.birthdayImages = images;
        this.recyclerSubView = rvSub1;
        this.rvOnItemClickListener = ivMain;

        // A null or empty group list leaves the sub list without an adapter. The sub adapter is
        // built without a position, so its items all get the plain click setup.
        if(images != null && birthdayImages.size() > 0) {
            this.recyclerSubView.setAdapter(new ThumbSubImageViewAdapter(birthdayImages.get(0).getImages(), this.rvOnItemClickListener));
        }
    }

    @Override
    public ThumbImageViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.birthday_thumb_image_item, viewGroup, false);

        return new ThumbImageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ThumbImageViewHolder viewHolder, int i) {

        BirthdayImages data = birthdayImages.get(i);
        viewHolder.setTag(data);
        viewHolder.setText(data.getName());
        viewHolder.setImage(data.getDefaultImage());
        // The holder receives the sub-list view and the listener together with its index, so the
        // group-to-sub-list link lives in the holder.
        viewHolder.setImageClickListener(recyclerSubView, rvOnItemClickListener, i);
    }

    @Override
    public int getItemCount() {
        return birthdayImages.size();
    }

}
