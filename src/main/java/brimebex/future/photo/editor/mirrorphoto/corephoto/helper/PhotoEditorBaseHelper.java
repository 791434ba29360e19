/*
 * Runs the main photo editing screen. It reads the input images, output file and finish flag from
 * the launching intent, inserts a GL surface view into the layout and shows a menu of effects,
 * frames, resolutions, a split slider and text. Control passes between this helper and separate
 * text and sticker helpers through curPartHelper: overlay selection and the sticker menu switch to
 * a sub-helper, and back presses return to this one. Surface callbacks load the input files as
 * overlays once and hand back captured bitmaps. Each bitmap is written to the output file, and
 * then the screen returns to its home menu or finishes with that file as its result.
 */
package brimebex.future.photo.editor.mirrorphoto.corephoto.helper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import brimebex.future.photo.editor.R;
import brimebex.future.photo.editor.effect.utils.Utils;
import brimebex.future.photo.editor.mirrorphoto.corephoto.GalleryActivity;
import brimebex.future.photo.editor.mirrorphoto.corephoto.helper.holder.EditorBaseActivityHolder;
import brimebex.future.photo.editor.mirrorphoto.corephoto.helper.part.PartHelper;
import brimebex.future.photo.editor.mirrorphoto.corephoto.helper.part.PartStickerHelper;
import brimebex.future.photo.editor.mirrorphoto.corephoto.helper.part.PartTextHelper;
import brimebex.future.photo.editor.mirrorphoto.corephoto.support.AppUtils;
import brimebex.future.photo.editor.mirrorphoto.corephoto.support.CfManager;
import brimebex.future.photo.editor.mirrorphoto.corephoto.support.HelperUtils;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.EditorBaseGLSV;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.listener.GLSVListener;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.IOperation;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.menu.IMenu;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.menu.Menu;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.resolution.IResolution;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.overlay.Overlay;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.overlay.sticker.StickerOverlay;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.overlay.text.TextOverlay;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PhotoEditorBaseHelper extends PartHelper implements GLSVListener {

    protected static final String TAG = "PhotoEditorBaseHelper";
    /**
     * Input image files, filled from the intent's file array. The first entry is replaced by
     * changeOrAddImage, and entries are removed when their overlay is removed.
     */
    protected List inputFiles;
    protected File outputFile;

    protected PartHelper curPartHelper;
    private int curEffectIndex;
    protected PartHelper partTextHelper;
    protected PartHelper partStickerHelper;

    protected List effects;
    protected List frames;
    protected List resos;

    protected IOperation curEffect;
    protected IOperation curFrame;

    /**
     * Set by saveEdit; when true, onImageReady finishes the activity with the saved file instead
     * of only returning to the home menu.
     */
    protected boolean goingToFinish;
    /**
     * Read from the intent; when true, finishing after a save skips opening the gallery.
     */
    protected boolean doneToFinish;
    /**
     * Guards against adding the input overlays again when the GL surface is recreated, for example
     * after a pause.
     */
    protected boolean isFilesPopulated;
    /**
     * When true, each capture advances to the next entry of curOps and captures again, writing
     * numbered files.
     */
    protected boolean screenShotMode = false;

    /**
     * The surface view must be created before it is added to the layout and before the text and
     * sticker helpers, which all draw on it. Subclasses replace it through createSurfaceView.
     */
    public PhotoEditorBaseHelper(EditorBaseActivityHolder acivity) {
        super(acivity, null);
        inputFiles = new ArrayList();
        // The file array is stored as a serializable Object[], so each element is cast to File one
        // by one.
        if (acivity.getIntent().getExtras() != null && acivity.getIntent().getExtras().getSerializable("INTENT_FILES") != null) {
            Object[] files = (Object[]) acivity.getIntent().getExtras().getSerializable("INTENT_FILES");
            for (int j = 0; j < files.length; j++) {
                inputFiles.add((File) files[j]);
            }
        }
        if (acivity.getIntent().getExtras() != null) {
            outputFile = (File) acivity.getIntent().getExtras().getSerializable("INTENT_FILE");
            doneToFinish = acivity.getIntent().getExtras().getBoolean("INTENT_DONE_TO_FINISH");
        }
        createSurfaceView(null);
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        ((RelativeLayout) acivity.findViewById(R.id.center_rl)).addView(surfaceView, 0, param);
        operationsLl = (ViewGroup) acivity.findViewById(R.id.operations_ll);
        menusLl = (ViewGroup) acivity.findViewById(R.id.menus_ll);

        frames = HelperUtils.loadFrames(20);
        effects = HelperUtils.loadEffects(false);
        resos = HelperUtils.loadResolutions();

        // The first effect and frame are the starting state, so these lists must not be empty.
        curEffect = (IOperation) effects.get(0);
        curFrame = (IOperation) frames.get(0);

        curOpType = 0;
        menus = loadMenus();
        curOps = menus;
        showMenuList();
        curPartHelper = this;
        this.partTextHelper = new PartTextHelper(acivity, surfaceView);
        this.partStickerHelper = new PartStickerHelper(acivity, surfaceView);
    }

    public void cancelEdit() {
        // Finishes only when onBackPressed reports that nothing was left to close.
        if (PhotoEditorBaseHelper.this.onBackPressed()) {
            activity.finish();
        }
    }

    public void changeOrAddImage(File inputFile) {
        Utils.printLog(TAG, "changeOrAddImage Start.");
        if (inputFiles != null) {
            if (inputFile != null) {
                // Replaces only the first input (or adds it when there is none) and rebuilds the
                // overlays from that file alone.
                if (inputFiles.isEmpty()) {
                    inputFiles.add(inputFile);
                } else {
                    inputFiles.set(0, inputFile);
                }
                surfaceView.clearOverlays();
                surfaceView.addOverlays(new File[]{inputFile});
            }
        }
    }

    /**
     * Called from the constructor; a null argument builds the default surface view bound to this
     * helper as listener.
     */
    protected void createSurfaceView(EditorBaseGLSV sv) {
        surfaceView = sv == null ? new EditorBaseGLSV(activity, this) : sv;
    }

    protected void goGallery() {
        Intent intent = new Intent(activity, GalleryActivity.class);
        intent.putExtra("INTENT_FILE", outputFile);
        activity.startActivity(intent);
    }

    @Override
    protected int getMenuBgColor() {
        return R.color.default_main_editor_actionbar;
    }

    @Override
    protected void onProgressChanged(float progress) {
        surfaceView.setSplitV(progress);
        surfaceView.requestRender();
    }

    @Override
    protected List loadMenus() {
        return HelperUtils.loadMenus(activity.getResources());
    }

    /**
     * Steps back one level per press. An open operation panel returns to the home menu. An active
     * text or sticker helper is dropped unless its onLeave returns true. Only when both are
     * already at home does it return true, which lets the caller close the screen.
     */
    public boolean onBackPressed() {
        boolean result = false;
        if (curOpType != 0) {
            resetToHome();
        } else if (curPartHelper != this) {
            if (!curPartHelper.onLeave()) {
                surfaceView.clearSelectedOverlay();
                surfaceView.requestRender();
                curPartHelper = this;
                curPartHelper.showMenu(null);
            }
        } else {
            result = true;
        }
        return result;
    }

    @Override
    public void onImageReady(Bitmap bm) {
        try {
            if (bm != null) {
                // Writing to the file can throw IOException, which is handled below by resetting
                // the state and showing a failure toast.
                AppUtils.getInstantce().copyImageToFile(bm, outputFile);
                if (outputFile != null)
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(activity, "Image is saved at location " + outputFile.getAbsolutePath(), Toast.LENGTH_LONG).show();
                        }
                    });



                // Screenshot loop: for example, if index 0 was just saved and curOps has 5
                // entries, the index becomes 1, output goes to 1.jpg in the root folder, and
                // operation 1 is applied and captured. This repeats until the index reaches 5.
                // Returning early skips the reset and finish steps between the captures.
                if (screenShotMode) {
                    curEffectIndex++;
                    if (curEffectIndex < curOps.size()) {
                        outputFile = new File(AppUtils.getInstantce().getRootFolder(), curEffectIndex+".jpg");
                        activity.runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                onOperationClick(curEffectIndex);
                                saveEdit(true);
                            }
                        });

                        return;
                    }
                }
            }
            // Also reached when the bitmap is null, so the busy state still ends with a return to
            // the home menu.
            resetToHome();
            if (goingToFinish) {
                // The gallery is opened before this activity finishes, and the result intent
                // carries the same output file.
                if (!doneToFinish) {
                    goGallery();
                }
                goingToFinish = false;
                Intent intent = new Intent();
                intent.putExtra("INTENT_FILE", outputFile);
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            }
        } catch (IOException e) {
            e.printStackTrace();
            goingToFinish = false;
            resetToHome();
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(activity, "Image could not be saved", Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    @Override
    public void onImagesLoaded() {
        hideBusyLayer();
    }

    @Override
    protected void onMenuClick(int position) {
        // The chosen menu's command decides the panel. Each panel opens only after the current
        // modal's dismiss animation ends, so the two never overlap on screen.
        IMenu menu = (IMenu) menus.get(position);
        int clicked = menu.getCmd();
        switch (clicked) {
            case 1:
                dismissViewModal(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        curOps = effects;
                        // Marks the currently applied effect as selected in the list. It is -1 if
                        // that effect is not in the list.
                        curOpIndex = effects.indexOf(curEffect);
                        if (enableHalfEffect) {
                            showOperationList(1);
                        } else {
                            showOperationGrid(1);
                        }
                    }
                });
                break;
            case 2:
                dismissViewModal(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        curOps = frames;
                        curOpIndex = frames.indexOf(curFrame);
                        showOperationGrid(2);
                    }
                });
                break;
            case 5:
                dismissViewModal(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        showTextDialog("");
                    }
                });
                break;
            case 3:
                dismissViewModal(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Resolutions have no stored selection, so none is marked.
                        curOpIndex = -1;
                        curOps = resos;
                        showOperationList(3);
                    }
                });
                break;
            case 4:
                dismissViewModal(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        showOperationSb(4, R.array.adjustV, new float[]{surfaceView.getSplitV()});
                    }
                });
                break;
            case 9:
                // Gives the active helper its leave callback before the sticker helper takes over.
                if (curPartHelper != null) {
                    curPartHelper.onLeave();
                }
                curPartHelper = partStickerHelper;
                curPartHelper.showMenu(null);
                break;
            default:
        }
    }

    @Override
    protected void onOperationClick(int position) {
        // The meaning of the position depends on curOpType. For effects and frames, the choice is
        // kept and its index is stored as a preference.
        IOperation op = ((IOperation) curOps.get(position));
        curOpIndex = position;
        switch (curOpType) {
            case 1:
                curEffect = op;
                CfManager.getInstantce().setPrefValue("PREF_EFFECT_ID", position);
                break;
            case 2:
                curFrame = op;
                CfManager.getInstantce().setPrefValue("PREF_FRAME_ID", position);
                break;
            case 3:
                updateSelectedOp(false);
                // A resolution entry only changes the surface's width-to-height ratio and returns
                // without reapplying effect and frame. Any other entry in this list is treated as
                // an effect.
                if (op instanceof IResolution) {
                    float ratio = ((IResolution) op).getWHRatio();
                    HelperUtils.adjustResolution(activity, this.surfaceView, ratio);
                    return;
                }
                curEffect = op;
                CfManager.getInstantce().setPrefValue("PREF_EFFECT_ID", position);
                break;
            default:
                break;
        }
        // After the selection is updated, the effect and frame pair is pushed to the surface so
        // the choice renders.
        updateSelectedOp(false);
        updateOperations();
    }

    @Override
    public void onOverlayMove(Overlay o) {

    }

    @Override
    public void onOverlayRemoved(Overlay o) {
        if (inputFiles != null) {
            // File equality compares paths, so this drops the input whose path matches the removed
            // overlay's image.
            File f = new File(o.getImagePath());
            inputFiles.remove(f);
        }
    }

    @Override
    public void onOverlaySelect(Overlay o) {
        if (o != null) {
            // Text overlays go to the text helper, sticker overlays to the sticker helper, and any
            // other overlay stays with this helper.
            PartHelper helper = this;
            if (o instanceof TextOverlay) {
                helper = partTextHelper;
            } else if (o instanceof StickerOverlay) {
                helper = partStickerHelper;
            }
            helper.dismissViewModal();
            // The overlay is set on the helper that is active before any switch. When the helper
            // changes, the old one leaves first and the new one shows its menu for the overlay.
            curPartHelper.setSelectedOverlay(o);
            if (curPartHelper != helper) {
                if (curPartHelper != null) {
                    curPartHelper.onLeave();
                }
                curPartHelper = helper;
                curPartHelper.showMenu(o);
            }
        }
    }

    public void onPause() {
        surfaceView.onPause();
    }

    @Override
    public void onSurfaceCreated() {
        showBusyLayer();
        // A fresh menu list is loaded only to compare sizes. The sticker entry is added just
        // before the last menu, and only while menus has the same size as a fresh list, so surface
        // recreations never insert it twice.
        List _newMenus = loadMenus();
        if (_newMenus.size() > 0) {
            if (surfaceView.getMaxNumOfText() > 8) {
                if (menus.size() == _newMenus.size()) {
                    menus.add(_newMenus.size() - 1, new Menu(activity.getString(R.string.editor_common_sticker), "thumbs/menus/menu_effect.png", null, 9));
                    curOps = menus;
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showMenuList();
                        }
                    });
                }
            }
        }
        if (!isFilesPopulated) {
            // Input overlays are added once per helper, not on each surface creation.
            surfaceView.addOverlays((File[])inputFiles.toArray(new File[]{}));
            isFilesPopulated = true;
        }
    }

    @Override
    public void onSurfaceChanged(int w, int h) {

    }

    @Override
    protected void onTextAdded(String text) {
        surfaceView.addTextOverlay(text);
    }

    @Override
    public void onViewReady() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Starts with a square aspect, a width-to-height ratio of 1.
                HelperUtils.adjustResolution(activity, surfaceView, 1f);
            }
        });
    }

    @Override
    protected void onColorChanged(int newColor) {
        super.onColorChanged(newColor);
    }

    public void onResume() {
        surfaceView.onResume();
    }

    public void randomOperations() {
        dismissViewModal();
        if (effects != null) {
            // Draws an index from 0 to 17. The effect is changed only when that index exists in
            // effects; otherwise the current effect stays.
            int randomIndex = (int) (Math.random() * 18);
            if (randomIndex < effects.size()) {
                curEffect = (IOperation) effects.get(randomIndex);
                CfManager.getInstantce().setPrefValue("PREF_EFFECT_ID", this.effects.indexOf(curEffect));
            }
        }
        if (frames != null) {
            curFrame = getRandomOperation(new List[]{frames});
            CfManager.getInstantce().setPrefValue("PREF_FRAME_ID", this.frames.indexOf(curFrame));
        }
        updateOperations();
    }

    protected void resetToHome() {
        // Runs on the UI thread because image capture callbacks can call it from the render side.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                curOpType = 0;
                dismissViewModal();
            }
        });
    }

    public void saveEdit(boolean goIntent) {
        showBusyLayer();
        goingToFinish = goIntent;
        // The actual save happens later, in onImageReady, once the surface delivers the captured
        // bitmap.
        surfaceView.requestToCapture();
    }

    @Override
    public void showMenu(Overlay o) {
        selectedOverlay = null;
        curOps = menus;
        showMenuList();
    }

    protected void updateOperations() {
        // The surface always receives exactly two operations, the effect followed by the frame.
        surfaceView.setOperation(new IOperation[]{curEffect, curFrame});
    }

    public void trackballClicked() {
        surfaceView.trackballClicked();
    }
}
