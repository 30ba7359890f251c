package com.beltezo.models;

/**
 * A text node of the database, such as the privacy policy or the FAQ.
 */
public class ContentModel {
    private String content;

    public String getContent() {
        return content;
    }
}
