/*
 * A DrawerLayout whose own touch handler never consumes events; the three constructors only pass
 * their arguments on to DrawerLayout.
 */
package com.melvetor.novelthirtynine;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.drawerlayout.widget.DrawerLayout;

public class CustomDrawerLayout extends DrawerLayout {
    public CustomDrawerLayout(Context context) {
        super(context);
    }

    public CustomDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomDrawerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returning false without calling super skips DrawerLayout's own touch handling, so touches
     * delivered here are reported as unhandled.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }
}
