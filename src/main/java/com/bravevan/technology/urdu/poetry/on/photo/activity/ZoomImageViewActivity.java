package com.bravevan.technology.urdu.poetry.on.photo.activity;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.bravevan.technology.urdu.poetry.on.photo.R;
import com.bravevan.technology.urdu.poetry.on.photo.hapler.ZoomableImageView;

/**
 * Shows one saved image, named by PoetryImagesActivity.EXTRA_IMAGE_PATH, to pinch and pan.
 */
public class ZoomImageViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zoom_image_view);
        // Set before the first measure, which fits the view to the bitmap's size.
        ZoomableImageView zoomImageView = (ZoomableImageView) findViewById(R.id.zoomImageView);
        // decodeFile yields null for a file it cannot decode, and that null is passed straight to
        // the view; the path comes only from the EXTRA_IMAGE_PATH extra.
        zoomImageView.setImageBitmap(BitmapFactory.decodeFile(getIntent().getStringExtra(PoetryImagesActivity.EXTRA_IMAGE_PATH)));
    }
}
