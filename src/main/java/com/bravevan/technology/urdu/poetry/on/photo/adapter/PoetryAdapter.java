package com.bravevan.technology.urdu.poetry.on.photo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.bravevan.technology.urdu.poetry.on.photo.models.PoetryListItem;

import java.util.ArrayList;

/**
 * One row per verse, with its whole text over as many lines as it has; a TextView takes each
 * paragraph's direction from its first letter, so Urdu runs right to left.
 */
public class PoetryAdapter extends ArrayAdapter<PoetryListItem> {

    public PoetryAdapter(Context context, ArrayList<PoetryListItem> items) {
        super(context, 0, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView verseView = (TextView) convertView;
        if (verseView == null) {
            verseView = new TextView(getContext());
            // This is 12 dp on every side, e.g. 36 px at density 3.0.
            int padding = (int) (12 * getContext().getResources().getDisplayMetrics().density);
            verseView.setPadding(padding, padding, padding, padding);
            verseView.setTextSize(18);
        }
        // The verse's " \n" breaks become line breaks, and no line limit is set, so the row grows
        // to hold the whole verse.
        verseView.setText(getItem(position).getPoetryText());
        return verseView;
    }
}
