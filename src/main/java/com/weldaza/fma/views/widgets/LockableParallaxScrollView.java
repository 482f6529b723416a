/*
 * Wraps ScrollView so that a flag decides whether it reacts to touches at all. When the flag is
 * off, both touch methods return false without calling the superclass, so the view neither takes
 * gestures from its children nor scrolls.
 */
package com.weldaza.fma.views.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * A scroll view whose scrolling can be switched off; the contact screen locks it while its map is expanded.
 */
public class LockableParallaxScrollView extends ScrollView {

    /**
     * Starts enabled, so the view behaves as a plain scroll view until locked.
     */
    private boolean scrollingEnabled = true;

    public LockableParallaxScrollView(Context context) {
        super(context);
    }

    public LockableParallaxScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LockableParallaxScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScrollingEnabled(boolean enabled) {
        scrollingEnabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // The short-circuit skips the superclass entirely while locked, so touches pass through to
        // the children.
        return scrollingEnabled && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While locked, touch events are not consumed and no scroll happens.
        return scrollingEnabled && super.onTouchEvent(event);
    }
}
