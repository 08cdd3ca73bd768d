/*
 * Sends each of three buttons to its own screen: the editor, the saved-image gallery or the
 * English poetry tabs. onCreate registers the activity itself as the click listener for all three,
 * and onClick picks the screen to start from the tapped view's id.
 */
package com.bravevan.technology.urdu.poetry.on.photo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.bravevan.technology.urdu.poetry.on.photo.R;
import com.bravevan.technology.urdu.poetry.on.photo.tabActivity.EngPoetryTabActivity;

/**
 * The launcher screen, which the notifications open too: it leads to the editor, the saved images
 * and the English poetry.
 */
public class WelcomActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcom);
        findViewById(R.id.editorBtn).setOnClickListener(this);
        findViewById(R.id.myImagesBtn).setOnClickListener(this);
        findViewById(R.id.englishPoetryBtn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A view id outside the three cases falls through the switch and starts nothing.
        switch (v.getId()) {
            case R.id.editorBtn:
                startActivity(new Intent(this, MainActivity.class));
                break;
            case R.id.myImagesBtn:
                startActivity(new Intent(this, PoetryImagesActivity.class));
                break;
            case R.id.englishPoetryBtn:
                startActivity(new Intent(this, EngPoetryTabActivity.class));
                break;
        }
    }
}
