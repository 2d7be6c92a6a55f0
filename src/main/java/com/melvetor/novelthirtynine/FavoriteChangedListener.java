/*
 * Callback that reports a change in the favorite state for an id.
 */
package com.melvetor.novelthirtynine;

public interface FavoriteChangedListener {
    void onFavoriteChanged(int id);
}
