/*
 * Holds a font's display name together with its Typeface. The two-argument constructor takes the
 * name first, and the no-argument constructor leaves both fields null until the setters fill them.
 */
package com.bravevan.technology.urdu.poetry.on.photo.models;

import android.graphics.Typeface;

public class FontItem {


    String fontName;
    Typeface typeface;

    public FontItem(String fontName,Typeface typeface) {
        this.typeface = typeface;
        this.fontName = fontName;
    }
    public FontItem()
    {

    }

    public String getFontName() {
        return fontName;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public void setFontName(String fontName) {
        this.fontName = fontName;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }
}
