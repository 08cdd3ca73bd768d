// Stand-in for the Android Image Cropper's CropImageView (not served here): shows a picture that
// can be rotated, with a crop window that starts as the whole picture and that a finger drag
// across the view sets; the cropped part is delivered to the listener on the main thread.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class CropImageView extends ImageView {

    public interface OnCropImageCompleteListener {
        void onCropImageComplete(CropImageView view, CropResult result);
    }

    public static class CropResult {
        private final Bitmap bitmap;

        CropResult(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }
    }

    private Bitmap bitmap;
    private Rect cropRect;
    private final float[] dragStart = new float[2];
    private OnCropImageCompleteListener listener;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, false);
        cropRect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        super.setImageBitmap(bitmap);
    }

    public void rotateImage(int degrees) {
        Matrix rotation = new Matrix();
        rotation.postRotate(degrees);
        setImageBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), rotation, true));
    }

    public void setOnCropImageCompleteListener(OnCropImageCompleteListener listener) {
        this.listener = listener;
    }

    /** A drag from one corner to the other sets the crop window, in the picture's own pixels. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float[] point = toBitmapPoint(event.getX(), event.getY());
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            dragStart[0] = point[0];
            dragStart[1] = point[1];
        } else if (event.getAction() == MotionEvent.ACTION_MOVE || event.getAction() == MotionEvent.ACTION_UP) {
            // This stub draws no crop frame, so the drag sets the window unseen, whereas the
            // library's view shows an overlay with handles for the user to move.
            Rect rect = new Rect(Math.round(Math.min(dragStart[0], point[0])), Math.round(Math.min(dragStart[1], point[1])),
                    Math.round(Math.max(dragStart[0], point[0])), Math.round(Math.max(dragStart[1], point[1])));
            if (rect.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight()) && !rect.isEmpty()) {
                cropRect = rect;
            }
        }
        return true;
    }

    private float[] toBitmapPoint(float x, float y) {
        Matrix inverse = new Matrix();
        getImageMatrix().invert(inverse);
        float[] point = {x - getPaddingLeft(), y - getPaddingTop()};
        inverse.mapPoints(point);
        float scale = (float) bitmap.getWidth() / getDrawable().getIntrinsicWidth();
        point[0] *= scale;
        point[1] *= scale;
        return point;
    }

    public void getCroppedImageAsync() {
        // The crop runs on the calling thread in this stub, and only the listener call is posted,
        // whereas the library crops on a background task.
        final Bitmap cropped = Bitmap.createBitmap(bitmap, cropRect.left, cropRect.top, cropRect.width(), cropRect.height());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onCropImageComplete(CropImageView.this, new CropResult(cropped));
                }
            }
        });
    }
}
