package com.melvetor.novelthirtynine;

import android.os.Bundle;

public interface FragmentActionListener {

    void onTitlePressed(Bundle bundle);

    /**
     * Bundle keys for the data passed to onTitlePressed.
     */
    String ID = "id";
    String CONTENT = "story_content";
    String TITLE = "story_title";
    String IS_FAVORITE = "is_favorite";
    String NUMBER = "number";
}
