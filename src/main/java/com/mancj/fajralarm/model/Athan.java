/*
 * Maps each selectable athan sound to the name of its audio file in the app's assets.
 */
package com.mancj.fajralarm.model;

public enum Athan {
    ATHAN_1("athan_1.mp3"),
    ATHAN_2("athan_2.mp3"),
    ATHAN_3("athan_3.mp3");

    private String filename;

    Athan(String filename) {
        this.filename = filename;
    }

    public String getFilename() {
        return filename;
    }
}
