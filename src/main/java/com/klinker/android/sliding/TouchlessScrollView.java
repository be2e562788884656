package com.klinker.android.sliding;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

// A ScrollView that ignores touch events and saves its instance state with a zero scroll position.
public class TouchlessScrollView extends ScrollView {
    public TouchlessScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TouchlessScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        // Save the state at scroll position 0, then restore the current scroll position.
        int scrollPosition = getScrollY();
        // Temporarily zeroes the offset so the state captured below always stores scroll position
        // 0.
        setScrollY(0);
        Parcelable state = super.onSaveInstanceState();
        // Put the live offset back so the on-screen scroll is unchanged by saving.
        setScrollY(scrollPosition);
        return state;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false drops every touch, so the user cannot scroll this view directly; only
        // code can move it.
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return false;
    }
}
