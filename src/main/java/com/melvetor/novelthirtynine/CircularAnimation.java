package com.melvetor.novelthirtynine;

/**
 * Created by Main.onBackPressed when a story closes; the animation itself runs in
 * Main.destroyContentFragment.
 */
public class CircularAnimation {
}
