/*
 * A TextView with a white glow: construction sets a white shadow with radius 10 and no offset, and
 * each draw repeats the normal text draw thirty times so the soft shadow layers stack into a
 * nearly solid outline.
 */
package com.bravevan.technology.urdu.poetry.on.photo.hapler;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

public class SolidShadowTextView extends TextView  {
    public SolidShadowTextView(Context context) {
        super(context);
        setupShadow();
    }

    public SolidShadowTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupShadow();
    }

    private void setupShadow() {
        // Calls the superclass directly; the override below only delegates to it anyway.
        super.setShadowLayer(10F,0,0, Color.WHITE);
    }

    @Override
    public void setShadowLayer(float radius, float dx, float dy, int color) {

        super.setShadowLayer(radius, dx, dy, color);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        // magic number to make shadow solid
        for (int i = 0; i < 30; i++)
            super.onDraw(canvas);
    }
}
