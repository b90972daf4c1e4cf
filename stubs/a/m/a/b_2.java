/*
 * Stand-in for the ViewPager, under the shrunk name the viewer calls. It shows the current page's
 * fragment, and a horizontal swipe moves one page.
 */
package a.m.a;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class b_2 extends FrameLayout {

    /** OnPageChangeListener */
    public interface j {
        /** onPageScrolled */
        void a(int position, float positionOffset, int positionOffsetPixels);

        /** onPageScrollStateChanged */
        void b(int state);

        /** onPageSelected */
        void c(int position);
    }

    private final List<j> listeners = new ArrayList<>();
    private a.g.a.n adapter;
    private int current;
    private float downX;
    private boolean pansBack, pansOn;

    public b_2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(a.g.a.n adapter) {
        this.adapter = adapter;
        current = 0;
        if (adapter.c() > 0) {
            adapter.show(getId(), 0);
        }
    }

    public void setCurrentItem(int item) {
        item = Math.max(0, Math.min(item, adapter.c() - 1));
        if (item == current) {
            return;
        }
        current = item;
        adapter.show(getId(), item);
        // Only c is ever called here; ViewPager also reports a and b while pages scroll.
        for (j listener : new ArrayList<>(listeners)) {
            listener.c(item);
        }
    }

    public int getCurrentItem() {
        return current;
    }

    /** addOnPageChangeListener */
    public void b(j listener) {
        listeners.add(listener);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        super.dispatchTouchEvent(event);
        View page = getChildAt(0);
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            // A zoomed image that can still pan that way takes the swipe; at its edge, the page turns.
            pansBack = page != null && page.canScrollHorizontally(-1);
            pansOn = page != null && page.canScrollHorizontally(1);
        } else if (event.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN) {
            pansBack = pansOn = true; // a pinch never turns the page
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            float dx = event.getX() - downX;
            // Turns one page after a quarter-width drag at release and jumps without animation,
            // where ViewPager also weighs fling speed and scrolls smoothly.
            if (Math.abs(dx) > getWidth() / 4f && !(dx < 0 ? pansOn : pansBack)) {
                setCurrentItem(current + (dx < 0 ? 1 : -1));
            }
        }
        return true;
    }
}
