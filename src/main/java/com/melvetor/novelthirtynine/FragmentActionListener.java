/*
 * Callback for a title press that carries a Bundle, plus the keys used for that bundle's entries.
 */
package com.melvetor.novelthirtynine;

import android.os.Bundle;

public interface FragmentActionListener {

    void onTitlePressed(Bundle bundle);

    String ID_KAY = "id";
    String STORY_CONTENT_KEY = "story_content";
    String STORY_TITLE_KEY = "story_title";
    String IS_FAVORITE_KEY = "is_favorite";
    String NUMBER_KEY = "number";
}
