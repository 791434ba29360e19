package brimebex.future.photo.editor.mirrorphoto.corephoto.view;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;

/**
 * One photo of a pager, shown whole. Nothing is cached, so updateImage shows a file edited in
 * place.
 */
public class PhotoFragment extends Fragment {
    protected static final String ARG_FILE = "INTENT_FILE";

    private ImageView imageView;

    public static PhotoFragment newInstance(File file) {
        return withFile(new PhotoFragment(), file);
    }

    /**
     * Generic so that a subclass factory gets its own type back. The file is stored as a
     * Serializable under ARG_FILE and has to be set before the view is created, because
     * updateImage reads it without a null check.
     */
    protected static <T extends PhotoFragment> T withFile(T fragment, File file) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_FILE, file);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        imageView = new ImageView(getActivity());
        // FIT_CENTER keeps the whole image visible and keeps its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // This is the first load; any updateImage call made before this point returned at the null
        // check.
        updateImage();
        return imageView;
    }

    /**
     * Reloads the file; does nothing before the view exists.
     */
    public void updateImage() {
        if (imageView == null) return;
        File file = (File) getArguments().getSerializable(ARG_FILE);
        // EXACTLY scales the decoded image to the view's target size. RGB_565 stores two bytes per
        // pixel and no alpha, which halves the memory of ARGB_8888.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(false).cacheOnDisk(false)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        ImageLoader.getInstance().displayImage("file://" + file.getAbsolutePath(), imageView, options);
    }
}
