/*
 * Test helpers that open HomeActivity in Robolectric with a preset name, drain the main looper so
 * posted work runs, and dispatch synthetic touch events with one or more pointers to a view; drag
 * chains three touch calls and then idles.
 */
package selrarex.namemeaning.activity;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.Robolectric;

/**
 * Starts HomeActivity as SearchNameActivity does, and touches views.
 */
class Screens {
    static HomeActivity startHome(String name) {
        // Set before setup() so the static field already holds the name when the activity's
        // lifecycle callbacks run.
        SearchNameActivity.name = name;
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        return home;
    }

    static void idle() {
        // Runs every task queued on the paused main looper, so posted UI work is done before the
        // test checks it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * One event with a pointer at each (x, y) pair.
     */
    static boolean touch(View view, int action, float... xy) {
        // Coordinates come in pairs and an odd trailing value is dropped; five floats give two
        // pointers.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Down and event time are 0, there is no meta or button state, and precision is 1; the
        // result says whether the view consumed the event.
        return view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    /**
     * One finger down at (x, y), moved to (toX, toY) and lifted.
     */
    static void drag(View view, float x, float y, float toX, float toY) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_MOVE, toX, toY);
        touch(view, MotionEvent.ACTION_UP, toX, toY);
        // Idle so work the gesture posted has run before the caller asserts.
        idle();
    }
}
