/*
 * Grid adapter for saved images: each cell is a centre-cropped ImageView of fixed height, and the
 * image loader passed in fills it from the image's file path. The static isDeleteSelected flag is
 * shared by every instance and works with each GalleryImage's selected state to decide the
 * highlight, so a cell changes only when the grid asks for its view again.
 */
package com.bravevan.technology.urdu.poetry.on.photo.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.bravevan.technology.urdu.poetry.on.photo.models.GalleryImage;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * One grid cell per saved image, loaded from its file through the image loader. While
 * isDeleteSelected is set, a selected image is marked (activated, with a coloured border).
 */
public class ThumbnailAdapter extends ArrayAdapter<GalleryImage> {
    public static boolean isDeleteSelected = false;
    ImageLoader imageLoader;

    public ThumbnailAdapter(Context context, ImageLoader imageLoader, ArrayList<GalleryImage> images) {
        super(context, 0, images);
        this.imageLoader = imageLoader;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(getContext());
            int size = (int) (104 * getContext().getResources().getDisplayMetrics().density);
            imageView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, size));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setPadding(6, 6, 6, 6);
            // With cropToPadding the picture stays inside the 6 px inset, so the background colour
            // shows around it as a border.
            imageView.setCropToPadding(true);
        }
        // Both conditions must hold: a selected image shows no mark unless delete mode is on.
        boolean marked = isDeleteSelected && getItem(position).isSelected();
        imageView.setActivated(marked);
        imageView.setBackgroundColor(marked ? Color.parseColor("#FF5722") : Color.TRANSPARENT);
        imageLoader.displayImage("file://" + getItem(position).getPath(), imageView);
        return imageView;
    }
}
