/*
 * Builds one child per adapter item the first time it lays out with no children, measures each at
 * the strip's height, then places them edge to edge starting at -mOffset. Touch moves change
 * mOffset and request a layout, which clamps the offset to the content width. A release close to
 * the press point counts as a tap and goes to performItemClick for the child under it. Items are
 * not recycled: every item view exists at once.
 */
package selrarex.namemeaning.MyTouch;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * Lays its adapter's item views side by side and scrolls them sideways when dragged. A tap on an
 * item calls performItemClick with that item's position.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
    private ListAdapter mAdapter;
    /**
     * How far the items are scrolled to the left, in pixels.
     */
    private int mOffset;
    /**
     * X of the press, used on release to tell a tap from a drag.
     */
    private float mDownX;
    /**
     * X of the previous event, so each move scrolls by its own step.
     */
    private float mLastX;

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        mAdapter = adapter;
        mOffset = 0;
        // Resetting the offset and dropping the old children is what makes onLayout fetch the new
        // adapter's items.
        removeAllViewsInLayout();
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        // No selection is kept, so there is none to return or set.
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mAdapter == null) {
            return;
        }
        int height = bottom - top;
        // Children are created only when none exist, so changed data in the same adapter shows
        // only after setAdapter is called again.
        if (getChildCount() == 0) {
            for (int i = 0; i < mAdapter.getCount(); i++) {
                // getView runs during layout, when this view already has its height, which
                // StickerAdapter reads to size square items.
                View child = mAdapter.getView(i, null, this);
                LayoutParams params = child.getLayoutParams();
                if (params == null) {
                    params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                }
                addViewInLayout(child, -1, params, true);
            }
        }
        int totalWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int width = child.getLayoutParams().width;
            // A fixed width is used exactly; WRAP_CONTENT or MATCH_PARENT (negative values)
            // measures with no limit, which gives the child's natural width.
            child.measure(width >= 0 ? MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY) : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            totalWidth += child.getMeasuredWidth();
        }
        // With 1100 px of items in a 400 px strip the offset stays within 0..700; narrower content
        // gives a negative upper bound, so the offset is held at 0.
        mOffset = Math.max(0, Math.min(mOffset, totalWidth - (right - left)));
        int childLeft = -mOffset;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(childLeft, 0, childLeft + child.getMeasuredWidth(), height);
            childLeft += child.getMeasuredWidth();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mLastX = mDownX;
                return true;
            case MotionEvent.ACTION_MOVE:
                // A finger moving left makes the offset grow and the items scroll left; the cast
                // drops each step's fraction.
                mOffset += (int) (mLastX - event.getX());
                mLastX = event.getX();
                // Clamping waits for the layout this requests.
                requestLayout();
                return true;
            case MotionEvent.ACTION_UP:
                // Only the horizontal distance from the press is compared with the slop.
                if (Math.abs(event.getX() - mDownX) < ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    for (int i = 0; i < getChildCount(); i++) {
                        View child = getChildAt(i);
                        // Only the x range is tested; the first child whose [left, right) holds
                        // the finger wins, and the adapter supplies the id.
                        if (event.getX() >= child.getLeft() && event.getX() < child.getRight()) {
                            performItemClick(child, i, mAdapter.getItemId(i));
                            break;
                        }
                    }
                }
                return true;
            default:
                // Other actions, such as cancel, go to the superclass.
                return super.onTouchEvent(event);
        }
    }
}
