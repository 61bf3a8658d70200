package unnamed;

import android.view.MotionEvent;
import android.view.View;

/**
 * One finger moves the view it is set on, two fingers scale it. Once a second finger has gone
 * down, the rest of the gesture only scales, so the view does not jump when a finger lifts.
 */
public class ZoomPanTouchListener implements View.OnTouchListener {
    private float downRawX, downRawY;
    private float startTranslationX, startTranslationY;
    private float startDistance, startScale;
    private boolean scaling;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used because moving the view shifts its local
                // coordinates, which would feed back into the drag.
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                startTranslationX = view.getTranslationX();
                startTranslationY = view.getTranslationY();
                scaling = false;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Only the second finger starts a scale; a third finger keeps the start distance
                // and scale taken for the first two.
                if (event.getPointerCount() == 2) {
                    startDistance = screenDistance(view, event);
                    startScale = view.getScaleX();
                    scaling = true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (!scaling) {
                    view.setTranslationX(startTranslationX + event.getRawX() - downRawX);
                    view.setTranslationY(startTranslationY + event.getRawY() - downRawY);
                } else if (event.getPointerCount() >= 2 && startDistance > 0) {
                    // Example: a start scale of 1 and distance of 100, with the fingers now 150
                    // apart on screen, gives a scale of 1.5.
                    float scale = startScale * screenDistance(view, event) / startDistance;
                    view.setScaleX(scale);
                    view.setScaleY(scale);
                }
                break;
        }
        // Consuming ACTION_DOWN is what keeps the later events of the gesture coming here.
        return true;
    }

    // Local coordinates are in the view's unscaled space, so the distance is multiplied by the
    // current scale to get it in screen terms.
    private static float screenDistance(View view, MotionEvent event) {
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy) * view.getScaleX();
    }
}
