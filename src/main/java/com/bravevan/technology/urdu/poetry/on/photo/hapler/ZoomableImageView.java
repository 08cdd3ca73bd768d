/*
 * Shows a bitmap that the user can pinch-zoom, pan and tap, with every change made to one Matrix
 * applied through ScaleType.MATRIX. onMeasure fits the bitmap to the view, centers it, resets zoom
 * to 1 and stores the fitted size and centering offsets, using the bitmap size recorded by
 * setImageBitmap. The touch listener passes each event to a ScaleGestureDetector, whose listener
 * scales the matrix and recomputes the pan limits. It then pans on moves, clamping translation to
 * those limits. touchMode, zoom and the limits are shared between the touch listener and the scale
 * callbacks.
 */
package com.bravevan.technology.urdu.poetry.on.photo.hapler;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

public class ZoomableImageView extends ImageView {

    /**
     * Holds the fitted scale, the centering offset, the zoom and the pan; each handler edits it
     * and then reapplies it with setImageMatrix.
     */
    Matrix matrix;

    // 0 = none, 1 = drag, 2 = pinch zoom
    int touchMode = 0 ;

    // Remember some things for zooming
    PointF lastTouch = new PointF();
    PointF startTouch = new PointF();
    /**
     * Zoom is relative to the fitted size from onMeasure, so 1 means fit-to-view; onScale keeps it
     * within these bounds.
     */
    float minZoom = 1, maxZoom = 4;
    float zoom =  1;
    ScaleGestureDetector scaleDetector ;
    Context context;

    // Size of the bitmap in pixels (even if it's zoomed)
    float bitmapWidth, bitmapHeight;

    float viewWidth, viewHeight;

    // centering offsets, fitted image size and panning limits
    float offsetX, offsetY, displayWidth, displayHeight,maxTranslateX, maxTranslateY;

    // temporary place to pull numbers out of the matrix
    float[] matrixValues;


    public ZoomableImageView(Context context, AttributeSet attr) {
        super(context, attr);
        super.setClickable(true);
        this.context = context;
        matrix = new Matrix();
        scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
        matrix.setTranslate(1, 1);
        matrixValues = new float [9];
        setImageMatrix(matrix);
        setScaleType(ScaleType.MATRIX);

        setOnTouchListener(new OnTouchListener() {
            public boolean onTouch(View v, MotionEvent rawEvent) {

                // The detector runs first, so any scale it applies is already in the matrix when
                // the translation is read just below.
                scaleDetector.onTouchEvent(rawEvent);

                matrix.getValues(matrixValues);
                float translateX = matrixValues[Matrix.MTRANS_X];
                float translateY = matrixValues[Matrix.MTRANS_Y];

                PointF touch = new PointF(rawEvent.getX(), rawEvent.getY());



                switch (rawEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        lastTouch.set(rawEvent.getX(), rawEvent.getY());
                        startTouch.set(lastTouch);
                        touchMode = 1;
                        break;
                    case MotionEvent.ACTION_POINTER_DOWN:
                        lastTouch.set(rawEvent.getX(), rawEvent.getY());
                        startTouch.set(lastTouch);
                        touchMode = 2;
                        break;

                    case MotionEvent.ACTION_MOVE: {
                        // pan only while pinching or when zoomed in
                        if (touchMode != 2 && (touchMode != 1 || zoom <= minZoom)) break;

                        // Deltas are measured from the previous move, which is stored at the end
                        // of this case, so each move adds only its own step.
                        float dx = touch.x - lastTouch.x;
                        float dy = touch.y - lastTouch.y;
                        float renderedWidth = Math.round(displayWidth * zoom), renderedHeight = Math.round(displayHeight * zoom);

                        // When the zoomed image is narrower than the view, horizontal panning is
                        // dropped and only the vertical clamp applies; the next branch mirrors
                        // this for an image shorter than the view.
                        if (renderedWidth < viewWidth) {
                            //narrower than the view: move vertically only
                            dx = 0;
                            // Keeps translation within [-maxTranslateY, 0]; e.g. translateY -100
                            // with dy +150 would reach +50, so dy becomes 100 and the top edge
                            // stops at 0.
                            if (translateY + dy > 0) {
                                dy = -translateY;
                            } else if (translateY + dy < -maxTranslateY) {
                                dy = -(maxTranslateY + translateY);
                            }
                        } else if (renderedHeight < viewHeight) {
                            //shorter than the view: move horizontally only
                            dy = 0;
                            if (translateX + dx > 0) {
                                dx = -translateX;
                            } else if (translateX + dx < -maxTranslateX) {
                                dx = -(maxTranslateX + translateX);
                            }
                        } else {
                            //image rendered bigger than the screen
                             if (translateX + dx > 0) {
                                dx = -translateX;
                            } else if (translateX + dx < -maxTranslateX) {
                                 dx = -(maxTranslateX + translateX);
                            }

                            if (translateY + dy > 0) {
                                dy = -translateY;
                            } else if (translateY + dy < -maxTranslateY) {
                                dy = -(maxTranslateY + translateY);
                            }
                        }

                        matrix.postTranslate(dx,dy);
                        lastTouch.set(touch.x, touch.y);
                    }
                    break;
                    case MotionEvent.ACTION_UP:
                        touchMode = 0;
                        // A release within 3 pixels of the down point on both axes counts as a
                        // tap: a 2 by 1 pixel wobble calls performClick, a 3 pixel move does not.
                        int xDiffer = (int) Math.abs(touch.x - startTouch.x);
                        int yDiffer = (int) Math.abs(touch.y - startTouch.y);
                        if (xDiffer < 3 && yDiffer < 3) {
                            performClick();
                        }
                        break;

                    case MotionEvent.ACTION_POINTER_UP:
                        // Lifting one of two fingers ends the gesture, so the remaining finger
                        // does not pan until the next down event.
                        touchMode = 0;
                        break;
                }
                setImageMatrix(matrix);
                //Perform the transformation
                invalidate();
                return true; // indicate event was handled
            }

        });
    }



    /**
     * Runs on every measure pass, so any zoom or pan is lost whenever the view is measured again.
     */
    protected void onMeasure (int widthMeasureSpec,int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);

        //fit to screen
        float scale = Math.min(viewWidth / bitmapWidth, viewHeight / bitmapHeight);
        // Scaling both axes by the smaller ratio fits the whole bitmap; e.g. a 1000x1000 bitmap in
        // a 1080x1920 view gives min(1.08, 1.92) = 1.08, drawing it at 1080x1080.
        matrix.setScale(scale, scale);
        setImageMatrix(matrix);
        zoom = 1;


        //center image
        float redundantYSpace = viewHeight - (scale * bitmapHeight) ;
        float redundantXSpace = viewWidth - (scale * bitmapWidth);
        // Half the leftover space centers the image; in that example offsetY = (1920 - 1080) / 2 =
        // 420 and offsetX = 0.
        offsetY  = redundantYSpace/2;
        offsetX = redundantXSpace/2;
        matrix.postTranslate( offsetX, offsetY);

        displayWidth = viewWidth - 2*offsetX;
        displayHeight = viewHeight - 2*offsetY;
        // This equals displayWidth * zoom - viewWidth, the amount the zoomed image overhangs the
        // view. At zoom 2 the example gives 2160 - 1080 = 1080 horizontally and 3840 - 1920 - 1680
        // = 240 vertically; the value is negative while the image still fits.
        maxTranslateX = viewWidth * zoom - viewWidth - 2*offsetX *zoom ;
        maxTranslateY =  viewHeight *zoom - viewHeight - 2*offsetY *zoom;
        setImageMatrix(matrix);

    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        // Stores the size that onMeasure fits from, so the bitmap must be set and non-null here.
        bitmapWidth = bm.getWidth();
        bitmapHeight = bm.getHeight();
    }
    public void setMaxZoom(float x) {
        maxZoom = x;
    }


    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // The detector reports the change since its previous callback, so zoom builds up by
            // multiplication.
            float mScaleFactor = detector.getScaleFactor();
            float origScale = zoom;
            zoom *= mScaleFactor;
            // When zoom is clamped, the factor is recomputed so the matrix lands exactly on the
            // bound; e.g. zoom 3.8 times 1.1 gives 4.18, so zoom becomes 4 and the factor 4 / 3.8
            // ≈ 1.053.
            if (zoom > maxZoom) {
                zoom = maxZoom;
                mScaleFactor = maxZoom / origScale;
            } else if (zoom < minZoom) {
                zoom = minZoom;
                mScaleFactor = minZoom / origScale;
            }

            //Calculate min & max translation in X & Y directions based on current zoom
            maxTranslateX = viewWidth * zoom - viewWidth - 2*offsetX *zoom ;
            maxTranslateY =   viewHeight *zoom - viewHeight - 2*offsetY *zoom  ;

            // While the zoomed image still fits in at least one direction, it scales about the
            // view center and stays centered; once it overhangs both ways, it scales about the
            // pinch focus instead.
            if (displayWidth * zoom <= viewWidth || displayHeight * zoom <= viewHeight) {
                // image fits the view in at least one direction
                matrix.postScale(mScaleFactor, mScaleFactor, viewWidth / 2, viewHeight / 2);
                // Only shrinking is corrected here, because it can pull an edge inside the view.
                // Translation is pulled back into [-maxTranslate, 0] on one axis, chosen by the
                // same narrower-than-view test that the drag uses.
                if (mScaleFactor < 1) {
                    matrix.getValues(matrixValues);
                    float x = matrixValues[Matrix.MTRANS_X];
                    float y = matrixValues[Matrix.MTRANS_Y];
                    if (mScaleFactor < 1) {
                        float renderedWidth = Math.round(displayWidth * zoom);
                        if (renderedWidth < viewWidth) {
                            //narrower than the view: clamp vertically
                            if (y < -maxTranslateY)
                                matrix.postTranslate(0, -(y + maxTranslateY));
                            else if (y > 0)
                                matrix.postTranslate(0, -y);
                        } else {
                            //shorter than the view: clamp horizontally
                            if (x < -maxTranslateX)
                                matrix.postTranslate(-(x + maxTranslateX), 0);
                            else if (x > 0)
                                matrix.postTranslate(-x, 0);
                        }
                    }
                }
            } else {
                matrix.postScale(mScaleFactor, mScaleFactor, detector.getFocusX(), detector.getFocusY());
                // can scroll now

                //Limit scroll so black area isn't showing
                matrix.getValues(matrixValues);
                float x = matrixValues[Matrix.MTRANS_X];
                float y = matrixValues[Matrix.MTRANS_Y];
                // Again translation is corrected only when shrinking, here on both axes, since the
                // image overhangs the view both ways.
                if (mScaleFactor < 1) {
                    if (x < -maxTranslateX)
                        matrix.postTranslate(-(x + maxTranslateX), 0);
                    else if (x > 0)
                        matrix.postTranslate(-x, 0);
                    if (y < -maxTranslateY)
                        matrix.postTranslate(0, -(y + maxTranslateY));
                    else if (y > 0)
                        matrix.postTranslate(0, -y);
                }
            }
            return true;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            // Marks pinch mode as soon as a scale is recognized, so ACTION_MOVE keeps panning
            // throughout the pinch.
            touchMode = 2;
            return true;
        }
    }
}
