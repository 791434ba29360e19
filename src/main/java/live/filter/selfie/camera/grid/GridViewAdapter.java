/*
 * Adapter supplying the 127 thumbnail cells of the collage grid, loading each image asynchronously
 * from the app's assets through the shared ImageLoader. Cell views are recycled through a
 * ViewHolder tag, so findViewById runs only when a new view is inflated. Positions below 63 show
 * btnFrame images after the same index remapping that GridFragment applies to taps; the rest show
 * fancyBtnFrame images numbered from zero.
 */
package live.filter.selfie.camera.grid;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;

import live.filter.selfie.camera.R;

public class GridViewAdapter extends BaseAdapter {

    private Context mContext;
    ImageSize imageSize;

    public GridViewAdapter(Context c) {
        mContext = c;
        // Target size passed to each displayImage call, so every thumbnail is decoded for 100 by
        // 100 pixels.
        imageSize = new ImageSize(100, 100);
    }

    @Override
    public int getCount() {
        // 63 plain frames followed by 64 fancy frames
        return 63 + 64;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        int code = i;
        ViewHolder holder;
        // A recycled view already carries its holder as a tag, so inflation and lookup happen only
        // for new views.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.gridview_item, viewGroup, false);
            holder = new ViewHolder();
            holder.ivIcon = (ImageView) view.findViewById(R.id.ivIcon);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // For example, position 0 loads btnFrame1.jpeg, position 4 keeps btnFrame4.jpeg, and
        // position 63 loads fancyBtnFrame0.jpeg.
        if (i < 63) {
            switch (code) {
                case 0:
                    code = 1;
                    break;
                case 1:
                    code = 0;
                    break;
                case 2:
                    code = 11;
                    break;
                case 3:
                    code = 2;
                    break;
                case 5:
                    code = 7;
                    break;
                case 7:
                    code = 20;
                    break;
                case 8:
                    code = 31;
                    break;
                case 9:
                    code = 3;
                    break;
                case 11:
                    code = 5;
                    break;
                case 20:
                    code = 8;
                    break;
                case 31:
                    code = 9;
                    break;
            }
            ImageLoader.getInstance().displayImage("assets://images/grid_buttons/btnFrame" + (code) + ".jpeg", holder.ivIcon, imageSize);
        } else {
            ImageLoader.getInstance().displayImage("assets://images/grid_buttons/fancyBtnFrame" + (code - 63) + ".jpeg", holder.ivIcon, imageSize);
        }
        return view;
    }

    private static class ViewHolder {
        ImageView ivIcon;
    }
}
