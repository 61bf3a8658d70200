package com.bravirex.vehicle.photoeditor.Vehiclephotoframe.subfile;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayDeque;

/**
 * Shows a bitmap and erases it by touch. Modes: 0 zoom (no editing), 1 manual erase,
 * 2 auto erase of a similar-coloured area, 4 restore from the original, 5 display only.
 */
public class DrawingView extends View {
    /**
     * Only these modes act on touch; in any other mode onTouchEvent returns false, so touches pass
     * to the views below.
     */
    private static final int MODE_MANUAL = 1;
    private static final int MODE_AUTO = 2;
    private static final int MODE_RESTORE = 4;

    private Bitmap originalBitmap;
    private Bitmap workBitmap;
    private Canvas workCanvas;
    private final Paint erasePaint = new Paint();
    private final Paint restorePaint = new Paint();
    private final Paint brushPaint = new Paint();
    // Snapshots of the working copy taken before each step, and the ones undo took back.
    private final ArrayDeque<Bitmap> undoStack = new ArrayDeque<>();
    private final ArrayDeque<Bitmap> redoStack = new ArrayDeque<>();

    private boolean touchEnabled;
    private int mode;
    private int offset = 200;
    private int radius = 28;
    private int threshold = 30;
    private float lastX, lastY;
    // Where the finger last was in manual or restore mode, once it has touched, so the brush
    // follows a later offset change.
    private float fingerY;
    private boolean brushShown;

    public DrawingView(Context context) {
        super(context);
        erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        restorePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        brushPaint.setStyle(Paint.Style.STROKE);
        brushPaint.setStrokeWidth(3);
        brushPaint.setColor(Color.MAGENTA);
    }

    public void setImageBitmap(Bitmap bitmap) {
        // The original stays immutable as the source restore paints from; the working copy is
        // mutable so the canvas can draw into it.
        originalBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, false);
        workBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        // Erased pixels show as transparent even when the source had no alpha.
        workBitmap.setHasAlpha(true);
        workCanvas = new Canvas(workBitmap);
        // The bitmap is drawn at 0,0, so view and bitmap coordinates match and restore copies
        // original pixels back to the same place; CLAMP repeats edge pixels beyond the bitmap.
        restorePaint.setShader(new BitmapShader(originalBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // A new image drops the history, whose snapshots belong to the old one.
        undoStack.clear();
        redoStack.clear();
        requestLayout();
        invalidate();
    }

    public void setTouchEnabled(boolean touchEnabled) {
        this.touchEnabled = touchEnabled;
    }

    public void setMODE(int mode) {
        this.mode = mode;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public void setThreshold(int threshold) {
        this.threshold = threshold;
    }

    public Bitmap getFinalBitmap() {
        return workBitmap;
    }

    public void undo() {
        if (undoStack.isEmpty()) {
            return;
        }
        // The current bitmap itself moves to redo, not a copy; setWorkBitmap rebinds the canvas so
        // later strokes land in the restored bitmap.
        redoStack.push(workBitmap);
        setWorkBitmap(undoStack.pop());
    }

    public void redo() {
        if (redoStack.isEmpty()) {
            return;
        }
        undoStack.push(workBitmap);
        setWorkBitmap(redoStack.pop());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (workBitmap != null) {
            canvas.drawBitmap(workBitmap, 0, 0, null);
        }
        // The brush outline goes on the view's canvas only, never into the working bitmap.
        if (brushShown && (mode == MODE_MANUAL || mode == MODE_RESTORE)) {
            // Drawn offset pixels above the finger, where the brush acts; this equals lastY unless
            // the offset changed since the last touch.
            canvas.drawCircle(lastX, fingerY - offset, radius, brushPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || workBitmap == null) {
            return false;
        }
        // The point acted on sits offset pixels above the finger so the finger does not hide it.
        float x = event.getX();
        // Near the top this can be negative; drawing off the bitmap is clipped and autoErase
        // ignores it.
        float y = event.getY() - offset;
        if (mode == MODE_AUTO) {
            // Auto erase acts once per gesture, on touch-down; later events are still consumed so
            // the gesture stays with this view.
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                autoErase((int) x, (int) y);
            }
            return true;
        }
        if (mode != MODE_MANUAL && mode != MODE_RESTORE) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // One snapshot per stroke, so one undo takes back the whole stroke.
                saveStep();
                drawBrush(x, y, x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                drawBrush(lastX, lastY, x, y);
                break;
            // Up and cancel draw nothing; the brush outline stays at the last point.
            default:
                return true;
        }
        lastX = x;
        lastY = y;
        fingerY = event.getY();
        brushShown = true;
        invalidate();
        return true;
    }

    private void setWorkBitmap(Bitmap bitmap) {
        workBitmap = bitmap;
        workCanvas = new Canvas(workBitmap);
        invalidate();
    }

    // Keeps a copy of the working bitmap for undo; a new step drops what redo could put back.
    private void saveStep() {
        // Each snapshot costs width * height * 4 bytes; a 1080 x 1080 image takes about 4.7 MB per
        // step.
        undoStack.push(workBitmap.copy(Bitmap.Config.ARGB_8888, true));
        redoStack.clear();
    }

    // Erases (manual) or restores (restore) a line of width 2 * radius from (x0, y0) to (x1, y1)
    // with a filled circle of radius at its end, so the stroke has round ends and joins.
    private void drawBrush(float x0, float y0, float x1, float y1) {
        Paint paint = mode == MODE_MANUAL ? erasePaint : restorePaint;
        // The paint is shared, so its style is set on every call: STROKE for the line, then FILL
        // for the end circle.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(radius * 2);
        workCanvas.drawLine(x0, y0, x1, y1, paint);
        paint.setStyle(Paint.Style.FILL);
        workCanvas.drawCircle(x1, y1, radius, paint);
    }

    // Clears the 4-connected area around (x, y) whose R, G and B each differ from the pixel at
    // (x, y) by at most threshold. Transparent pixels are never part of the area.
    private void autoErase(int x, int y) {
        int width = workBitmap.getWidth();
        int height = workBitmap.getHeight();
        // A point off the bitmap does nothing and saves no undo step.
        if (x < 0 || y < 0 || x >= width || y >= height) {
            return;
        }
        int[] pixels = new int[width * height];
        workBitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        // Every pixel is compared with this seed colour, not with its neighbour, so the area
        // cannot drift gradually into other colours.
        int seed = pixels[y * width + x];
        // Tapping an already cleared pixel saves no undo step.
        if (Color.alpha(seed) == 0) {
            return;
        }
        saveStep();
        // A pixel is cleared when it is pushed, which also marks it as visited, so each pixel is
        // pushed at most once.
        int[] stack = new int[width * height];
        int top = 0;
        stack[top++] = y * width + x;
        pixels[y * width + x] = 0;
        while (top > 0) {
            int index = stack[--top];
            int px = index % width;
            int py = index / width;
            if (px > 0) {
                top = visit(pixels, index - 1, seed, stack, top);
            }
            if (px < width - 1) {
                top = visit(pixels, index + 1, seed, stack, top);
            }
            if (py > 0) {
                top = visit(pixels, index - width, seed, stack, top);
            }
            if (py < height - 1) {
                top = visit(pixels, index + width, seed, stack, top);
            }
        }
        workBitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        invalidate();
    }

    private int visit(int[] pixels, int index, int seed, int[] stack, int top) {
        int color = pixels[index];
        // Cleared pixels are 0, so the alpha test also skips visited pixels. With threshold 30 and
        // seed red 100, red 70 to 130 passes.
        if (Color.alpha(color) != 0
                && Math.abs(Color.red(color) - Color.red(seed)) <= threshold
                && Math.abs(Color.green(color) - Color.green(seed)) <= threshold
                && Math.abs(Color.blue(color) - Color.blue(seed)) <= threshold) {
            pixels[index] = 0;
            stack[top++] = index;
        }
        return top;
    }
}
