// Stand-in for the font pack's TypefaceProvider (not served here): each method hands on to one of
// the framework's own font families and styles, with no font files.
package com.fonts.typeface;

import android.content.Context;
import android.graphics.Typeface;

public class TypefaceProvider {

    public static Typeface firstTypeface(Context context) {
        return Typeface.create("sans-serif", Typeface.NORMAL);
    }

    public static Typeface secondTypeface(Context context) {
        return Typeface.create("sans-serif", Typeface.BOLD);
    }

    public static Typeface thirdTypeface(Context context) {
        return Typeface.create("sans-serif", Typeface.ITALIC);
    }

    public static Typeface fourthTypeface(Context context) {
        return Typeface.create("sans-serif", Typeface.BOLD_ITALIC);
    }

    public static Typeface fifthTypeface(Context context) {
        return Typeface.create("serif", Typeface.NORMAL);
    }

    public static Typeface sixthTypeface(Context context) {
        return Typeface.create("serif", Typeface.BOLD);
    }

    public static Typeface seventhTypeface(Context context) {
        return Typeface.create("serif", Typeface.ITALIC);
    }

    public static Typeface eighthTypeface(Context context) {
        return Typeface.create("serif", Typeface.BOLD_ITALIC);
    }

    public static Typeface ninthTypeface(Context context) {
        return Typeface.create("monospace", Typeface.NORMAL);
    }

    public static Typeface tenthTypeface(Context context) {
        return Typeface.create("monospace", Typeface.BOLD);
    }

    public static Typeface eleventhTypeface(Context context) {
        return Typeface.create("sans-serif-condensed", Typeface.NORMAL);
    }

    public static Typeface twelfthTypeface(Context context) {
        return Typeface.create("sans-serif-condensed", Typeface.BOLD);
    }

    public static Typeface thirteenthTypeface(Context context) {
        return Typeface.create("sans-serif-light", Typeface.NORMAL);
    }

    public static Typeface fourteenthTypeface(Context context) {
        return Typeface.create("sans-serif-light", Typeface.ITALIC);
    }

    public static Typeface fifteenthTypeface(Context context) {
        return Typeface.create("sans-serif-medium", Typeface.NORMAL);
    }

    public static Typeface sixteenthTypeface(Context context) {
        return Typeface.create("sans-serif-thin", Typeface.NORMAL);
    }

    public static Typeface seventeenthTypeface(Context context) {
        return Typeface.create("sans-serif-black", Typeface.NORMAL);
    }

    public static Typeface eighteenthTypeface(Context context) {
        return Typeface.create("casual", Typeface.NORMAL);
    }
}
