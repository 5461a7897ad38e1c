/*
 * Feeds every touch event to a ScaleGestureDetector first. Then a one-finger move shifts the
 * translation by the raw distance moved since the previous event, which the two raw fields record.
 */
package com.zalsaria.overlaystyle.custom.MyPicZoomableView;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * An image view that the user pinches to zoom and drags with one finger to pan. Zoom and pan are
 * the view's own scale and translation, so a parent that draws it draws them too.
 */
public class MyPicZoomableView extends AppCompatImageView {

    private ScaleGestureDetector scaleDetector;
    /**
     * Raw position of the previous event of any kind: a down sets the starting point, and each
     * move measures from the event before it.
     */
    private float lastRawX, lastRawY;

    public MyPicZoomableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Multiplies the current X scale and applies the result to both axes, so they stay
                // equal; for example, a step factor of 2 on a scale of 1.5 gives 3.
                float scale = getScaleX() * detector.getScaleFactor();
                setScaleX(scale);
                setScaleY(scale);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // Raw coordinates, because the event's own ones move with the view's translation.
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1) {
            // Example: a down at raw (10, 10) followed by a move to (30, 25) adds 20 to the X
            // translation and 15 to the Y translation.
            setTranslationX(getTranslationX() + event.getRawX() - lastRawX);
            setTranslationY(getTranslationY() + event.getRawY() - lastRawY);
        }
        lastRawX = event.getRawX();
        lastRawY = event.getRawY();
        // Returning true claims the gesture, so this view keeps receiving the move and up events
        // that follow the down.
        return true;
    }
}
