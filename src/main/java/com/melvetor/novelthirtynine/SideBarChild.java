/*
 * Subclass of the library's SideBar that adds nothing of its own; its three constructors pass
 * straight to the parent, and the two-argument one is the one layout inflation calls.
 */
package com.melvetor.novelthirtynine;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mzule.fantasyslide.SideBar;

public class SideBarChild extends SideBar {
    public SideBarChild(Context context) {
        super(context);
    }


    public SideBarChild(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SideBarChild(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


}
