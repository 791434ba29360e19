/*
 * Builds the editor's controls in code. A scrolling menu bar goes in menusLl. One panel at a time
 * goes in operationsLl: a five-wide thumbnail grid, a horizontal strip, a single-choice text list
 * or a stack of seek bars. Colour and text input use AlertDialogs. Each panel method records the
 * panel kind in curOpType. The grid, the strip and the menu bar each point operationsView and
 * operationsScrollView at their own item row, so updateSelectedOp acts on whichever of them was
 * built last. Every tap, drag, toggle or OK ends in an empty protected hook, so a subclass
 * supplies the behaviour and must set menusLl, operationsLl and curOps first. Closing goes through
 * dismissViewModal, where one running fade in closing is shared by overlapping calls.
 */
package brimebex.future.photo.editor.mirrorphoto.corephoto.helper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;

import brimebex.future.photo.editor.R;
import brimebex.future.photo.editor.mirrorphoto.corephoto.helper.holder.EditorBaseActivityHolder;
import brimebex.future.photo.editor.mirrorphoto.corephoto.support.AppUtils;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.IOperation;

import java.io.InputStream;
import java.util.Arrays;
import java.util.List;

/**
 * Base of every helper. The menu bar (menusLl) shows curOps as menus; one modal panel at a time
 * (grid, strip, config list or seek bars) goes into operationsLl, built in code. A tap calls the
 * matching hook, which subclasses override. Subclasses look up menusLl, operationsLl and centerRl.
 */
public class UIHelper {
    /**
     * Each item is screen width / 5 wide, so five fit across; for example, a 1080 px screen gives
     * 216 px items. The grid also uses this as its column count, and twice this (10 items) is the
     * point past which the grid's height is capped.
     */
    private static final int ITEMS_PER_ROW = 5;
    /**
     * Fade length in ms used by the listener-only overload; the no-argument overload passes 0 and
     * closes at once.
     */
    private static final int DISMISS_DURATION = 150;

    /**
     * Host screen, used as the Context for every view built here, for resources, assets and
     * runOnUiThread.
     */
    protected EditorBaseActivityHolder activity;
    protected ViewGroup menusLl;
    protected ViewGroup operationsLl;
    protected ViewGroup centerRl;
    /** Row or grid whose child i shows item i of curOps. */
    protected ViewGroup operationsView;
    /**
     * The scroll container around operationsView, used to bring the selected item to the middle.
     */
    protected View operationsScrollView;
    /**
     * Raw list; every element is cast to IOperation when items are built, so anything else fails
     * with ClassCastException.
     */
    protected List curOps;
    /**
     * Index of the selected item in curOps; -1 marks nothing and centres nothing. The menu bar and
     * the open panel share this one index.
     */
    protected int curOpIndex = -1;
    /** Kind of panel open; 0 = home. */
    protected int curOpType;
    /**
     * When true, the strip gets a checkbox above it. halfEffect only seeds the checkbox's state:
     * the toggle calls onHalfEffectChange and does not write the field back.
     */
    protected boolean enableHalfEffect;
    protected boolean halfEffect;
    /**
     * Replaced each time showConfigList runs, so it always belongs to the newest list.
     */
    protected ArrayAdapter cfgArrayAdapter;
    /**
     * Must be set before showConfigMenu, because Arrays.asList of a null array throws.
     */
    protected String[] cameraMenuNames;
    /** Menu item text size (sp) and padding (dp). */
    protected int textSize = 12;
    protected int paddingSize = 4;

    /**
     * Built lazily on first use and then only shown or hidden, always on the UI thread.
     */
    private View busyLayer;
    /**
     * Non-null only while a fade runs, so repeated dismiss calls join it instead of starting a
     * second one.
     */
    private Animator closing;

    public UIHelper(EditorBaseActivityHolder activity) {
        this.activity = activity;
    }

    public boolean dismissViewModal() {
        return dismissViewModal(null, 0);
    }

    public boolean dismissViewModal(Animator.AnimatorListener listener) {
        return dismissViewModal(listener, DISMISS_DURATION);
    }

    /**
     * Closes the open panel (fading over duration ms, 0 = at once), then calls
     * listener.onAnimationEnd. With nothing open the listener is called at once. Returns whether a
     * panel was open.
     */
    public boolean dismissViewModal(Animator.AnimatorListener listener, int duration) {
        // A fade is already running: the new listener rides on it and fires when that fade ends.
        // True is returned because the panel is still there.
        if (closing != null) {
            if (listener != null) closing.addListener(listener);
            return true;
        }
        // A null operationsLl or an empty one counts as closed.
        boolean open = operationsLl != null && operationsLl.getChildCount() > 0;
        // With nothing open, or a zero duration, the close happens synchronously and the listener
        // gets a null Animator, so listeners must not use their argument.
        if (!open || duration <= 0) {
            if (open) closePanel();
            if (listener != null) listener.onAnimationEnd(null);
            return open;
        }
        // Only the alpha of operationsLl is faded; its children are removed when the fade ends.
        closing = ObjectAnimator.ofFloat(operationsLl, "alpha", 1f, 0f).setDuration(duration);
        // This listener is added before the caller's, so the panel is already closed and closing
        // is cleared when the caller's onAnimationEnd runs. A new dismiss from there then starts
        // fresh.
        closing.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                closing = null;
                closePanel();
            }
        });
        if (listener != null) closing.addListener(listener);
        closing.start();
        return true;
    }

    /**
     * Alpha is reset to 1 because a fade leaves it at 0, and the next panel would otherwise be
     * invisible.
     */
    private void closePanel() {
        operationsLl.removeAllViews();
        operationsLl.setAlpha(1f);
        operationsLl.setVisibility(View.GONE);
    }

    /**
     * Replaces any previous panel at once, with no fade, and gives the panel the menu background
     * colour.
     */
    private void showPanel(View panel) {
        operationsLl.removeAllViews();
        panel.setBackgroundColor(activity.getResources().getColor(getMenuBgColor()));
        operationsLl.addView(panel, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        operationsLl.setVisibility(View.VISIBLE);
    }

    /** May be called from any thread (the GL thread too). */
    public void showBusyLayer() {
        // runOnUiThread runs at once when already on the UI thread and posts otherwise, so the
        // views are only touched on the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (busyLayer == null) {
                    // A clickable translucent layer over the whole content view takes every touch,
                    // which blocks the editor while it shows, with a centred spinner.
                    FrameLayout layer = new FrameLayout(activity);
                    layer.setBackgroundColor(0x66000000);
                    layer.setClickable(true);
                    layer.addView(new ProgressBar(activity), new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
                    ((ViewGroup) activity.findViewById(android.R.id.content)).addView(layer,
                            new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    busyLayer = layer;
                }
                busyLayer.setVisibility(View.VISIBLE);
                // bringToFront keeps the layer above views added to the content view after it was
                // created.
                busyLayer.bringToFront();
            }
        });
    }

    /** May be called from any thread (the GL thread too). */
    public void hideBusyLayer() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Hiding keeps the layer attached so the next show reuses it.
                if (busyLayer != null) busyLayer.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Text list with selected checked; a tap calls onConfigClick. The caller sets curOpType.
     */
    protected void showConfigList(List<String> items, String selected, String title) {
        // The anonymous subclass forces white text, since the stock row layout's text colour
        // follows the theme and may not contrast with the panel background.
        cfgArrayAdapter = new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_single_choice, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView v = (TextView) super.getView(position, convertView, parent);
                v.setTextColor(Color.WHITE);
                return v;
            }
        };
        ListView list = new ListView(activity);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setAdapter(cfgArrayAdapter);
        // indexOf gives -1 for a null or absent selection, and then no row is checked.
        int checked = items.indexOf(selected);
        if (checked >= 0) list.setItemChecked(checked, true);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the items list given here, not curOps.
                onConfigClick(position);
            }
        });
        LinearLayout panel = new LinearLayout(activity);
        panel.setOrientation(LinearLayout.VERTICAL);
        if (title != null) panel.addView(label(title));
        panel.addView(list);
        showPanel(panel);
    }

    /**
     * Lists cameraMenuNames with no row checked and no title; taps reach onConfigClick.
     */
    protected void showConfigMenu(int type) {
        curOpType = type;
        showConfigList(Arrays.asList(cameraMenuNames), null, null);
    }

    /**
     * curOps as a thumbnail grid, curOpIndex marked; a tap calls onOperationClick.
     */
    protected void showOperationGrid(int type) {
        curOpType = type;
        // Same item width as the strip and the menu bar, so thumbnails match across panels.
        int width = activity.getResources().getDisplayMetrics().widthPixels / ITEMS_PER_ROW;
        GridLayout grid = new GridLayout(activity);
        grid.setColumnCount(ITEMS_PER_ROW);
        for (int i = 0; i < curOps.size(); i++) {
            View item = itemView((IOperation) curOps.get(i), width, i, false);
            grid.addView(item, new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        ScrollView scroll = new ScrollView(activity);
        scroll.addView(grid);
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Above two full rows (over 10 items) the height is capped at two and a half item heights
        // and the rest scrolls. For example, 120 px items give a 300 px panel.
        if (curOps.size() > 2 * ITEMS_PER_ROW) {
            // The grid has not been laid out yet, so the first item is measured by hand at its
            // exact width with an unbounded height.
            View first = grid.getChildAt(0);
            first.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            height = first.getMeasuredHeight() * 5 / 2;
        }
        scroll.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        FrameLayout panel = new FrameLayout(activity);
        panel.addView(scroll);
        // The grid's cells become operationsView, so child i is item i of curOps.
        showItems(panel, grid, scroll);
    }

    /**
     * curOps as a horizontal strip; with enableHalfEffect a toggle above it calls
     * onHalfEffectChange.
     */
    protected void showOperationList(int type) {
        curOpType = type;
        int width = activity.getResources().getDisplayMetrics().widthPixels / ITEMS_PER_ROW;
        HorizontalScrollView scroll = new HorizontalScrollView(activity);
        LinearLayout row = new LinearLayout(activity);
        // menu is false here, so taps reach onOperationClick rather than onMenuClick.
        for (int i = 0; i < curOps.size(); i++)
            row.addView(itemView((IOperation) curOps.get(i), width, i, false));
        scroll.addView(row);
        LinearLayout panel = new LinearLayout(activity);
        panel.setOrientation(LinearLayout.VERTICAL);
        if (enableHalfEffect) {
            CheckBox half = new CheckBox(activity);
            half.setText("Half effect");
            half.setTextColor(Color.WHITE);
            half.setChecked(halfEffect);
            half.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    onHalfEffectChange(isChecked);
                }
            });
            panel.addView(half);
        }
        panel.addView(scroll);
        showItems(panel, row, scroll);
    }

    /**
     * The item container and its scroller become the shared selection targets before the panel
     * shows. The selection is coloured at once, but centring waits for a post, because before
     * layout the child positions and the scroller width are still 0.
     */
    private void showItems(View panel, ViewGroup items, View scroll) {
        operationsView = items;
        operationsScrollView = scroll;
        showPanel(panel);
        updateSelectedOp(false);
        scroll.post(new Runnable() {
            @Override
            public void run() {
                updateSelectedOp(true);
            }
        });
    }

    /**
     * Seek bars, one per value (0..1), each labelled by the matching entry of labelsRes. A move
     * calls onProgressChanged(0..1).
     */
    protected void showOperationSb(int type, int labelsRes, float... values) {
        // labelsRes names a string array; bars past its length get no label.
        curOpType = type;
        String[] labels = activity.getResources().getStringArray(labelsRes);
        LinearLayout panel = new LinearLayout(activity);
        panel.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < values.length; i++) {
            LinearLayout row = new LinearLayout(activity);
            row.setGravity(Gravity.CENTER_VERTICAL);
            if (i < labels.length) row.addView(label(labels[i]));
            SeekBar sb = new SeekBar(activity);
            sb.setMax(100);
            // A value in 0..1 becomes 0..100, for example 0.374 to 37. The listener is attached
            // after this, so the initial setProgress triggers no hook.
            sb.setProgress(Math.round(values[i] * 100));
            sb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Only user drags reach the hook, and it gets no bar index, so with several
                    // bars the subclass cannot tell which one moved.
                    if (fromUser) UIHelper.this.onProgressChanged(progress / 100f);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            // A weight of 1 with zero width lets the bar take all the row width the label leaves.
            row.addView(sb, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            panel.addView(row);
        }
        showPanel(panel);
    }

    /**
     * Fills the menu bar with curOps (IMenu: icon and name); a tap calls onMenuClick. UI thread.
     */
    protected void showMenuList() {
        // Rebuilding the bar drops its old items. Its row then becomes operationsView, replacing
        // any open panel's row, so a later updateSelectedOp marks menu items.
        menusLl.removeAllViews();
        menusLl.setBackgroundColor(activity.getResources().getColor(getMenuBgColor()));
        int width = activity.getResources().getDisplayMetrics().widthPixels / ITEMS_PER_ROW;
        HorizontalScrollView scroll = new HorizontalScrollView(activity);
        LinearLayout row = new LinearLayout(activity);
        for (int i = 0; i < curOps.size(); i++)
            row.addView(itemView((IOperation) curOps.get(i), width, i, true));
        scroll.addView(row);
        menusLl.addView(scroll, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        operationsView = row;
        operationsScrollView = scroll;
    }

    /**
     * Builds one cell: a square icon, width minus padding on each side, with an optional
     * single-line name under it. The menu flag picks which hook a tap reaches.
     */
    private View itemView(IOperation op, int width, final int position, final boolean menu) {
        int pad = AppUtils.dipToPX(activity, paddingSize);
        LinearLayout item = new LinearLayout(activity);
        item.setOrientation(LinearLayout.VERTICAL);
        item.setGravity(Gravity.CENTER_HORIZONTAL);
        item.setPadding(pad, pad, pad, pad);
        item.setLayoutParams(new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        ImageView icon = new ImageView(activity);
        icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Paths containing "http" load asynchronously through ImageLoader. All other paths decode
        // synchronously on the UI thread from assets.
        if (op.getThumbPath() != null && op.getThumbPath().contains("http")) {
            // A fetched sticker's thumb, loaded by the image loader as StickerOverlay loads its image.
            ImageLoader.getInstance().displayImage(op.getThumbPath(), icon);
        } else {
            icon.setImageBitmap(thumb(op));
        }
        // For example, a 216 px cell with 4 dp padding at density 3 (12 px) gets a 192 px square
        // icon.
        item.addView(icon, new LinearLayout.LayoutParams(width - 2 * pad, width - 2 * pad));
        if (!TextUtils.isEmpty(op.getName())) {
            TextView name = label(op.getName());
            name.setSingleLine();
            name.setEllipsize(TextUtils.TruncateAt.END);
            item.addView(name);
        }
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (menu) onMenuClick(position);
                else onOperationClick(position);
            }
        });
        return item;
    }

    /** The asset named by getThumbPath(), else getThumb(); null when neither gives one. */
    private Bitmap thumb(IOperation op) {
        // A null path falls back to getThumb, which may itself be null.
        if (op.getThumbPath() == null) return op.getThumb();
        try {
            InputStream in = activity.getAssets().open(op.getThumbPath());
            try {
                // The stream is closed in finally even when decoding throws. Any failure,
                // including a missing asset, yields null and leaves the icon empty.
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Shared look for item names, titles and seek-bar labels: white, centred, textSize sp and
     * paddingSize dp.
     */
    private TextView label(String text) {
        TextView tv = new TextView(activity);
        tv.setText(text);
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        tv.setGravity(Gravity.CENTER);
        int pad = AppUtils.dipToPX(activity, paddingSize);
        tv.setPadding(pad, pad, pad, pad);
        return tv;
    }

    /**
     * Opens the picker without an alpha bar, so the result is always opaque.
     */
    protected void showColorPickDialog(int color) {
        showColorPickDialog(color, false);
    }

    /**
     * Red, green and blue bars (and alpha when withAlpha) over a swatch; OK calls onColorChanged
     * with the ARGB colour (opaque without withAlpha).
     */
    protected void showColorPickDialog(int color, boolean withAlpha) {
        // One array shared by every bar and the OK button holds the colour being edited. Without
        // withAlpha its alpha slot is pinned at 255 and no bar edits it; for example, 0x80FF0000
        // starts as 255, 255, 0, 0.
        final int[] argb = {withAlpha ? Color.alpha(color) : 255, Color.red(color), Color.green(color), Color.blue(color)};
        final View swatch = new View(activity);
        swatch.setBackgroundColor(Color.argb(argb[0], argb[1], argb[2], argb[3]));
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(swatch, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                AppUtils.dipToPX(activity, 48)));
        String[] names = {"A", "R", "G", "B"};
        // Starting at 1 skips the alpha bar when withAlpha is false.
        for (int i = withAlpha ? 0 : 1; i < 4; i++) {
            final int channel = i;
            LinearLayout row = new LinearLayout(activity);
            TextView name = new TextView(activity);
            name.setText(names[i]);
            row.addView(name);
            SeekBar sb = new SeekBar(activity);
            sb.setMax(255);
            // Set before the listener is attached, so this does not trigger a swatch update.
            sb.setProgress(argb[i]);
            sb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Each move updates the swatch live; Cancel discards the edits because only OK
                    // reads the array.
                    argb[channel] = progress;
                    swatch.setBackgroundColor(Color.argb(argb[0], argb[1], argb[2], argb[3]));
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            row.addView(sb, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            content.addView(row);
        }
        new AlertDialog.Builder(activity).setView(content)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onColorChanged(Color.argb(argb[0], argb[1], argb[2], argb[3]));
                    }
                })
                .setNegativeButton(android.R.string.cancel, null).show();
    }

    /**
     * Text input starting from initial; OK with some text calls onTextAdded.
     */
    protected void showTextDialog(String initial) {
        final EditText edit = new EditText(activity);
        edit.setText(initial);
        new AlertDialog.Builder(activity).setView(edit)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String text = edit.getText().toString();
                        // An empty entry is ignored, but whitespace-only text still reaches
                        // onTextAdded.
                        if (text.length() > 0) onTextAdded(text);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null).show();
    }

    protected void showText(String text) {
        Toast.makeText(activity, text, Toast.LENGTH_LONG).show();
    }

    /**
     * Marks child curOpIndex of operationsView and, if asked, scrolls it to the middle.
     */
    protected void updateSelectedOp(boolean needScrolled) {
        // Before any menu bar or panel has been built there is nothing to mark.
        if (operationsView == null) return;
        int selected = activity.getResources().getColor(R.color.gallery_color);
        for (int i = 0; i < operationsView.getChildCount(); i++)
            operationsView.getChildAt(i).setBackgroundColor(i == curOpIndex ? selected : Color.TRANSPARENT);
        // getChildAt returns null for an index out of range, including -1, so nothing scrolls.
        View child = operationsView.getChildAt(curOpIndex);
        if (needScrolled && child != null)
            operationsScrollView.scrollTo(child.getLeft() - (operationsScrollView.getWidth() - child.getWidth()) / 2,
                    child.getTop() - (operationsScrollView.getHeight() - child.getHeight()) / 2);
    }

    /**
     * The hooks below do nothing here; a subclass overrides the ones its panels use. Positions
     * index curOps, or the list shown for onConfigClick.
     */
    protected void onOperationClick(int position) {
    }

    protected void onMenuClick(int position) {
    }

    protected void onConfigClick(int position) {
    }

    /**
     * progress is in 0..1, in steps of 0.01.
     */
    protected void onProgressChanged(float progress) {
    }

    protected void onColorChanged(int color) {
    }

    protected void onTextAdded(String text) {
    }

    protected void onHalfEffectChange(boolean halfEffect) {
    }

    /** Colour resource of the menu bar and panels. */
    protected int getMenuBgColor() {
        return android.R.color.black;
    }
}
