package com.beltezo.models;

/**
 * The "about" node of the database.
 */
public class About {
    private String title;
    private String desc;

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }
}
