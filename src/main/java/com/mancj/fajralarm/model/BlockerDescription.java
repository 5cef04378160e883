package com.mancj.fajralarm.model;

/**
 * One wake-up condition on the help screen: title and description string resources and an icon
 * drawable.
 */
public class BlockerDescription {
    private int title;
    private int description;
    private int icon;

    public BlockerDescription(int title, int description, int icon) {
        this.title = title;
        this.description = description;
        this.icon = icon;
    }

    public int getTitle() {
        return title;
    }

    public int getDescription() {
        return description;
    }

    public int getIcon() {
        return icon;
    }
}
