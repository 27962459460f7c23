/*
 * ViewPager that ignores every touch, so pages change only from code, and whose page-change
 * animation always lasts 350 ms with a decelerating curve. Both constructors use reflection to put
 * a FixedDurationScroller into ViewPager's private mScroller field. If that fails, the exception
 * is printed and the pager keeps its default scroller.
 */
package in.truce.trucelite.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

public class NonSwipeableViewpager extends ViewPager {

    public NonSwipeableViewpager(Context context) {
        super(context);
        replaceScroller();
    }

    public NonSwipeableViewpager(Context context, AttributeSet attrs) {
        super(context, attrs);
        replaceScroller();
    }

    // swaps the pager's private scroller for one with a fixed scroll duration
    private void replaceScroller() {
        try {
            Field scroller = ViewPager.class.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            scroller.set(this, new FixedDurationScroller(getContext()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Never intercepts, so child views still receive their own touches.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consumes no touch itself, so swipes never move between pages.
        return false;
    }

    public class FixedDurationScroller extends Scroller {
        public FixedDurationScroller(Context context) {
            super(context, new DecelerateInterpolator());
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // Ignores the requested duration; for example, a request for 600 ms still scrolls in
            // 350 ms.
            super.startScroll(startX, startY, dx, dy, 350);
        }
    }
}
