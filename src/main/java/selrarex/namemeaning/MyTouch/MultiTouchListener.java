package selrarex.namemeaning.MyTouch;

import android.view.MotionEvent;
import android.view.View;

/**
 * One finger drags the view; two fingers pinch to scale it and twist to rotate it about its centre.
 */
public class MultiTouchListener implements View.OnTouchListener {
    private float lastX;
    private float lastY;
    private float lastSpan;
    private float lastAngle;
    /**
     * Fingers down at the last event; 0 after a finger lifts, so the next move only starts again.
     */
    private int lastCount;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // The fingers in the parent's coordinates, which do not change as the view moves.
        MotionEvent parentEvent = MotionEvent.obtain(event);
        parentEvent.transform(view.getMatrix());
        int count = Math.min(parentEvent.getPointerCount(), 2);
        float x = 0;
        float y = 0;
        for (int i = 0; i < count; i++) {
            x += parentEvent.getX(i) / count;
            y += parentEvent.getY(i) / count;
        }
        float span = 0;
        float angle = 0;
        if (count == 2) {
            float dx = parentEvent.getX(1) - parentEvent.getX(0);
            float dy = parentEvent.getY(1) - parentEvent.getY(0);
            span = (float) Math.hypot(dx, dy);
            angle = (float) Math.toDegrees(Math.atan2(dy, dx));
        }
        parentEvent.recycle();

        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_MOVE && count == lastCount) {
            view.setTranslationX(view.getTranslationX() + x - lastX);
            view.setTranslationY(view.getTranslationY() + y - lastY);
            if (count == 2 && lastSpan > 0) {
                float scale = view.getScaleX() * span / lastSpan;
                view.setScaleX(scale);
                view.setScaleY(scale);
                view.setRotation(view.getRotation() + angle - lastAngle);
            }
        }
        lastX = x;
        lastY = y;
        lastSpan = span;
        lastAngle = angle;
        lastCount = action == MotionEvent.ACTION_POINTER_UP || action == MotionEvent.ACTION_UP ? 0 : count;
        return true;
    }
}
