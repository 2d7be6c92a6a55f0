/*
 * Holds one title string, set once in the constructor and never changed.
 */
package com.melvetor.novelthirtynine;

public class StoryTitle {
    private String title;

    public StoryTitle( String title){
        this.title = title;
    }
    public String getTitle() {
        return title;
    }
}
