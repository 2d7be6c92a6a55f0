package com.melvetor.novelthirtynine;

/**
 * One list row: a story title and the drawable id of its favorite icon.
 */
public class Modular {
    private String title;
    private int image;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
    }
}
