package live.filter.selfie.camera.effect.pip.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import live.filter.selfie.camera.R;

// cache the views for one grid cell to avoid calling findViewById each time the cell is bound
class CompleteListViewHolder {

    /**
     * Both fields are null if the inflated layout lacks the matching id.
     */
    public ImageView mImageView;
    public ProgressBar spinner;

    /**
     * The holder is created once per inflated cell and stored as the view's tag.
     */
    public CompleteListViewHolder(View base) {
        mImageView = (ImageView) base.findViewById(R.id.image);
        spinner = (ProgressBar) base.findViewById(R.id.loading);
    }

}
