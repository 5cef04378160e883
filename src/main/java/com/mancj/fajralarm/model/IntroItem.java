package com.mancj.fajralarm.model;

/**
 * One intro page: its title, its description and the drawable shown above them.
 */
public class IntroItem {
    private String title;
    private String description;
    private int image;

    public IntroItem(String title, String description, int image) {
        this.title = title;
        this.description = description;
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public int getImage() {
        return image;
    }
}
