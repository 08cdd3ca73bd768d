/*
 * Serves as a row model that holds either verse text or a drawable resource ID. Both fragments set
 * only one of the two, leaving the text null or the drawable 0.
 */
package com.bravevan.technology.urdu.poetry.on.photo.models;

public class PoetryListItem {

    String poetryText;
    int drawable;

    public PoetryListItem(String poetryText) {
        this.poetryText = poetryText;
    }
    public PoetryListItem()
    {

    }

    public int getDrawable() {
        return drawable;
    }

    public String getPoetryText() {
        return poetryText;
    }

    public void setDrawable(int drawable) {
        this.drawable = drawable;
    }

    public void setPoetryText(String poetryText) {
        this.poetryText = poetryText;
    }
}
