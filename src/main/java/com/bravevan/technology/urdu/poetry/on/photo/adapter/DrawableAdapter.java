/*
 * Adapter that turns each PoetryListItem into a full-width image row of fixed height showing the
 * item's drawable resource, and reuses the ImageView when the list passes one back.
 */
package com.bravevan.technology.urdu.poetry.on.photo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.bravevan.technology.urdu.poetry.on.photo.models.PoetryListItem;

import java.util.ArrayList;

/**
 * One row per bundled background, showing the item's drawable.
 */
public class DrawableAdapter extends ArrayAdapter<PoetryListItem> {

    public DrawableAdapter(Context context, ArrayList<PoetryListItem> items) {
        super(context, 0, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(getContext());
            // The height is 160 dp converted to pixels, so at density 2.0 it is 320 px; only a new
            // view gets the size and crop, because a reused one already has them.
            imageView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    (int) (160 * getContext().getResources().getDisplayMetrics().density)));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        imageView.setImageResource(getItem(position).getDrawable());
        return imageView;
    }
}
