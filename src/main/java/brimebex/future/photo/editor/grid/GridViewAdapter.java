/*
 * Supplies the collage grid's thumbnail cells, each loaded from app assets by the shared
 * ImageLoader at a 100x100 target size. Cells below 63 show btnFrame images through the same
 * renumbering table that GridFragment applies on click. The remaining cells show fancyBtnFrame
 * images indexed from zero. getItem returns null, so the position is the only handle callers get
 * for a cell.
 */
package brimebex.future.photo.editor.grid;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;

import brimebex.future.photo.editor.R;

public class GridViewAdapter extends BaseAdapter {
    private Context mContext;
    ImageSize imageSize;

    public GridViewAdapter (Context context) {
        mContext = context;
        // Target size passed with every load, so the loader decodes thumbnails near 100x100 rather
        // than at full size.
        imageSize = new ImageSize(100, 100);
    }
    public int getCount() {
        // 63 plain cells (positions 0 to 62) plus 64 fancy cells (63 to 126).
        return 127;
    }
    public Object getItem(int position) {
        return null;
    }
    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view = convertView;
        // A recycled view already carries its ViewHolder in its tag, so findViewById only runs for
        // newly inflated cells.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.gridview_item, parent, false);
            holder = new ViewHolder();
            holder.ivIcon = (ImageView) view.findViewById(R.id.ivIcon);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        if (position < 63) {
            // same cell-to-layout order as the click handler in GridFragment
            int btnPosition = position;
            switch (position) {
                case 0:
                    btnPosition = 1;
                    break;
                case 1:
                    btnPosition = 0;
                    break;
                case 2:
                    btnPosition = 11;
                    break;
                case 3:
                    btnPosition = 2;
                    break;
                case 5:
                    btnPosition = 7;
                    break;
                case 7:
                    btnPosition = 20;
                    break;
                case 8:
                    btnPosition = 31;
                    break;
                case 9:
                    btnPosition = 3;
                    break;
                case 11:
                    btnPosition = 5;
                    break;
                case 20:
                    btnPosition = 8;
                    break;
                case 31:
                    btnPosition = 9;
                    break;
            }
            // Position 2 loads btnFrame11.jpeg, and position 4 loads btnFrame4.jpeg.
            ImageLoader.getInstance().displayImage("assets://images/grid_buttons/btnFrame" + btnPosition + ".jpeg", holder.ivIcon, imageSize);
        } else {
            // Position 63 loads fancyBtnFrame0.jpeg and position 126 loads fancyBtnFrame63.jpeg.
            ImageLoader.getInstance().displayImage("assets://images/grid_buttons/fancyBtnFrame" + (position - 63) + ".jpeg", holder.ivIcon, imageSize);
        }
        return view;
    }
    private static class ViewHolder {
        ImageView ivIcon;

        private ViewHolder() {
        }
    }
}
