/*
 * Edits the selected text overlay through an action menu offering remove, background color, text
 * color, font and size. Each action except remove waits for the modal's dismiss animation before
 * opening its color picker, font grid, seek bar or text dialog. The result comes back through
 * onColorChanged, onOperationClick, onProgressChanged or onTextAdded, which write to
 * selectedOverlay and request a render. Colors and the font position are saved in preferences so
 * that later pickers start from the last choice. The isTextBg flag, set when a color action is
 * chosen, decides which of the two colors onColorChanged changes.
 */
package brimebex.future.photo.editor.mirrorphoto.corephoto.helper.part;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Color;

import brimebex.future.photo.editor.R;
import brimebex.future.photo.editor.mirrorphoto.corephoto.helper.holder.EditorBaseActivityHolder;
import brimebex.future.photo.editor.mirrorphoto.corephoto.support.CfManager;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.EditorBaseGLSV;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.IOperation;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.font.Font;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.menu.IMenu;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.menu.Menu;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.overlay.text.TextOverlay;

import java.util.ArrayList;
import java.util.List;

public class PartTextHelper extends PartHelper {
	private final static int OP_TYPE_EDIT = 201;
	private final static int OP_TYPE_REMOVE = 202;
	private final static int OP_TYPE_BG_COLOR = 203;
	private final static int OP_TYPE_TEXT_COLOR = 204;
	private final static int OP_TYPE_FONT = 205;
	private final static int OP_TYPE_SIZE = 206;

	/**
	 * True after the background-color action and false after the text-color action; onColorChanged
	 * reads it later.
	 */
	private boolean isTextBg;
	/**
	 * One Font operation per entry in the assets fonts folder, in the order the asset listing
	 * returns them.
	 */
	private List fontOps;

	public PartTextHelper(EditorBaseActivityHolder activity, EditorBaseGLSV surfaceView) {
		super(activity, surfaceView);

		try {

			fontOps = new ArrayList();

			// If listing the folder or building a font fails, the exception is swallowed and
			// fontOps keeps whatever was added before the failure, possibly nothing.
			String[] fonts = activity.getAssets().list("fonts");

			for (String font : fonts) {
				fontOps.add(new Font(font, activity));
			}
		} catch (Exception e) {

		}
	}

	@Override
	protected List loadMenus() {
		ArrayList<IMenu> menus = new ArrayList<IMenu>();
		// The order here only sets the display order; onMenuClick switches on each entry's
		// command, not on its position.
		menus.add(new Menu(activity.getString(R.string.editor_action_remove), "thumbs/menus/text_remove.png", null, OP_TYPE_REMOVE));
		menus.add(new Menu(activity.getString(R.string.editor_common_bg), "thumbs/menus/text_color.png", null, OP_TYPE_BG_COLOR));
		menus.add(new Menu(activity.getString(R.string.editor_common_color), "thumbs/menus/text_color.png", null, OP_TYPE_TEXT_COLOR));
		menus.add(new Menu(activity.getString(R.string.editor_text_font), "thumbs/menus/text_font.png", null, OP_TYPE_FONT));
		menus.add(new Menu(activity.getString(R.string.editor_action_size), "thumbs/menus/text_size.png", null, OP_TYPE_SIZE));

		return menus;
	}

	@Override
	protected void onColorChanged(int color) {
		if (isTextBg) {
			// The saved value is where the next picker for the same color starts.
			CfManager.getInstantce().setPrefValue("PREF_TEXT_BG_COLOR", color);
			((TextOverlay) selectedOverlay).setBgColor(color);
		} else {
			CfManager.getInstantce().setPrefValue("PREF_TEXT_COLOR", color);
			((TextOverlay) selectedOverlay).setTextColor(color);
		}
		surfaceView.requestRender();
	}

	@Override
	protected void onMenuClick(int position) {
		final IMenu menu = (IMenu) menus.get(position);

		switch (menu.getCmd()) {
		case OP_TYPE_REMOVE:
			// Remove is the only action that does not wait for the dismiss animation. The overlay
			// is removed right away, and then the activity's back handling runs.
			dismissViewModal();

			surfaceView.removeTextOverlay(selectedOverlay);
			surfaceView.requestRender();
			activity.onBackPressed();
			break;

		case OP_TYPE_FONT:
			dismissViewModal(new AnimatorListenerAdapter() {
				public void onAnimationEnd(Animator animation) {
					curOps = fontOps;
					showOperationGrid(OP_TYPE_FONT);
				}
			});
			break;

		case OP_TYPE_BG_COLOR:
			// Set before the picker opens so that onColorChanged applies the result to the
			// background.
			isTextBg = true;

			dismissViewModal(new AnimatorListenerAdapter() {
				public void onAnimationEnd(Animator animation) {
					int colorpicker = CfManager.getInstantce().getPrefValue("PREF_TEXT_BG_COLOR", Color.TRANSPARENT);
					// The background picker starts from the saved value or Color.TRANSPARENT and
					// is passed true; the text picker below starts from Color.WHITE.
					showColorPickDialog(colorpicker, true);
				}
			});
			break;

		case OP_TYPE_TEXT_COLOR:
			isTextBg = false;

			dismissViewModal(new AnimatorListenerAdapter() {
				public void onAnimationEnd(Animator animation) {
					int colorpicker = CfManager.getInstantce().getPrefValue("PREF_TEXT_COLOR", Color.WHITE);
					showColorPickDialog(colorpicker);
				}
			});
			break;

		case OP_TYPE_SIZE:
			dismissViewModal(new AnimatorListenerAdapter() {
				public void onAnimationEnd(Animator animation) {
					int arrOverlaySize = R.array.overlaySize;
					// Maps the current scale back to a bar position as the inverse of
					// onProgressChanged: a scaleX of 3.5 gives (3.5 - 0.5) / 3 = 1.
					float[] progressOverlaySize = new float[] { (selectedOverlay.getScaleX() - 0.5f) / 3 };
					showOperationSb(OP_TYPE_SIZE, arrOverlaySize, progressOverlaySize);
				}
			});

			break;

		case OP_TYPE_EDIT:
			dismissViewModal(new AnimatorListenerAdapter() {
				public void onAnimationEnd(Animator animation) {
					// The dialog opens filled with the overlay's current text, and onTextAdded
					// writes the edited text back.
					String textModal = ((TextOverlay) selectedOverlay).getText();
					showTextDialog(textModal);
				}
			});
			break;
		}
	}

	@Override
	protected void onOperationClick(int position) {
		IOperation op = (IOperation) curOps.get(position);

		switch (curOpType) {
		case OP_TYPE_FONT:
			String fontName = ((Font) op).getFontName();

			// Stores the font's position in fontOps. That position only points to the same font
			// while the assets fonts listing keeps its order.
			CfManager.getInstantce().setPrefValue("PREF_DEFAULT_FONT_INDEX", position);

			changeFont(fontName);
			break;

		default:
			break;
		}

		// The selection highlight updates for every operation type, including those with no case
		// above.
		curOpIndex = position;
		updateSelectedOp(false);
	}

	@Override
	protected void onProgressChanged(float progress) {
		// A progress of 0 gives a scale of 0.5 and a progress of 1 gives 3.5, applied to both
		// axes.
		float scale = 0.5f + 3f * progress;
		selectedOverlay.setScaleX(scale);
		selectedOverlay.setScaleY(scale);
		surfaceView.requestRender();
	}

	@Override
	protected void onTextAdded(String text) {
		((TextOverlay) selectedOverlay).setText(text);
		surfaceView.requestRender();
	}

	protected void changeFont(final String fontName) {
		// The font change runs through the surface view's queueEvent rather than directly on this
		// thread. selectedOverlay is read when the runnable runs, not when it is queued, so a
		// selection change in between applies the font to the newly selected overlay.
		surfaceView.queueEvent(new Runnable() {
			public void run() {
				surfaceView.changeTextFont((TextOverlay) selectedOverlay, fontName);
				surfaceView.requestRender();
			}
		});
	}
}
