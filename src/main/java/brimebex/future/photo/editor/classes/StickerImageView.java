/*
 * Shows one sticker image that draws a 3-pixel white border while active, follows a one-finger
 * drag and scales evenly with a two-finger pinch. On first touch it calls
 * WorkSpace.resetAllStickerActive, marks itself active, moves itself to the top of its siblings
 * and reports itself to the hosting WorkSpace activity. The drag fields and the pinch fields are
 * set on down events and read on later move events. myAlpha keeps the last value given to setAlpha
 * so it can be read back.
 */
package brimebex.future.photo.editor.classes;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;

import brimebex.future.photo.editor.WorkSpace;

/**
 * A sticker on WorkSpace.layerStickers: loads a URL (through the image loader) or a file path,
 * is dragged with one finger and scaled with two. The last touched or added sticker is the
 * active one; it gets a border and the opacity slider acts on it.
 */
public class StickerImageView extends ImageView {

    /**
     * New stickers start active, so a sticker has its border as soon as it is added.
     */
    private boolean active = true;
    /**
     * Copy of the last value passed to setAlpha; it starts fully opaque.
     */
    private float myAlpha = 1f;
    private final Paint borderPaint = new Paint();
    /**
     * lastX and lastY are the previous raw pointer position used for drag deltas, and are NaN
     * after a second finger lifts. startDistance and startScale are the pinch baseline taken when
     * the second finger goes down.
     */
    private float lastX, lastY, startDistance, startScale;

    public StickerImageView(Context context, String imagePath) {
        super(context);
        setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(3);
        borderPaint.setColor(Color.WHITE);
        // Any path containing "http" goes to the image loader and loads asynchronously with a 240
        // by 240 target size. Any other path is decoded from the file at once, at full size.
        if (imagePath.contains("http")) {
            ImageLoader.getInstance().displayImage(imagePath, this, new ImageSize(240, 240));
        } else {
            setImageBitmap(BitmapFactory.decodeFile(imagePath));
        }
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
        // Redraw so onDraw adds or removes the border at once.
        invalidate();
    }

    @Override
    public void setAlpha(float alpha) {
        // Stored before the super call so getMyAlpha always matches the alpha last set through
        // this method.
        myAlpha = alpha;
        super.setAlpha(alpha);
    }

    public float getMyAlpha() {
        return myAlpha;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (active) {
            canvas.drawRect(0, 0, getWidth(), getHeight(), borderPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reset comes before setActive(true), so this sticker ends up active even if the
                // reset also clears it.
                WorkSpace.resetAllStickerActive();
                setActive(true);
                bringToFront();
                if (getContext() instanceof WorkSpace) {
                    ((WorkSpace) getContext()).onStickerSelected(this);
                }
                // Raw screen coordinates are used because the translation moves the view itself;
                // view-relative coordinates would shift with every step of the drag.
                lastX = event.getRawX();
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Pinch baseline. For example, fingers 100 px apart at scale 1 that later spread
                // to 150 px give scale 1 × 150 / 100 = 1.5.
                startDistance = distance(event);
                startScale = getScaleX();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // NaN makes the next one-finger move only re-anchor. Otherwise the sticker would
                // jump by the gap between the lifted finger and the one still down.
                lastX = Float.NaN;
                lastY = Float.NaN;
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() > 1) {
                    // Skips scaling when both fingers started at the same point, which would
                    // divide by zero.
                    if (startDistance > 0) {
                        float scale = startScale * distance(event) / startDistance;
                        setScaleX(scale);
                        setScaleY(scale);
                    }
                } else {
                    if (!Float.isNaN(lastX)) {
                        setTranslationX(getTranslationX() + event.getRawX() - lastX);
                        setTranslationY(getTranslationY() + event.getRawY() - lastY);
                    }
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                }
                break;
        }
        // Consuming every event keeps the later move, pointer and up events coming to this view.
        return true;
    }

    private static float distance(MotionEvent event) {
        // Distance between pointer indexes 0 and 1 in view coordinates. It is called only while at
        // least two pointers are down.
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }
}
