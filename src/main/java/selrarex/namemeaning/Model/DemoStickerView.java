/*
 * Builds a sticker that starts 150 dp square and centred in its parent, from four children added
 * in a fixed order: the subclass's main view (index 0), a grey border (1), a red delete square (2)
 * and a blue handle (3). Each ACTION_DOWN picks a mode from where the finger lands. Later events
 * then either shift the view's translation or pass new handle positions to resizeAndRotate, which
 * changes the layout size and the rotation. The mode, the slop flag and the last raw position
 * carry over between events of one gesture, so each gesture relies on its ACTION_DOWN to reset
 * them.
 */
package selrarex.namemeaning.Model;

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
 * A sticker: the subclass's main view inside a border, a delete control at the top left and a
 * handle at the bottom right that resizes and rotates the sticker. Dragging the body moves it.
 */
public abstract class DemoStickerView extends FrameLayout {
    private static final int MODE_MOVE = 0;
    private static final int MODE_RESIZE = 1;
    private static final int MODE_DELETE = 2;
    private final OnTouchSticker onTouchSticker;
    private final View border;
    private final View delete;
    private final View handle;
    private final int controlSize;
    /**
     * Set on each ACTION_DOWN and left alone until the next one, so ACTION_UP sees the mode the
     * gesture began in.
     */
    private int mode;
    /**
     * Becomes true once the finger has gone past touch slop from the down point, and is not
     * cleared before the next ACTION_DOWN.
     */
    private boolean moved;
    private float downRawX;
    private float downRawY;
    /**
     * Raw screen position of the previous event of any action, so the first move measures from the
     * down point.
     */
    private float lastRawX;
    private float lastRawY;
    /**
     * From the sticker's centre to the finger on the handle, in the parent's orientation.
     */
    private float handleX;
    private float handleY;

    public interface OnTouchSticker {
        void onTouchedSticker();
    }

    public DemoStickerView(Context context, OnTouchSticker onTouchSticker) {
        super(context);
        this.onTouchSticker = onTouchSticker;
        float density = getResources().getDisplayMetrics().density;
        // Controls are 24 dp square; on a screen of density 2.0 that is 48 px, and the sticker
        // starts at 300 px.
        controlSize = (int) (24 * density);
        int size = (int) (150 * density);
        setLayoutParams(new LayoutParams(size, size, Gravity.CENTER));

        LayoutParams mainParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mainParams.setMargins(controlSize, controlSize, controlSize, controlSize);
        // getMainView runs here, inside this constructor and before any subclass field
        // initialisers, so a subclass must build its view lazily.
        addView(getMainView(), mainParams);

        GradientDrawable frame = new GradientDrawable();
        frame.setStroke((int) (2 * density), Color.DKGRAY);
        border = new View(context);
        border.setBackground(frame);
        LayoutParams borderParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // The main view is inset by a full control size and the border by half, so each corner
        // control is centred on a border corner (its centre 12 dp from both edges) and does not
        // cover the content.
        borderParams.setMargins(controlSize / 2, controlSize / 2, controlSize / 2, controlSize / 2);
        addView(border, borderParams);

        delete = new View(context);
        delete.setBackgroundColor(Color.RED);
        // Added after the border so the controls draw above it; the tests read children in the
        // order 0 main, 1 border, 2 delete, 3 handle through getChildAt.
        addView(delete, new LayoutParams(controlSize, controlSize, Gravity.TOP | Gravity.START));

        handle = new View(context);
        handle.setBackgroundColor(Color.BLUE);
        addView(handle, new LayoutParams(controlSize, controlSize, Gravity.BOTTOM | Gravity.END));
    }

    /**
     * The sticker's content, asked for once while the sticker is built.
     */
    protected abstract View getMainView();

    public void setControlItemsHidden(boolean hidden) {
        // INVISIBLE rather than GONE keeps the controls' layout space. isOn also skips hidden
        // controls, so a hidden delete square or handle cannot be hit.
        int visibility = hidden ? View.INVISIBLE : View.VISIBLE;
        border.setVisibility(visibility);
        delete.setVisibility(visibility);
        handle.setVisibility(visibility);
    }

    private boolean isOn(View control, MotionEvent event) {
        // The event's coordinates are in this view's own unrotated space, the same space as the
        // children's bounds; edges are half-open, so a touch exactly on a right or bottom edge
        // misses.
        return control.getVisibility() == View.VISIBLE && event.getX() >= control.getLeft() && event.getX() < control.getRight()
                && event.getY() >= control.getTop() && event.getY() < control.getBottom();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Raw screen coordinates are used for the deltas because local ones shift as the view
        // itself moves and turns.
        float rawX = event.getRawX();
        float rawY = event.getRawY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Delete is tested before the handle; anything else, the border included, moves
                // the sticker.
                mode = isOn(delete, event) ? MODE_DELETE : isOn(handle, event) ? MODE_RESIZE : MODE_MOVE;
                // The listener runs first, so in resize mode the controls end up visible whatever
                // it did to them.
                onTouchSticker.onTouchedSticker();
                if (mode == MODE_RESIZE) {
                    // The handle stays in view while it is dragged.
                    setControlItemsHidden(false);
                    // Rotates the finger's offset from the centre by the view's rotation into the
                    // parent's orientation; at 90 degrees a local offset (10, 0) becomes (0, 10),
                    // straight down on screen.
                    double rotation = Math.toRadians(getRotation());
                    float x = event.getX() - getWidth() / 2f;
                    float y = event.getY() - getHeight() / 2f;
                    handleX = (float) (x * Math.cos(rotation) - y * Math.sin(rotation));
                    handleY = (float) (x * Math.sin(rotation) + y * Math.cos(rotation));
                }
                moved = false;
                downRawX = rawX;
                downRawY = rawY;
                break;
            case MotionEvent.ACTION_MOVE:
                // Measured from the down point, not from the last event, so many small steps still
                // count once their sum passes the slop.
                if (Math.hypot(rawX - downRawX, rawY - downRawY) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    moved = true;
                }
                // Adding the raw delta to the translation keeps the sticker under the finger
                // whatever its rotation.
                if (mode == MODE_MOVE) {
                    setTranslationX(getTranslationX() + rawX - lastRawX);
                    setTranslationY(getTranslationY() + rawY - lastRawY);
                } else if (mode == MODE_RESIZE) {
                    // The new handle vector is the old one shifted by the finger's raw movement
                    // since the last event.
                    resizeAndRotate(handleX + rawX - lastRawX, handleY + rawY - lastRawY);
                }
                break;
            case MotionEvent.ACTION_UP:
                // The delete square acts on release only if the press began on it, wherever the
                // finger lifts.
                if (mode == MODE_DELETE) {
                    ((ViewGroup) getParent()).removeView(this);
                } else if (mode == MODE_MOVE && !moved) {
                    // Only a still press on the body counts as a click; presses that began on a
                    // control never click.
                    performClick();
                }
                break;
            default:
                break;
        }
        // Updated after the switch for every action, DOWN included.
        lastRawX = rawX;
        lastRawY = rawY;
        // Returning true claims the whole gesture, so later moves and the release reach this view.
        return true;
    }

    /**
     * Scales the sticker (its gravity keeps its centre) by how far the handle moved from it, and turns it by the
     * angle the handle moved round it.
     */
    private void resizeAndRotate(float x, float y) {
        // Worked case: the handle vector (50, 50) moved to (90, 90) gives scale 127.3 / 70.7 = 1.8
        // and angle 0, so a 300 px side becomes 540 px.
        double scale = Math.hypot(x, y) / Math.hypot(handleX, handleY);
        // A difference across the ±180 degree seam comes out near ±360, which adds a full turn and
        // leaves the view looking the same.
        float angle = (float) Math.toDegrees(Math.atan2(y, x) - Math.atan2(handleY, handleX));
        ViewGroup.LayoutParams params = getLayoutParams();
        // Sides never drop below three control sizes (72 dp), which leaves at least one control
        // size of content inside the main view's margins.
        int width = Math.max(3 * controlSize, (int) Math.round(params.width * scale));
        int height = Math.max(3 * controlSize, (int) Math.round(params.height * scale));
        params.width = width;
        params.height = height;
        setLayoutParams(params);
        setRotation(getRotation() + angle);
        // The new finger offset is stored so that the next move scales and turns relative to it.
        handleX = x;
        handleY = y;
    }
}
