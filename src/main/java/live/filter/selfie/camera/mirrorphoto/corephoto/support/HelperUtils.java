/*
 * Builds the fixed catalogues the photo editor offers, namely effects, frames, menus, patterns,
 * resolutions and shapes, as lists of operation objects. It also sizes the GL view to an aspect
 * ratio inside its container. Most loaders create hard-coded entries; loadFrames(Activity) reads
 * them from the frames.txt asset instead. The lists are raw, so callers cast their elements.
 */
package live.filter.selfie.camera.mirrorphoto.corephoto.support;

import android.app.Activity;
import android.content.res.Resources;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

import live.filter.selfie.camera.R;
import live.filter.selfie.camera.effect.utils.Utils;
import live.filter.selfie.camera.mirrorphoto.corephoto.helper.holder.EditorBaseActivityHolder;
import live.filter.selfie.camera.mirrorphoto.corephoto.surface.CmGLSV;
import live.filter.selfie.camera.mirrorphoto.corephoto.surface.operation.IOperation;
import live.filter.selfie.camera.mirrorphoto.corephoto.surface.operation.effect.AmaroEffect;
import live.filter.selfie.camera.mirrorphoto.corephoto.surface.operation.effect.BrannanEffect;
import live.filter.selfie.camera.mirrorphoto.corephoto.surface.operation.effect.EarlybirdEffect;
import live.filter.selfie.camera.mirrorphoto.corephoto.surface.operation.effect.GeneralBoundEffect;
import live.filter.selfie.camera.mirrorphoto.corephoto.surface.operation.effect.HefeEffect;
import live.filter.selfie.camera.mirrorphoto.corephoto.surface.operation.effect.HudsonEffect;
import live.filter.selfie.camera.mirrorphoto.corephoto.surface.operation.effect.IEffect;
import live.filter.selfie.camera.mirrorphoto.corephoto.surface.operation.effect.InkwellEffect;
import live.filter.selfie.camera.mirrorphoto.corephoto.surface.operation.effect.LomoEffect;
import live.filter.selfie.camera.mirrorphoto.corephoto.surface.operation.effect.LordKelvinEffect;
import live.filter.selfie.camera.mirrorphoto.corephoto.surface.operation.effect.N1977Effect;
import live.filter.selfie.camera.mirrorphoto.corephoto.surface.operation.effect.NashvilleEffect;
import live.filter.selfie.camera.mirrorphoto.corephoto.surface.operation.effect.NoEffect;
import live.filter.selfie.camera.mirrorphoto.corephoto.surface.operation.effect.RiseEffect;
import live.filter.selfie.camera.mirrorphoto.corephoto.surface.operation.effect.SierraEffect;
import live.filter.selfie.camera.mirrorphoto.corephoto.surface.operation.effect.SutroEffect;
import live.filter.selfie.camera.mirrorphoto.corephoto.surface.operation.effect.ToasterEffect;
import live.filter.selfie.camera.mirrorphoto.corephoto.surface.operation.effect.ValenciaEffect;
import live.filter.selfie.camera.mirrorphoto.corephoto.surface.operation.effect.WaldenEffect;
import live.filter.selfie.camera.mirrorphoto.corephoto.surface.operation.effect.XproEffect;
import live.filter.selfie.camera.mirrorphoto.corephoto.surface.operation.frame.Frame;
import live.filter.selfie.camera.mirrorphoto.corephoto.surface.operation.menu.Menu;
import live.filter.selfie.camera.mirrorphoto.corephoto.surface.operation.pattern.Pattern;
import live.filter.selfie.camera.mirrorphoto.corephoto.surface.operation.resolution.Resolution;
import live.filter.selfie.camera.mirrorphoto.corephoto.surface.operation.shape.Shape;

import org.json.JSONArray;
import org.json.JSONObject;

public class HelperUtils {

	/**
	 * Fits the view inside center_rl at the given ratio, shrinking whichever side is too long. For
	 * example, a 1080x1920 container has ratio 0.5625; with aspectRatio 1 that is smaller, so the
	 * height becomes 1080 / 1 and the view is 1080x1080. An aspectRatio of 0 fills the whole
	 * container.
	 */
	public static void adjustResolution(EditorBaseActivityHolder holder, CmGLSV cmGLSV, float aspectRatio) {
		RelativeLayout container = (RelativeLayout)holder.findViewById(R.id.center_rl);
		float newWidth = (float)container.getWidth();
		float newHeight = (float)container.getHeight();
		if (aspectRatio != 0) {
			float containerRatio = (float)newWidth / (float)newHeight;
			if (containerRatio > aspectRatio) {
				newWidth = newHeight * aspectRatio;
			} else {
				newHeight = newWidth / aspectRatio;
			}
		}
		
		// Layout is requested only when the size changes, which avoids an extra layout pass on
		// every call. The float sizes are truncated to int when stored.
		if (cmGLSV.getLayoutParams().height != newHeight || cmGLSV.getLayoutParams().width != newWidth) {
			cmGLSV.getLayoutParams().height = (int)newHeight;
			cmGLSV.getLayoutParams().width = (int)newWidth;
			container.requestLayout();
		}
	}

	/**
	 * List position sets each built-in effect's index: NoEffect stays at 0 and the 17 named
	 * effects get 1 to 17.
	 */
	public static List loadEffects(boolean headerOnly) {
		List effects = new ArrayList();
		effects.add(new NoEffect());
		effects.add(new AmaroEffect());
		effects.add(new EarlybirdEffect());
		effects.add(new HefeEffect());
		effects.add(new LordKelvinEffect());
		effects.add(new N1977Effect());
		effects.add(new SierraEffect());
		effects.add(new SutroEffect());
		effects.add(new ToasterEffect());
		effects.add(new WaldenEffect());
		effects.add(new BrannanEffect());
		effects.add(new HudsonEffect());
		effects.add(new InkwellEffect());
		effects.add(new LomoEffect());
		effects.add(new NashvilleEffect());
		effects.add(new RiseEffect());
		effects.add(new ValenciaEffect());
		effects.add(new XproEffect());
		
		// This runs before the bound effects are appended, so those ten never get setIndex here.
		for(int i = 1; i < effects.size(); ++i) {
			((IEffect)effects.get(i)).setIndex(i);
		}
		
		// Appends ten effects named FX-100 to FX-109, which read from effects/100 to effects/109,
		// for 28 effects in total.
		for(int i = 100; i < 110; ++i) {
			IEffect effect = new GeneralBoundEffect("FX-" + i, "effects/" + i);
			effects.add(effect);
		}
		
		// Every effect except NoEffect at position 0 gets the header-only flag, including the ten
		// bound ones.
		for (int i = 1; i < effects.size(); ++i) {
			((IEffect)effects.get(i)).setHeaderOnly(headerOnly);
		}
		
		return effects;
	}

	/**
	 * Expects an object whose "category" array holds items with "name", "preview" and a
	 * "sub_category" array; each sub-item's "preview" becomes one Frame. Any exception is printed
	 * and the frames collected so far are returned, so bad input yields a partial or empty list
	 * rather than an error.
	 */
	public static ArrayList<IOperation> loadFrames(Activity activity) {
		ArrayList<IOperation> res_array = new ArrayList<IOperation>();
		try {
			JSONObject json = new JSONObject(Utils.readFromAssets(activity, "frames.txt"));

			JSONArray jsonArray = json.optJSONArray("category");

			for(int i =0;i<jsonArray.length();i++) {
				JSONObject sub = jsonArray.getJSONObject(i);
				// both keys are required; a missing one aborts loading
				sub.getString("name");
				sub.getString("preview");
				// optJSONArray returns null when the key is missing; the length call below then
				// throws and ends loading through the catch.
				JSONArray jsonArray2 = sub.optJSONArray("sub_category");
				for(int j =0;j<jsonArray2.length();j++) {
					JSONObject sub2 = jsonArray2.getJSONObject(j);
					res_array.add(new Frame(sub2.getString("preview")));
				}

			}
		}catch (Exception e){
			e.printStackTrace();
		}

		return res_array;
	}

	/**
	 * Builds 21 frames named "0" to "20" (i runs from 0 to 20 inclusive), whatever count is
	 * passed.
	 */
	public static List loadFrames(int count) {
		List frames = new ArrayList();
		for (int i = 0; i <= 20; ++i) {
			frames.add(new Frame("" + (i + 0)));
		}
		return frames;
	}

	/**
	 * The list order is effect, frame, text, resolution; the trailing integers are passed as given
	 * and do not follow that order.
	 */
	public static List loadMenus(Resources res) {
		List menus = new ArrayList();
		menus.add(new Menu(res.getString(R.string.editor_common_effect), "thumbs/menus/menu_effect.png", null, 1));
		menus.add(new Menu(res.getString(R.string.editor_common_frame), "thumbs/menus/menu_frame.png", null, 2));
		menus.add(new Menu(res.getString(R.string.editor_common_text), "thumbs/menus/menu_text.png", null, 5));
		menus.add(new Menu(res.getString(R.string.editor_common_reso), "thumbs/menus/menu_reso.png", null, 3));
		return menus;
	}

	/**
	 * Makes 20 patterns numbered 1 to 20, each given the same count.
	 */
	public static List loadPatterns(int count) {
		List patterns = new ArrayList();
		for (int i = 1; i <= 20; ++i) {
			patterns.add(new Pattern(i, count));
		}
		return patterns;
	}

	/**
	 * Each value equals the quotient of the two digits in its file name; for example, 43.png
	 * carries 4/3 ≈ 1.333333 and 35.png carries 0.6.
	 */
	public static List loadResolutions() {
		List resolutions = new ArrayList();
		resolutions.add(new Resolution("11.png", 1));
		resolutions.add(new Resolution("43.png", 1.333333f));
		resolutions.add(new Resolution("32.png", 3f / 2f));
		resolutions.add(new Resolution("53.png", 1.666667f));
		resolutions.add(new Resolution("21.png", 2f));
		resolutions.add(new Resolution("34.png", 3f / 4f));
		resolutions.add(new Resolution("23.png", 0.6666667f));
		resolutions.add(new Resolution("35.png", 0.6f));
		resolutions.add(new Resolution("12.png", 1f / 2f));
		return resolutions;
	}

	/**
	 * Shapes are numbered from 1 to count; a count of 0 or less gives an empty list.
	 */
	public static List loadShapes(String dir, String prefix, int count, int type, boolean useStencil) {
		List shapes = new ArrayList();
		for (int i = 1; i <= count; ++i) {
			Shape shape = new Shape(dir, prefix, i, type, useStencil);
			shapes.add(shape);
		}
		return shapes;
	}
}
