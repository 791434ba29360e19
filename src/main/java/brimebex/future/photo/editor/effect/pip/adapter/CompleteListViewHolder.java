/*
 * Holds the image and loading-spinner views of one grid row, so a recycled row view can be rebound
 * without looking them up again.
 */
package brimebex.future.photo.editor.effect.pip.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import brimebex.future.photo.editor.R;

class CompleteListViewHolder {

    public ImageView mImageView;
    public ProgressBar spinner;

    public CompleteListViewHolder(View base) {
        mImageView = (ImageView) base.findViewById(R.id.image);
        spinner = (ProgressBar) base.findViewById(R.id.loading);

    }
}
