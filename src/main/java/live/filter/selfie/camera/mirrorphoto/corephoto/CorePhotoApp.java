/*
 * Configures the Universal Image Loader singleton once, when the application process starts,
 * before any screen uses it. It uses three threads on AsyncTask's shared pool executor, keeps only
 * one decoded size per image in memory, and uses a weakly referenced memory cache.
 */
package live.filter.selfie.camera.mirrorphoto.corephoto;

import android.app.Application;
import android.os.AsyncTask;

import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class CorePhotoApp extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(getApplicationContext());
        config.threadPoolSize(3);
        config.taskExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        config.denyCacheImageMultipleSizesInMemory();
        config.memoryCache(new WeakMemoryCache());
        ImageLoader.getInstance().init(config.build());
    }
}
