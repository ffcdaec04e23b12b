/*
 * Turns the horizontal ViewPager into a vertical one. Each touch event has its x and y swapped
 * before the parent logic sees it and swapped back afterwards. A page transformer cancels the
 * horizontal slide and moves pages along y instead. Horizontal scrolling is reported as
 * impossible, and vertical scrolling is answered with the parent's horizontal check.
 */
package ma.ocp.otalent.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class VerticalViewPager extends ViewPager {

    public VerticalViewPager(Context context) {
        this(context, null);
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @Override
    public boolean canScrollVertically(int direction) {
        // Calls ViewPager's own horizontal check, not the override below that always returns
        // false.
        return super.canScrollHorizontally(direction);
    }

    private static final class VerticalPageTransformer
            implements ViewPager.PageTransformer {

        @Override
        public void transformPage(View view, float position) {

            int pageWidth = view.getWidth();
            int pageHeight = view.getHeight();

            if (position < -1) { // [-Infinity,-1)
                // This page is way off-screen above.
                view.setAlpha(0);

            } else if (position <= 1) { // [-1,1]

                view.setAlpha(1);

                // Counteract the default slide transition
                view.setTranslationX(pageWidth * -position);

                //set Y position to swipe in from top
                float yPosition = position * pageHeight;
                view.setTranslationY(yPosition);

            } else { // (1,+Infinity]
                // This page is way off-screen below.
                view.setAlpha(0);
            }
        }
    }

    private void init() {
        // Passing true reverses the drawing order of pages; overscroll effects are turned off.
        setPageTransformer(true, new VerticalPageTransformer());
        setOverScrollMode(OVER_SCROLL_NEVER);
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // flipXY changes the event in place, so the second call swaps the coordinates back before
        // the event goes on to other handlers.
        boolean intercepted = super.onInterceptTouchEvent(flipXY(ev));
        flipXY(ev);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean onTouchEvent = super.onTouchEvent(flipXY(ev));
        flipXY(ev);
        return onTouchEvent;
    }

    /**
     * Maps y to x and x to y, each rescaled by the ratio of the sides, so applying it twice
     * restores the event. Example on a 200x400 view: (20,300) becomes (150,40), and (150,40)
     * becomes (20,300) again.
     */
    private MotionEvent flipXY(MotionEvent ev) {
        float width = getWidth();
        float height = getHeight();
        ev.setLocation((ev.getY() / height) * width, (ev.getX() / width) * height);
        return ev;
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        return false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
