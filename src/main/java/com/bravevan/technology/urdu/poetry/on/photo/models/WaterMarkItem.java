/*
 * Bundles a watermark's text, its text size and a Bitmap into one value object. The fields are
 * declared at the end of the class, and unset values read as null for the text and bitmap and 0
 * for the size.
 */
package com.bravevan.technology.urdu.poetry.on.photo.models;

import android.graphics.Bitmap;

public class WaterMarkItem {
    int textSize;

    public int getTextSize() {
        return textSize;
    }

    public String getWaterMarkText() {
        return waterMarkText;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setWaterMarkText(String waterMarkText) {
        this.waterMarkText = waterMarkText;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;

    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    String waterMarkText;
    Bitmap bitmap;
}
