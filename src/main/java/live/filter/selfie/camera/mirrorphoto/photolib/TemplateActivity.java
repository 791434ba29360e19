/*
 * Template picker subclass that maps a chosen layout to the collage activity that opens it.
 * Layouts implementing ICurve go to PhotoCollageSBaseActivity, and all other layouts go to
 * PhotoCollageBaseActivity.
 */
package live.filter.selfie.camera.mirrorphoto.photolib;

import android.os.Bundle;

import live.filter.selfie.camera.mirrorphoto.corephoto.surface.operation.collage.ILayout;
import live.filter.selfie.camera.mirrorphoto.corephoto.surface.operation.collage.curve.ICurve;

public class TemplateActivity extends live.filter.selfie.camera.mirrorphoto.corephoto.TemplateActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Class getCollageActivity(ILayout layout) {
        // For example, a curved layout opens the S collage screen, and a straight grid opens the
        // plain collage screen.
        return (layout instanceof ICurve) ? PhotoCollageSBaseActivity.class : PhotoCollageBaseActivity.class;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
