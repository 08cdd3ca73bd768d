/*
 * Adapter that shows each FontItem as a centred text row with the font's name drawn in that font's
 * own typeface.
 */
package com.bravevan.technology.urdu.poetry.on.photo.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.bravevan.technology.urdu.poetry.on.photo.models.FontItem;

import java.util.ArrayList;

/**
 * Writes each font's name in its own typeface.
 */
public class FontStyleAdapter extends ArrayAdapter<FontItem> {

    public FontStyleAdapter(Context context, ArrayList<FontItem> fonts) {
        super(context, 0, fonts);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView fontView = (TextView) convertView;
        if (fontView == null) {
            fontView = new TextView(getContext());
            fontView.setGravity(Gravity.CENTER);
            // The padding is in raw pixels, while setTextSize(18) is read as 18 sp.
            fontView.setPadding(16, 8, 16, 8);
            fontView.setTextSize(18);
        }
        // Text and typeface are set again on every call, because a reused view still carries the
        // previous row's font.
        fontView.setText(getItem(position).getFontName());
        fontView.setTypeface(getItem(position).getTypeface());
        return fontView;
    }
}
