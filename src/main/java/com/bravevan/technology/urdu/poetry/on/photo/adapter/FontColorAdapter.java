/*
 * Adapter that draws each list item as a plain square swatch whose background is the colour parsed
 * from the item's text.
 */
package com.bravevan.technology.urdu.poetry.on.photo.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.bravevan.technology.urdu.poetry.on.photo.models.PoetryListItem;

import java.util.ArrayList;

/**
 * One colour swatch per list item; each item's text is a colour string for Color.parseColor.
 */
public class FontColorAdapter extends ArrayAdapter<PoetryListItem> {

    public FontColorAdapter(Context context, ArrayList<PoetryListItem> colors) {
        super(context, 0, colors);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View swatch = convertView;
        if (swatch == null) {
            swatch = new View(getContext());
            // The minimum side is 40 dp in pixels, for example 60 px at density 1.5, and is set
            // only on new views.
            int size = (int) (40 * getContext().getResources().getDisplayMetrics().density);
            swatch.setMinimumWidth(size);
            swatch.setMinimumHeight(size);
        }
        // Color.parseColor throws IllegalArgumentException for text that is not a colour it
        // recognises, such as "#12".
        swatch.setBackgroundColor(Color.parseColor(getItem(position).getPoetryText()));
        return swatch;
    }
}
