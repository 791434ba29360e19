/*
 * Builds the fixed lists of effects, frames, menus, patterns, resolutions and shapes that the
 * editor offers. It also sizes the GL surface view to a chosen aspect ratio inside the centre
 * layout. Most lists come from constants or counters; only the Activity-based loadFrames reads
 * data, by parsing a JSON asset. Each call returns a new list.
 */
package brimebex.future.photo.editor.mirrorphoto.corephoto.support;

import android.app.Activity;
import android.content.res.Resources;
import android.widget.RelativeLayout;

import brimebex.future.photo.editor.R;
import brimebex.future.photo.editor.effect.utils.Utils;
import brimebex.future.photo.editor.mirrorphoto.corephoto.helper.holder.EditorBaseActivityHolder;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.CmGLSV;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.IOperation;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.effect.AmaroEffect;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.effect.BrannanEffect;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.effect.EarlybirdEffect;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.effect.GeneralBoundEffect;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.effect.HefeEffect;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.effect.HudsonEffect;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.effect.IEffect;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.effect.InkwellEffect;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.effect.LomoEffect;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.effect.LordKelvinEffect;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.effect.N1977Effect;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.effect.NashvilleEffect;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.effect.NoEffect;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.effect.RiseEffect;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.effect.SierraEffect;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.effect.SutroEffect;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.effect.ToasterEffect;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.effect.ValenciaEffect;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.effect.WaldenEffect;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.effect.XproEffect;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.frame.Frame;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.menu.Menu;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.pattern.Pattern;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.resolution.Resolution;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.shape.Shape;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HelperUtils {
	/**
	 * Fits glsv into the centre RelativeLayout at a width/height ratio, or fills the layout when
	 * ratio is 0. For a 1000x800 layout and ratio 1.5, 1000/800=1.25 is not above 1.5, so the
	 * width stays 1000 and the height becomes 1000/1.5≈666. With ratio 1.0 the layout is wider, so
	 * the height stays 800 and the width becomes 800. The layout's current measured size is used.
	 */
	public static void adjustResolution(EditorBaseActivityHolder helper,
			CmGLSV glsv, float ratio) {
		RelativeLayout rl = (RelativeLayout) helper
				.findViewById(R.id.center_rl);
		float maxWidth = (float) rl.getWidth();
		float maxHeight = (float) rl.getHeight();
		float tmpF;
		// after this block maxWidth holds the target height and maxHeight
		// the target width
		if (ratio == 0.0f) {
			tmpF = maxWidth;
			maxWidth = maxHeight;
			maxHeight = tmpF;
		} else {
			if (maxWidth / maxHeight > ratio) {
				tmpF = maxHeight * ratio;
				maxWidth = maxHeight;
				maxHeight = tmpF;
			} else {
				tmpF = maxWidth / ratio;
				maxHeight = maxWidth;
				maxWidth = tmpF;
			}
		}
		// Layout is requested only when the size changes, so repeated calls with the same ratio do
		// no relayout; the floats are truncated to int when stored.
		if (glsv.getLayoutParams().height != maxWidth
				|| glsv.getLayoutParams().width != maxHeight) {
			glsv.getLayoutParams().height = (int) maxWidth;
			glsv.getLayoutParams().width = (int) maxHeight;
			rl.requestLayout();
		}
	}

	public static List loadEffects(boolean headerOnly) {
		List<IEffect> items = new ArrayList<IEffect>();
		items.add(new NoEffect());
		items.add(new AmaroEffect());
		items.add(new EarlybirdEffect());
		items.add(new HefeEffect());
		items.add(new LordKelvinEffect());
		items.add(new N1977Effect());
		items.add(new SierraEffect());
		items.add(new SutroEffect());
		items.add(new ToasterEffect());
		items.add(new WaldenEffect());

		items.add(new BrannanEffect());
		items.add(new HudsonEffect());
		items.add(new InkwellEffect());
		items.add(new LomoEffect());
		items.add(new NashvilleEffect());
		items.add(new RiseEffect());
		items.add(new ValenciaEffect());
		items.add(new XproEffect());

		// Indexes 1 to 17 go to the named effects. NoEffect at position 0 keeps its own index, and
		// the ten effects added next are not indexed here.
		for (int i = 1; i < items.size(); i++)
			items.get(i).setIndex(i);

		// Adds ten asset-bound effects named FX-100 to FX-109, each reading from the matching
		// effects/100 to effects/109 path.
		for (int i = 100; i < 110; i++)
			items.add(new GeneralBoundEffect("FX-" + i, "effects/" + i));
		// headerOnly is applied to every effect except NoEffect at position 0, including the
		// asset-bound ones.
		for (int i = 1; i < items.size(); i++)
			items.get(i).setHeaderOnly(headerOnly);
		return items;
	}

	public static ArrayList<IOperation> loadFrames(Activity activity) {
		ArrayList<IOperation> items = new ArrayList<IOperation>();

		try {
			// frames.txt must hold an object whose category array lists entries that each have
			// name, preview and a sub_category array. Each sub entry's preview becomes one Frame,
			// and frames from all categories are flattened into one list in file order.
			JSONObject result = new JSONObject(Utils.readFromAssets(activity,
					"frames.txt"));
			JSONArray categories = result.optJSONArray("category");
			for (int i = 0; i < categories.length(); i++) {

				JSONObject category = categories.getJSONObject(i);
				// both keys must be present, otherwise loading stops here
				category.getString("name");
				category.getString("preview");
				JSONArray sub_category = category.optJSONArray("sub_category");

				for (int j = 0; j < sub_category.length(); j++) {
					JSONObject sub = sub_category.getJSONObject(j);
					Frame frame = new Frame(sub.getString("preview"));
					items.add(frame);
				}
			}
		} catch (Exception ex) {
			// Any read or parse failure ends the loops but still returns the frames added before
			// it; a missing category array gives an empty list.
			ex.printStackTrace();
		}

		return items;
	}

	public static List loadFrames(int packageIndex) {
		List<Frame> items = new ArrayList<Frame>();

		// Makes 21 frames named 0 through 20; the argument does not change the result.
		for (int i = 0; i <= 20; i++)
			items.add(new Frame(i + ""));
		return items;
	}

	public static List loadMenus(Resources rs) {
		List<Menu> items = new ArrayList<Menu>();
		// Menu ids do not follow list order: effect is 1, frame 2, text 5 and resolution 3.
		items.add(new Menu(rs.getString(R.string.editor_common_effect),
				"thumbs/menus/menu_effect.png", null, 1));
		items.add(new Menu(rs.getString(R.string.editor_common_frame),
				"thumbs/menus/menu_frame.png", null, 2));
		items.add(new Menu(rs.getString(R.string.editor_common_text),
				"thumbs/menus/menu_text.png", null, 5));
		items.add(new Menu(rs.getString(R.string.editor_common_reso),
				"thumbs/menus/menu_reso.png", null, 3));
		return items;
	}

	public static List loadPatterns(int packIndex) {
		List<Pattern> items = new ArrayList<Pattern>();
		// Patterns are numbered from 1 to 20, and all of them carry the same pack index.
		for (int i = 1; i <= 20; i++)
			items.add(new Pattern(i, packIndex));
		return items;
	}

	public static List loadResolutions() {
		List<Resolution> items = new ArrayList<Resolution>();

		// Nine entries, each pairing a preview image with a ratio: ratios from 1 up to 2 first,
		// then 0.75 down to 0.5.
		items.add(new Resolution("11.png", 1f));
		items.add(new Resolution("43.png", 1.333333f));
		items.add(new Resolution("32.png", 1.5f));
		items.add(new Resolution("53.png", 1.666667f));
		items.add(new Resolution("21.png", 2f));
		items.add(new Resolution("34.png", 0.75f));
		items.add(new Resolution("23.png", 0.6666667f));
		items.add(new Resolution("35.png", 0.6f));
		items.add(new Resolution("12.png", 0.5f));
		return items;
	}

	public static List loadShapes(String packName, String previewName, int count, int color, boolean isRoot) {
		List<Shape> items = new ArrayList<Shape>();

		// Shapes are numbered from 1, so a count of zero or less gives an empty list.
		for (int i = 1; i <= count; i++) {
			items.add(new Shape(packName, previewName, i, color, isRoot));
		}
		return items;
	}
}
