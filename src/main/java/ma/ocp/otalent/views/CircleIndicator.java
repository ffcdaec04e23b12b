/*
 * Builds the dots from the pager's adapter count, marks the current page, then listens for page
 * changes so that select moves the opaque dot on each swipe; setViewPager is the only entry point
 * and removes any earlier dots first.
 */
package ma.ocp.otalent.views;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import ma.ocp.otalent.R;

/**
 * Row of page dots under a ViewPager, in the primary colour so that they show on the white panel:
 * one dot per page, the current page's dot opaque.
 */
public class CircleIndicator extends LinearLayout {

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void setViewPager(ViewPager viewPager) {
        removeAllViews();
        // Dot size is 8dp in pixels; at density 2.0 that gives 16px dots with 8px margins on each
        // side, so dots sit one dot-width apart.
        int size = (int) (8 * getResources().getDisplayMetrics().density);
        // The pager must already have its adapter; the count is read here only, so later page
        // additions add no dots.
        for (int i = 0; i < viewPager.getAdapter().getCount(); i++) {
            View dot = new View(getContext());
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
            dot.setBackground(circle);
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(size / 2, 0, size / 2, 0);
            addView(dot, params);
        }
        // Marks the starting page before any swipe, which need not be page 0.
        select(viewPager.getCurrentItem());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
    }

    private void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setAlpha(i == position ? 1f : 0.4f);
        }
    }
}
