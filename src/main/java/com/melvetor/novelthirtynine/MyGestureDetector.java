/*
 * Turns a mostly horizontal fling into a drawer action on the given FantasyDrawerLayout: a
 * rightward fling opens the start drawer and a leftward one closes it, while flings that move
 * further vertically than horizontally are ignored.
 */
package com.melvetor.novelthirtynine;

import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;

import com.github.mzule.fantasyslide.FantasyDrawerLayout;

public class MyGestureDetector extends GestureDetector.SimpleOnGestureListener {
    FantasyDrawerLayout fantasyDrawerLayout;
    public MyGestureDetector(FantasyDrawerLayout fantasyDrawerLayout) {

        this.fantasyDrawerLayout = fantasyDrawerLayout;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

        // A fling from (100, 500) to (400, 550) gives 300 against 50, so it is horizontal and
        // rightward, and the drawer opens.
        float deff_X = Math.abs(e2.getX() - e1.getX());
        float deff_Y = Math.abs(e2.getY() - e1.getY());
        if (deff_X > deff_Y) {

            if (e2.getX() > e1.getX()) {
                fantasyDrawerLayout.openDrawer(Gravity.START);
                Log.d("ContentValues", "onFling:  1");
            }
            else {
                fantasyDrawerLayout.closeDrawer(Gravity.START);
                Log.d("ContentValues", "onFling:  2");
            }
        }


        return true;
    }
}
