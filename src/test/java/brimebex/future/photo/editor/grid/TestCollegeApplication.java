package brimebex.future.photo.editor.grid;

import android.support.v4.content.FileProvider;

import brimebex.future.photo.editor.mirrorphoto.corephoto.support.CfManager;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * The application every test runs (robolectric.properties): CollegeApplication, started as in a new
 * process. Robolectric gives each test a new application but keeps the app's static singletons, so
 * the preferences CfManager holds and the file provider's roots are those of the test before.
 */
public class TestCollegeApplication extends CollegeApplication {
    @Override
    public void onCreate() {
        try {
            Field instance = CfManager.class.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
            Field roots = FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        super.onCreate();
    }
}
