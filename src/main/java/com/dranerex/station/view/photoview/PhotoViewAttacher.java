/*
 * Installs itself as the ImageView's touch listener and passes every event to a GestureDetector. A
 * confirmed single tap goes to onPhotoTap, which locates the drawable inside the view through the
 * image matrix and padding, then reports the tap's relative place.
 */
package com.dranerex.station.view.photoview;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * Listens to the touches of an ImageView and reports a tap on its picture as the tap's place in
 * fractions (0..1) of the picture's shown width and height.
 */
public class PhotoViewAttacher implements View.OnTouchListener {

    public interface OnPhotoTapListener {
        void onPhotoTap(View view, float x, float y);
    }

    private final ImageView mImageView;
    private final GestureDetector mGestureDetector;
    private OnPhotoTapListener mPhotoTapListener;

    public PhotoViewAttacher(ImageView imageView) {
        mImageView = imageView;
        mGestureDetector = new GestureDetector(imageView.getContext(),
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onDown(MotionEvent e) {
                        // Claiming the down event keeps the rest of the gesture flowing to the
                        // detector; without it no tap is recognised.
                        return true;
                    }

                    @Override
                    public boolean onSingleTapConfirmed(MotionEvent e) {
                        return onPhotoTap(e.getX(), e.getY());
                    }
                });
        imageView.setOnTouchListener(this);
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        mPhotoTapListener = listener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return mGestureDetector.onTouchEvent(event);
    }

    private boolean onPhotoTap(float x, float y) {
        Drawable drawable = mImageView.getDrawable();
        if (mPhotoTapListener == null || drawable == null) {
            return false;
        }
        // Where the picture is shown inside the view.
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        mImageView.getImageMatrix().mapRect(rect);
        rect.offset(mImageView.getPaddingLeft(), mImageView.getPaddingTop());
        // Taps on the padding, or on the empty area around a fitted picture, are dropped.
        if (!rect.contains(x, y)) {
            return false;
        }
        // Example: a 100x50 drawable scaled by 2 and moved down 50, with 10 px padding, spans
        // (10,60)-(210,160); a tap at (110,110) reports 0.5, 0.5.
        mPhotoTapListener.onPhotoTap(mImageView, (x - rect.left) / rect.width(), (y - rect.top) / rect.height());
        return true;
    }
}
