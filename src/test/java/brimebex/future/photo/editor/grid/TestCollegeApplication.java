package brimebex.future.photo.editor.grid;

import brimebex.future.photo.editor.FileProviderRoots;
import brimebex.future.photo.editor.mirrorphoto.corephoto.support.CfManager;

import java.lang.reflect.Field;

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
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        FileProviderRoots.forget();
        super.onCreate();
    }
}
