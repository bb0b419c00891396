/*
 * Draws a pinned header over the top of a RecyclerView for the first visible item. The adapter
 * chooses the header's type and layout, and binds it; the header is inflated and measured again on
 * every draw. When the item under the header's bottom edge is a sticky position, the header is
 * shifted up so that item pushes it off-screen. A touch listener swallows touches over the header,
 * using the height recorded at the last measure.
 */
package app.chat;

import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class StickyHeaderDecoration extends RecyclerView.ItemDecoration {

    public interface StickyHeaderAdapter {
        int getHeaderType(int position);
        int getHeaderLayoutId(int type);
        void bindHeader(View headerView, int type);
        boolean isStickyPosition(int position);
    }

    private StickyHeaderAdapter adapter;
    /**
     * Height from the last measureHeader call; it is 0 before the first draw, so touches are
     * intercepted only at y 0 or above it.
     */
    private int stickyHeaderHeight;

    public StickyHeaderDecoration(RecyclerView recyclerView, StickyHeaderAdapter adapter) {
        this.adapter = adapter;
        recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) { }
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                // Intercepting routes the rest of the gesture to onTouchEvent, which ignores it,
                // so taps on the header never reach the rows beneath.
                return e.getY() <= stickyHeaderHeight;
            }
            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) { }
        });
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);

        // Child 0 is the top-most laid-out row, whose adapter position picks the header.
        View topChild = parent.getChildAt(0);
        if (topChild == null) {
            return;
        }

        int topPosition = parent.getChildAdapterPosition(topChild);
        if (topPosition == RecyclerView.NO_POSITION) {
            return;
        }

        View headerView = createHeaderView(topPosition, parent);
        measureHeader(parent, headerView);
        // Finds the row spanning the header's bottom edge; if none does, no header is drawn this
        // frame.
        View nextChild = findChildAtOffset(parent, headerView.getBottom());

        if (nextChild != null) {
            final int nextPosition = parent.getChildAdapterPosition(nextChild);
            if (adapter.isStickyPosition(nextPosition)) {
                drawPushedHeader(c, headerView, nextChild);
                return;
            }
            drawHeader(c, headerView);
        }
    }

    /**
     * Returns the first child with top <= offset < bottom. For an offset of 48, a child from 40 to
     * 100 matches, but one from 48 to 48 does not.
     */
    private View findChildAtOffset(RecyclerView parent, int offset) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            final View child = parent.getChildAt(i);

            if (child.getBottom() > offset && child.getTop() <= offset) {
                return child;
            }
        }

        return null;
    }

    private void measureHeader(ViewGroup parent, View headerView) {
        int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY);
        // The width is exact to the parent and the height is unbounded, so the header wraps its
        // content vertically within the parent's padding.
        int heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.UNSPECIFIED);
        int childWidth = ViewGroup.getChildMeasureSpec(widthSpec, parent.getPaddingLeft() + parent.getPaddingRight(), headerView.getLayoutParams().width);
        int childHeight = ViewGroup.getChildMeasureSpec(heightSpec, parent.getPaddingTop() + parent.getPaddingBottom(), headerView.getLayoutParams().height);
        headerView.measure(childWidth, childHeight);
        //Also needs to set layout
        headerView.layout(0, 0, headerView.getMeasuredWidth(), stickyHeaderHeight = headerView.getMeasuredHeight());
    }

    private View createHeaderView(int position, RecyclerView parent) {
        int type = adapter.getHeaderType(position);
        int layoutId = adapter.getHeaderLayoutId(type);
        View headerView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        adapter.bindHeader(headerView, type);
        return headerView;
    }

    private void drawHeader(Canvas c, View header) {
        c.save();
        c.translate(0, 0);
        header.draw(c);
        c.restore();
    }

    private void drawPushedHeader(Canvas c, View header, View nextSection) {
        c.save();
        // Moves the header so its bottom meets the next section's top. For example, with a
        // 48-pixel header and the next top at 30, it shifts up by 18.
        c.translate(0, nextSection.getTop() - header.getHeight());
        header.draw(c);
        c.restore();
    }
}
