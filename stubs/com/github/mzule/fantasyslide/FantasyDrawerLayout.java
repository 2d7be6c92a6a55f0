package com.github.mzule.fantasyslide;

import android.content.Context;
import android.util.AttributeSet;

import androidx.drawerlayout.widget.DrawerLayout;

/**
 * Small working replacement for the fantasyslide library's drawer (not served by any registry
 * here): a plain androidx DrawerLayout.
 */
public class FantasyDrawerLayout extends DrawerLayout {
    public FantasyDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
