/*
 * Holds one grid cell's data: the photo's path, its date as display text, an upload marker kept as
 * a String, and a selection flag. The flag is the only field with a setter, though every field is
 * public.
 */
package com.beltezo.models;

/**
 * One selfie as the gallery and upload grids show it.
 */
public class GalleryModel {
    public String imagePath;
    public boolean isChecked;
    public String date;
    public String isUploaded;

    public GalleryModel(String imagePath, boolean isChecked, String date, String isUploaded) {
        this.imagePath = imagePath;
        this.isChecked = isChecked;
        this.date = date;
        this.isUploaded = isUploaded;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getDate() {
        return date;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }
}
