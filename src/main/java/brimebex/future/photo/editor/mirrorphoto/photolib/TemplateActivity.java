/*
 * Template picker that decides which collage screen a chosen layout opens; its lifecycle overrides
 * only call the parent.
 */
package brimebex.future.photo.editor.mirrorphoto.photolib;

import android.os.Bundle;

import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.collage.ILayout;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.collage.curve.ICurve;

public class TemplateActivity
        extends brimebex.future.photo.editor.mirrorphoto.corephoto.TemplateActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public Class getCollageActivity(ILayout mCurrentLayout) {
        Class collageActivityClass = PhotoCollageBaseActivity.class;
        // An ICurve layout opens PhotoCollageSBaseActivity; any other layout, including null since
        // instanceof is false for null, opens PhotoCollageBaseActivity.
        if (mCurrentLayout instanceof ICurve) {
            collageActivityClass = PhotoCollageSBaseActivity.class;
        } else {
            collageActivityClass = PhotoCollageBaseActivity.class;
        }
        return collageActivityClass;
    }
}
