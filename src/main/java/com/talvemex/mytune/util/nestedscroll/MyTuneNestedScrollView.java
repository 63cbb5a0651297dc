/*
 * NestedScrollView whose touch handling can be switched off. While onTouchRequired is false, both
 * touch callbacks return false without calling the parent class. The view then neither intercepts
 * nor consumes touches, so touch scrolling stops.
 */
package com.talvemex.mytune.util.nestedscroll;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import unnamed.Logger;

public class MyTuneNestedScrollView extends NestedScrollView {

    private static final Logger logger = Logger.getLogger(MyTuneNestedScrollView.class);
    /**
     * Defaults to true, so the view behaves as a normal NestedScrollView until
     * setOnTouchRequired(false) is called.
     */
    private boolean onTouchRequired = true;

    public MyTuneNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Ignore intercepted touch events unless touch handling is required
        if(onTouchRequired)
          return super.onInterceptTouchEvent(ev);

        // Reached only when the flag is false, so this returns false and lets child views keep the
        // gesture.
        return onTouchRequired;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Ignore touch events unless touch handling is required
        if(onTouchRequired)
            return super.onTouchEvent(ev);

        return onTouchRequired;
    }


    /**
     * Can be toggled at any time, and it applies from the next touch event.
     */
    public void setOnTouchRequired(boolean onTouchRequired){
        this.onTouchRequired = onTouchRequired;
    }

}
