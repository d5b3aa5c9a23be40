/*
 * A ScrollView that holds one vertical LinearLayout of fixed-height rows: offset blank rows, then
 * the items, then offset blank rows. The view is exactly 2*offset+1 rows tall, so a scroll
 * position of index*itemHeight puts item index in the middle. When the finger lifts, scrollerTask
 * checks every NEW_CHECK_DELAY ms until the scroll stops, then snaps to the nearest row and
 * selects it. setItems and setSeletion scroll straight away once the view is laid out; before that
 * they set scrollPending and onLayout does the scroll.
 */
package rd.uikit.ios.wheel;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * iOS-style vertical picker: the rows scroll and settle with one row in the middle, which is the
 * selection. offset blank rows above and below let the first and last rows reach the middle.
 */
public class RDWheel extends ScrollView {

    /**
     * Called from select only when the index actually changes. This happens after a user scroll
     * settles or through setSeletion, not when setItems clamps the index.
     */
    public interface OnWheelViewListener {
        void onSelected(int selectedIndex, String item);
    }

    /**
     * The time in ms between checks for whether the scroll has stopped.
     */
    private static final int NEW_CHECK_DELAY = 50;

    private LinearLayout views;
    private List<String> items = new ArrayList<>();
    /**
     * Set it before setItems. The blank rows are built there, and onMeasure uses the value for the
     * height. With the default 1, the wheel is 3 rows tall.
     */
    private int offset = 1;
    private int selectedIndex = 0;
    /**
     * 40dp in pixels, for example 120 at density 3.0. Every row and every scroll calculation uses
     * this value.
     */
    private int itemHeight;
    /**
     * The scroll position from the previous check. scrollerTask compares against it to detect that
     * the scroll has stopped.
     */
    private int lastScrollY;
    /**
     * Set when a scroll was requested before layout. onLayout clears it and scrolls.
     */
    private boolean scrollPending;
    private OnWheelViewListener onWheelViewListener;

    private Runnable scrollerTask = new Runnable() {
        @Override
        public void run() {
            // Once the scroll has stopped, snap to the nearest row and select it.
            if (getScrollY() != lastScrollY) {
                // Still moving, so save the position and check again in 50 ms.
                lastScrollY = getScrollY();
                postDelayed(this, NEW_CHECK_DELAY);
                return;
            }
            // Rounds to the nearest row. With itemHeight 120, a scrollY of 179 gives (179+60)/120
            // = 1 and 180 gives 2.
            int index = (lastScrollY + itemHeight / 2) / itemHeight;
            // Clamps the index to the item list, so an overscroll past the last row selects the
            // last item.
            index = Math.max(0, Math.min(index, items.size() - 1));
            // Moves to the exact top of the chosen row, so it sits centred.
            smoothScrollTo(0, index * itemHeight);
            select(index);
        }
    };

    public RDWheel(Context context) {
        super(context);
        init(context);
    }

    public RDWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RDWheel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        setVerticalScrollBarEnabled(false);
        itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40,
                context.getResources().getDisplayMetrics());
        views = new LinearLayout(context);
        views.setOrientation(LinearLayout.VERTICAL);
        // The rows container is the ScrollView's only child, as ScrollView requires.
        addView(views);
    }

    /**
     * Number of blank rows shown above and below the selected row.
     */
    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setItems(List<String> list) {
        items.clear();
        items.addAll(list);
        // Keeps the selection inside a shorter list. For example, index 5 with 3 new items becomes
        // 2, and an empty list gives 0. The listener is not called.
        if (selectedIndex >= items.size()) {
            selectedIndex = Math.max(0, items.size() - 1);
        }
        views.removeAllViews();
        for (int i = 0; i < offset; i++) {
            views.addView(createView(""));
        }
        for (String item : items) {
            views.addView(createView(item));
        }
        for (int i = 0; i < offset; i++) {
            views.addView(createView(""));
        }
        // Colours the rows before scrolling, so the selected row is dark even when the scroll is
        // deferred.
        refreshItemView();
        scrollToSelection(false);
        requestLayout();
    }

    /**
     * Selects the row at position; may be called before or after setItems.
     */
    public void setSeletion(int position) {
        if (items.isEmpty()) {
            // With no items yet, the position is only stored. setItems clamps it later, and no
            // listener is called.
            selectedIndex = Math.max(0, position);
            return;
        }
        // Clamps to the list. For example, position 10 with 4 items selects 3.
        select(Math.max(0, Math.min(position, items.size() - 1)));
        scrollToSelection(true);
    }

    public String getSeletedItem() {
        if (items.isEmpty()) {
            return "";
        }
        // Returns "" when there are no items.
        return items.get(selectedIndex);
    }

    public int getSeletedIndex() {
        return selectedIndex;
    }

    /**
     * Removes the blank rows too, but keeps selectedIndex. A later setItems clamps it.
     */
    public void clear() {
        items.clear();
        views.removeAllViews();
    }

    public void setOnWheelViewListener(OnWheelViewListener onWheelViewListener) {
        this.onWheelViewListener = onWheelViewListener;
    }

    private void select(int index) {
        // This early return makes the listener fire only on a real change.
        if (index == selectedIndex) {
            return;
        }
        selectedIndex = index;
        refreshItemView();
        if (onWheelViewListener != null) {
            onWheelViewListener.onSelected(selectedIndex, items.get(selectedIndex));
        }
    }

    private void scrollToSelection(boolean smooth) {
        if (isLaidOut() && !isLayoutRequested()) {
            if (smooth) {
                smoothScrollTo(0, selectedIndex * itemHeight);
            } else {
                // Scrolls by rows only. The blank rows above mean no offset needs adding here.
                scrollTo(0, selectedIndex * itemHeight);
            }
        } else {
            // Before layout the rows have no height to scroll over; onLayout scrolls instead.
            scrollPending = true;
        }
    }

    private TextView createView(String item) {
        TextView tv = new TextView(getContext());
        // Each row is exactly itemHeight tall, which the row arithmetic in scrollerTask and
        // refreshItemView depends on.
        tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight));
        tv.setSingleLine(true);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        tv.setText(item);
        tv.setGravity(Gravity.CENTER);
        return tv;
    }

    /**
     * The row in the middle is drawn dark, the others light.
     */
    private void refreshItemView() {
        // Works out the child under the middle, shifted by the leading blank rows. For example,
        // with offset 1, itemHeight 120 and scrollY 240, (240+60)/120 is 2, so child 3, which is
        // item 2, is dark. Before layout it uses selectedIndex.
        int middle = offset + (isLaidOut() ? (getScrollY() + itemHeight / 2) / itemHeight : selectedIndex);
        for (int i = 0; i < views.getChildCount(); i++) {
            TextView tv = (TextView) views.getChildAt(i);
            tv.setTextColor(i == middle ? Color.parseColor("#333333") : Color.parseColor("#BBBBBB"));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Tall enough for the selected row and offset rows on each side.
        super.onMeasure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(itemHeight * (offset * 2 + 1), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (scrollPending) {
            scrollPending = false;
            // Applies a scroll that was deferred, now that the rows have height.
            scrollTo(0, selectedIndex * itemHeight);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Recolours on every scroll step, so the dark row follows the finger and flings.
        refreshItemView();
    }

    @Override
    public void fling(int velocityY) {
        // A fling starts at a third of its speed, so it travels less far and stops closer to where
        // it began.
        super.fling(velocityY / 3);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Only lifting or cancelling starts the check. During a fling after the lift, the task
        // keeps checking until the scroll stops.
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            lastScrollY = getScrollY();
            // Removes any pending check first, so only one chain of checks runs at a time.
            removeCallbacks(scrollerTask);
            postDelayed(scrollerTask, NEW_CHECK_DELAY);
        }
        return super.onTouchEvent(ev);
    }
}
