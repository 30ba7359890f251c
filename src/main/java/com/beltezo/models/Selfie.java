package com.beltezo.models;

/**
 * A photo taken for a mood: imageName is the photo's full path and date the time it was taken,
 * in epoch millis.
 */
public class Selfie {
    private int mood_id;
    private String moodName;
    private String imageName;
    private long date;

    public Selfie(int mood_id, String moodName, String imageName, long date) {
        this.mood_id = mood_id;
        this.moodName = moodName;
        this.imageName = imageName;
        this.date = date;
    }

    public int getMood_id() {
        return mood_id;
    }

    public String getMoodName() {
        return moodName;
    }

    public String getImageName() {
        return imageName;
    }

    public long getDate() {
        return date;
    }
}
