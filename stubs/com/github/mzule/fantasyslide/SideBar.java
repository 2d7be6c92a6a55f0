package com.github.mzule.fantasyslide;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Small working replacement for the fantasyslide library's side bar (not served by any registry
 * here): a vertical LinearLayout that reports the child under the finger to its listener,
 * onHover while the finger moves, onSelect when it lifts over a child, onCancel otherwise.
 */
public class SideBar extends LinearLayout {
    private SimpleFantasyListener fantasyListener;

    public SideBar(Context context) {
        super(context);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setFantasyListener(SimpleFantasyListener fantasyListener) {
        this.fantasyListener = fantasyListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int index = childIndexAt(event.getX(), event.getY());
        View child = index < 0 ? null : getChildAt(index);
        if (fantasyListener != null) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                    fantasyListener.onHover(child, index);
                    break;
                case MotionEvent.ACTION_UP:
                    if (child != null)
                        fantasyListener.onSelect(child, index);
                    else
                        fantasyListener.onCancel();
                    break;
                case MotionEvent.ACTION_CANCEL:
                    fantasyListener.onCancel();
                    break;
            }
        }
        return true;
    }

    private int childIndexAt(float x, float y) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom())
                return i;
        }
        return -1;
    }
}
