/*
 * Configures the process-wide Universal Image Loader singleton when the application starts, before
 * any activity can request images.
 */
package brimebex.future.photo.editor.mirrorphoto.corephoto;

import android.app.Application;
import android.os.AsyncTask;

import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class CorePhotoApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Uses three loader threads on AsyncTask's shared pool and keeps a single cached size per
        // image. The memory cache holds weak references, so the garbage collector may reclaim
        // cached bitmaps.
        ImageLoaderConfiguration imageLoaderConfig = new ImageLoaderConfiguration
                .Builder(getApplicationContext())
                .threadPoolSize(3)
                .taskExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
                .denyCacheImageMultipleSizesInMemory()
                .memoryCache(new WeakMemoryCache())
                .build();
        ImageLoader.getInstance().init(imageLoaderConfig);
    }
}
