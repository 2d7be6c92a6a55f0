package com.github.mzule.fantasyslide;

import android.view.View;

/**
 * Small working replacement for the fantasyslide library's listener (not served by any registry
 * here): what a SideBar reports while a finger moves over it and when it lifts.
 */
public class SimpleFantasyListener {
    public boolean onHover(View view, int index) {
        return false;
    }

    public boolean onSelect(View view, int index) {
        return false;
    }

    public void onCancel() {
    }
}
