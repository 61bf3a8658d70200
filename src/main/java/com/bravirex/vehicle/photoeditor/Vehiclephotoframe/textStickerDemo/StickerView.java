package com.bravirex.vehicle.photoeditor.Vehiclephotoframe.textStickerDemo;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A sticker drawn over the picture: the subclass's main view inside a border, with a delete
 * handle at the top-left corner and a resize handle at the bottom-right corner.
 * Child order: 0 border, 1 main view, 2 delete handle, 3 resize handle.
 */
public abstract class StickerView extends FrameLayout {

    /**
     * Called on every touch-down on the sticker body, before the drag starts.
     */
    public interface ControlListener {
        void hideControls();
    }

    private final ControlListener listener;
    private final View border;
    private final View deleteHandle;
    private final View resizeHandle;
    private final int touchSlop;
    private final int minSize;

    // Body drag state: offset between translation and finger, and where the finger went down.
    private float dragOffsetX, dragOffsetY, downRawX, downRawY;
    private boolean moved;

    // Resize state, captured when the finger goes down on the resize handle.
    private float resizeRawX, resizeRawY, resizeTranslationX, resizeTranslationY;
    private int resizeWidth, resizeHeight;

    public StickerView(Context context, ControlListener listener) {
        super(context);
        this.listener = listener;
        float density = getResources().getDisplayMetrics().density;
        // A 150 dp square centred in the parent; at density 2 that is 300 px, with 48 px handles.
        int size = (int) (150 * density);
        int handleSize = (int) (24 * density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Two handles across, so the opposite corner handles never overlap: 96 px at density 2.
        minSize = 2 * handleSize;
        setLayoutParams(new FrameLayout.LayoutParams(size, size, Gravity.CENTER));

        // The border runs through the centres of the handles; the main view sits inside it.
        GradientDrawable frame = new GradientDrawable();
        frame.setStroke(Math.max(1, (int) density), Color.WHITE);
        border = new View(context);
        border.setBackground(frame);
        addView(border, insetParams(handleSize / 2));
        // This runs inside the super constructor, before the subclass's field initializers and
        // constructor body.
        addView(getMainView(), insetParams(handleSize));

        // Handles are added after the main view, so they draw on top and get touches first.
        deleteHandle = handle(context, Color.RED, handleSize, Gravity.TOP | Gravity.LEFT);
        deleteHandle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ViewGroup) getParent()).removeView(StickerView.this);
            }
        });
        resizeHandle = handle(context, Color.BLUE, handleSize, Gravity.BOTTOM | Gravity.RIGHT);
        resizeHandle.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                resize(event);
                // Consuming the whole gesture keeps the body's onTouchEvent from dragging the
                // sticker during a resize.
                return true;
            }
        });
    }

    /** The view shown inside the border. Called once, from the StickerView constructor. */
    protected abstract View getMainView();

    public void setControlItemsHidden(boolean hidden) {
        // INVISIBLE keeps each control's size and place; hidden handles take no touches, so the
        // sticker can still be dragged but not deleted or resized.
        int visibility = hidden ? View.INVISIBLE : View.VISIBLE;
        border.setVisibility(visibility);
        deleteHandle.setVisibility(visibility);
        resizeHandle.setVisibility(visibility);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                listener.hideControls();
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                // Raw coordinates, because the view moves under the finger and local coordinates
                // would move with it; adding this offset to a later raw position follows the
                // finger.
                dragOffsetX = getTranslationX() - downRawX;
                dragOffsetY = getTranslationY() - downRawY;
                moved = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                // Once past the slop the gesture stays a drag; before that the sticker stays put
                // so a tap does not jitter it.
                if (Math.abs(event.getRawX() - downRawX) > touchSlop
                        || Math.abs(event.getRawY() - downRawY) > touchSlop) {
                    moved = true;
                }
                if (moved) {
                    setTranslationX(event.getRawX() + dragOffsetX);
                    setTranslationY(event.getRawY() + dragOffsetY);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!moved) {
                    // An up without a drag counts as a click.
                    performClick();
                }
                return true;
            default:
                return true;
        }
    }

    private void resize(MotionEvent event) {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            resizeRawX = event.getRawX();
            resizeRawY = event.getRawY();
            // Pixel sizes, as set in the constructor and by earlier resizes.
            resizeWidth = params.width;
            resizeHeight = params.height;
            resizeTranslationX = getTranslationX();
            resizeTranslationY = getTranslationY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // Size grows with the finger's travel since touch-down, clamped at minSize. Example:
            // 300 px wide, finger 50 px right gives 350 px and 25 px more translation.
            int width = Math.max(minSize, resizeWidth + (int) (event.getRawX() - resizeRawX));
            int height = Math.max(minSize, resizeHeight + (int) (event.getRawY() - resizeRawY));
            // The sticker is centred in its parent, so it grows on both sides; shifting it by
            // half the growth keeps the top-left corner where it was.
            setTranslationX(resizeTranslationX + (width - resizeWidth) / 2f);
            setTranslationY(resizeTranslationY + (height - resizeHeight) / 2f);
            params.width = width;
            params.height = height;
            setLayoutParams(params);
        }
    }

    private View handle(Context context, int color, int size, int gravity) {
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(color);
        View view = new View(context);
        view.setBackground(dot);
        addView(view, new FrameLayout.LayoutParams(size, size, gravity));
        return view;
    }

    private static FrameLayout.LayoutParams insetParams(int margin) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.setMargins(margin, margin, margin, margin);
        return params;
    }
}
