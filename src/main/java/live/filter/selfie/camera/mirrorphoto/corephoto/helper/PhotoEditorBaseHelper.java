/*
 * Drives the photo editor screen by reading the input images, output file and finish flag from the
 * launching intent, building the GL surface view and menu bars, and routing menu, operation and
 * overlay events to the current part helper: itself, the text helper or the sticker helper. The
 * chosen effect and frame go to the surface through updateOperations, and their list positions are
 * stored as preferences. Saving takes two steps: saveEdit asks the surface to capture, and the
 * surface calls back onImageReady with the bitmap. onImageReady writes the bitmap to the output
 * file, then either chains the next capture in screenshot mode or hands the file back to the
 * caller and finishes. Input files become overlays once, on the first surface creation.
 */
package live.filter.selfie.camera.mirrorphoto.corephoto.helper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import live.filter.selfie.camera.R;
import live.filter.selfie.camera.effect.utils.Utils;
import live.filter.selfie.camera.mirrorphoto.corephoto.GalleryActivity;
import live.filter.selfie.camera.mirrorphoto.corephoto.helper.holder.EditorBaseActivityHolder;
import live.filter.selfie.camera.mirrorphoto.corephoto.helper.part.PartHelper;
import live.filter.selfie.camera.mirrorphoto.corephoto.helper.part.PartStickerHelper;
import live.filter.selfie.camera.mirrorphoto.corephoto.helper.part.PartTextHelper;
import live.filter.selfie.camera.mirrorphoto.corephoto.support.AppUtils;
import live.filter.selfie.camera.mirrorphoto.corephoto.support.CfManager;
import live.filter.selfie.camera.mirrorphoto.corephoto.support.HelperUtils;
import live.filter.selfie.camera.mirrorphoto.corephoto.surface.EditorBaseGLSV;
import live.filter.selfie.camera.mirrorphoto.corephoto.surface.listener.GLSVListener;
import live.filter.selfie.camera.mirrorphoto.corephoto.surface.operation.IOperation;
import live.filter.selfie.camera.mirrorphoto.corephoto.surface.operation.menu.IMenu;
import live.filter.selfie.camera.mirrorphoto.corephoto.surface.operation.menu.Menu;
import live.filter.selfie.camera.mirrorphoto.corephoto.surface.operation.resolution.IResolution;
import live.filter.selfie.camera.mirrorphoto.corephoto.surface.overlay.Overlay;
import live.filter.selfie.camera.mirrorphoto.corephoto.surface.overlay.sticker.StickerOverlay;
import live.filter.selfie.camera.mirrorphoto.corephoto.surface.overlay.text.TextOverlay;

public class PhotoEditorBaseHelper extends PartHelper implements GLSVListener {
    protected static final String TAG = PhotoEditorBaseHelper.class.getSimpleName();

    protected File outputFile;
    /**
     * When true, a finished save returns to the caller without opening the gallery first.
     */
    protected boolean doneToFinish;

    /**
     * Set after the input files are added as overlays, so a recreated surface does not add them a
     * second time.
     */
    protected boolean isFilesPopulated;
    /**
     * Images being edited; changeOrAddImage overwrites slot 0, and onOverlayRemoved drops an entry
     * when its overlay is deleted.
     */
    protected List inputFiles = new ArrayList<File>();

    protected IOperation curEffect;
    protected List effects, frames, resos;
    protected IOperation curFrame;

    /**
     * Helper that currently owns the bottom menus; it equals this when the main editor menus are
     * shown, which onBackPressed treats as the home state.
     */
    protected PartHelper curPartHelper;
    protected PartHelper partTextHelper;
    protected PartHelper partStickerHelper;

    /**
     * Position in curOps of the operation being captured in screenshot mode.
     */
    private int curEffectIndex;
    protected boolean screenShotMode = false;
    /**
     * Set by saveEdit and read in onImageReady to decide whether to hand the result back and
     * finish after writing the file.
     */
    protected boolean goingToFinish;

    public PhotoEditorBaseHelper(EditorBaseActivityHolder activity) {
        super(activity, null);

        // The extras are checked before the file list is read, so an intent without INTENT_FILES
        // leaves inputFiles empty.
        if (activity.getIntent().getExtras() != null
                && activity.getIntent().getExtras().getSerializable("INTENT_FILES") != null) {

            Object[] inputFiles = (Object[]) activity.getIntent().getExtras()
                    .getSerializable("INTENT_FILES");
            for (int i = 0; i < inputFiles.length; i++) {
                this.inputFiles.add((File) inputFiles[i]);
            }
        }
        this.outputFile = (File) activity.getIntent().getExtras().getSerializable("INTENT_FILE");
        this.doneToFinish = activity.getIntent().getExtras()
                .getBoolean("INTENT_DONE_TO_FINISH");

        // Subclasses override createSurfaceView to supply their own surface type; the view goes in
        // at index 0 so it sits beneath the other children of the center layout.
        createSurfaceView(null);
        RelativeLayout.LayoutParams oParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        ((RelativeLayout) activity.findViewById(R.id.center_rl)).addView(
                this.surfaceView, 0, oParams);

        this.operationsLl = (ViewGroup) activity.findViewById(R.id.operations_ll);
        this.menusLl = (ViewGroup) activity.findViewById(R.id.menus_ll);

        this.frames = HelperUtils.loadFrames(20);
        this.effects = HelperUtils.loadEffects(false);
        this.resos = HelperUtils.loadResolutions();

        // Defaults are the first effect and the first frame, so both loaded lists must be
        // non-empty.
        this.curEffect = (IOperation) effects.get(0);
        this.curFrame = (IOperation) frames.get(0);

        // Op type 0 is the home state, where the top-level menus are listed.
        this.curOpType = 0;
        this.menus = loadMenus();
        this.curOps = this.menus;
        showMenuList();

        this.curPartHelper = this;
        this.partTextHelper = new PartTextHelper(activity, this.surfaceView);
        this.partStickerHelper = new PartStickerHelper(activity, this.surfaceView);
    }

    public void cancelEdit() {
        // The activity finishes only when back handling reports that nothing is left to close.
        boolean isGoBack = this.onBackPressed();
        if (isGoBack) {
            activity.finish();
        }
    }

    public void changeOrAddImage(File file) {
        Utils.printLog(TAG, "changeOrAddImage Start.");

        // Needs at least one input file because slot 0 is overwritten; all overlays are then
        // cleared and rebuilt from the new file alone.
        if (this.inputFiles == null || file == null) return;
        this.inputFiles.set(0, file);
        this.surfaceView.clearOverlays();
        this.surfaceView.addOverlays(new File[]{file});
    }

    protected void createSurfaceView(EditorBaseGLSV surfaceView) {
        this.surfaceView = (surfaceView == null) ?
                new EditorBaseGLSV(this.activity, this) : surfaceView;
    }

    @Override
    protected int getMenuBgColor() {
        return R.color.default_main_editor_actionbar;
    }

    protected void goGallery() {
        Intent intent = new Intent(this.activity, GalleryActivity.class);
        intent.putExtra("INTENT_FILE", this.outputFile);
        activity.startActivity(intent);
    }

    @Override
    protected List loadMenus() {
        return HelperUtils.loadMenus(this.activity.getResources());
    }

    /**
     * Unwinds one level per call: an open operation panel closes first, then a non-main part
     * helper is left, and only at the home state does it return true. For example, with the effect
     * grid open the first press returns false and closes the panel, and the second press returns
     * true.
     */
    public boolean onBackPressed() {

        boolean isGoBack = false;
        if (this.curOpType != 0) {
            this.resetToHome();
        } else if (this.curPartHelper != this) {
            // If onLeave returns true the current helper stays active; otherwise the selection is
            // cleared and the main menus come back.
            if (!this.curPartHelper.onLeave()) {
                this.surfaceView.clearSelectedOverlay();
                this.surfaceView.requestRender();
                this.curPartHelper = this;
                this.curPartHelper.showMenu(null);
            }
        } else {
            isGoBack = true;
        }
        return isGoBack;
    }

    @Override
    protected void onColorChanged(int alpha) {
        super.onColorChanged(alpha);
    }

    @Override
    public void onImageReady(Bitmap image) {

        try {

            if (image != null) {
                // The file is written before any navigation, so it already exists when it is
                // returned to the caller.
                AppUtils.getInstantce().copyImageToFile(image, this.outputFile);
                if (this.outputFile != null) {
                    this.activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(activity, "Image is saved at location "
                                            + outputFile.getAbsolutePath(),
                                    Toast.LENGTH_LONG).show();
                        }
                    });
                }
                // Screenshot mode captures each entry of curOps in turn. After saving index n it
                // moves to n+1, names the next file n+1.jpg in the root folder, applies that
                // operation and requests another capture. It returns early so the editor does not
                // reset or finish between shots.
                if (this.screenShotMode) {
                    curEffectIndex++;
                    if (curEffectIndex < this.curOps.size()) {

                        this.outputFile = new File(AppUtils.getInstantce().getRootFolder(), curEffectIndex + ".jpg");
                        this.activity.runOnUiThread(new Runnable() {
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

            // Reached after a normal save or after the last screenshot; a null image also lands
            // here without anything being written.
            this.resetToHome();
            if (this.goingToFinish) {

                // Unless the caller asked only to finish, the gallery opens on the saved file
                // before the result is set.
                if (!this.doneToFinish) {
                    this.goGallery();
                }
                this.goingToFinish = false;
                Intent data = new Intent();
                data.putExtra("INTENT_FILE", this.outputFile);
                this.activity.setResult(Activity.RESULT_OK, data);
                this.activity.finish();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onImagesLoaded() {
        this.hideBusyLayer();
    }

    @Override
    protected void onMenuClick(int position) {
        final IMenu menu = (IMenu) this.menus.get(position);
        switch (menu.getCmd()) {
            case 1:
                // Each panel switch waits for the current modal's dismiss animation to end before
                // showing the next list, so the two panels never overlap.
                this.dismissViewModal(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        curOps = effects;
                        // The index marks the active effect as selected in the list;
                        // enableHalfEffect picks the list layout instead of the grid.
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
                this.dismissViewModal(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        curOps = frames;
                        curOpIndex = frames.indexOf(curFrame);
                        showOperationGrid(2);
                    }
                });
                break;

            // Command 9 is the sticker entry inserted in onSurfaceCreated; the current helper is
            // left before the sticker helper takes over the menus.
            case 9:
                if (this.curPartHelper != null) this.curPartHelper.onLeave();
                this.curPartHelper = this.partStickerHelper;
                this.curPartHelper.showMenu(null);
                break;

            case 3:
                this.dismissViewModal(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // -1 leaves no resolution highlighted.
                        curOpIndex = -1;
                        curOps = resos;
                        showOperationList(3);
                    }
                });
                break;

            case 4:
                this.dismissViewModal(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The slider starts at the surface's current split value; each change
                        // arrives through onProgressChanged.
                        showOperationSb(4, R.array.adjustV,
                                new float[]{surfaceView.getSplitV()});
                    }
                });
                break;

            case 5:
                this.dismissViewModal(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        showTextDialog("");
                    }
                });
                break;
        }
    }

    @Override
    protected void onOperationClick(int position) {
        // The position indexes curOps, which holds whichever list the last menu click opened, so
        // its meaning depends on curOpType.
        IOperation op = (IOperation) this.curOps.get(position);
        this.curOpIndex = position;

        switch (this.curOpType) {
            case 1:
                this.curEffect = op;
                // The preference stores the list position, not the operation itself.
                CfManager.getInstantce().setPrefValue("PREF_EFFECT_ID", position);
                break;


            case 3:
                this.updateSelectedOp(false);

                // A resolution only changes the aspect ratio and returns before updateOperations,
                // leaving effect and frame untouched; any other entry in this list is applied as
                // the effect.
                if (op instanceof IResolution) {
                    float whRatio = ((IResolution) op).getWHRatio();
                    HelperUtils.adjustResolution(this.activity, this.surfaceView, whRatio);
                    return;
                }
                this.curEffect = op;
                CfManager.getInstantce().setPrefValue("PREF_EFFECT_ID", position);

                break;

            case 2:
                this.curFrame = op;
                CfManager.getInstantce().setPrefValue("PREF_FRAME_ID", position);
                break;


        }
        this.updateSelectedOp(false);
        this.updateOperations();
    }

    @Override
    public void onOverlayMove(Overlay ov) {

    }

    @Override
    public void onOverlayRemoved(Overlay overlay) {
        if (this.inputFiles != null) {
            // File equality compares paths, so the entry is matched by building a File from the
            // overlay's image path.
            File inputFile = new File(overlay.getImagePath());
            this.inputFiles.remove(inputFile);
        }
    }

    @Override
    public void onOverlaySelect(Overlay ov) {
        if (ov == null) return;

        // Overlays that are neither text nor sticker keep the main editor as their owner.
        PartHelper selectedPartHelper = this;
        if (ov instanceof TextOverlay) {
            selectedPartHelper = this.partTextHelper;
        } else if (ov instanceof StickerOverlay) {
            selectedPartHelper = this.partStickerHelper;
        }

        selectedPartHelper.dismissViewModal();
        // The overlay goes to the outgoing helper before any switch; if the owner changes, the new
        // helper then builds its menu for the same overlay.
        this.curPartHelper.setSelectedOverlay(ov);
        if (this.curPartHelper != selectedPartHelper) {
            if (this.curPartHelper != null) this.curPartHelper.onLeave();
            this.curPartHelper = selectedPartHelper;
            this.curPartHelper.showMenu(ov);
        }
    }

    public void onPause() {
        this.surfaceView.onPause();
    }

    @Override
    protected void onProgressChanged(float v) {

        this.surfaceView.setSplitV(v);
        this.surfaceView.requestRender();
    }

    public void onResume() {
        this.surfaceView.onResume();
    }

    @Override
    public void onSurfaceChanged(int w, int h) {
    }

    @Override
    public void onSurfaceCreated() {
        // The busy layer stays up until onImagesLoaded reports that the overlays are in.
        this.showBusyLayer();
        List newMenus = loadMenus();
        // The sticker menu goes in only when the surface allows more than 8 texts and the menus
        // have not been extended yet. Equal sizes mean no insert has happened, so a recreated
        // surface adds no second entry. With 5 loaded menus it lands at index 4, just before the
        // last one.
        if (newMenus.size() > 0 && this.surfaceView.getMaxNumOfText() > 8
                && this.menus.size() == newMenus.size()) {
            this.menus.add(newMenus.size() - 1,
                    new Menu(this.activity.getString(R.string.editor_common_sticker),
                            "thumbs/menus/menu_effect.png", null, 9));
            this.curOps = this.menus;
            this.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showMenuList();
                }
            });
        }
        if (!this.isFilesPopulated) {
            this.surfaceView.addOverlays((File[]) this.inputFiles.toArray(new File[0]));
            this.isFilesPopulated = true;
        }
    }

    @Override
    protected void onTextAdded(String text) {
        this.surfaceView.addTextOverlay(text);
    }

    @Override
    public void onViewReady() {
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Starts with a width-to-height ratio of 1.0, a square canvas, until a resolution
                // is picked.
                HelperUtils.adjustResolution(activity, surfaceView, 1.0F);
            }
        });
    }

    public void randomOperations() {
        this.dismissViewModal();

        if (this.effects != null) {

            // Draws from 0 to 17; when the effects list is shorter, draws past its end keep the
            // current effect.
            int index = (int) (18.0 * Math.random());
            if (index < this.effects.size()) {
                this.curEffect = (IOperation) this.effects.get(index);
                CfManager.getInstantce().setPrefValue("PREF_EFFECT_ID", this.effects.indexOf(this.curEffect));
            }
        }

        if (this.frames != null) {
            this.curFrame = getRandomOperation(new List[]{this.frames});
            CfManager.getInstantce().setPrefValue("PREF_FRAME_ID", this.frames.indexOf(this.curFrame));
        }

        this.updateOperations();
    }

    protected void resetToHome() {
        // Posted to the UI thread, so curOpType keeps its value until the runnable runs, whichever
        // thread calls this.
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                curOpType = 0;
                dismissViewModal();
            }
        });
    }

    public void saveEdit(boolean goingToFinish) {
        this.showBusyLayer();
        // Capture is asynchronous; its result arrives in onImageReady, which reads goingToFinish.
        this.goingToFinish = goingToFinish;
        this.surfaceView.requestToCapture();
    }

    @Override
    public void showMenu(Overlay ov) {
        this.selectedOverlay = null;
        this.curOps = this.menus;
        this.showMenuList();
    }

    public void trackballClicked() {
        this.surfaceView.trackballClicked();
    }

    protected void updateOperations() {
        // Sends the effect first and the frame second; subclasses override this to send their own
        // pair.
        this.surfaceView.setOperation(new IOperation[]{this.curEffect, this.curFrame});
    }
}
