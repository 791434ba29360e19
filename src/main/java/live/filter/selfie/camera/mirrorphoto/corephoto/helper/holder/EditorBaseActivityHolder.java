/*
 * Abstract Activity base holding a public, mutable list of shape stickers that starts empty for
 * each instance.
 */
package live.filter.selfie.camera.mirrorphoto.corephoto.helper.holder;

import android.app.Activity;

import java.util.ArrayList;

import live.filter.selfie.camera.mirrorphoto.model.ShapeSticker;

public abstract class EditorBaseActivityHolder extends Activity {
    public ArrayList<ShapeSticker> shapeStickers = new ArrayList<ShapeSticker>();
}
