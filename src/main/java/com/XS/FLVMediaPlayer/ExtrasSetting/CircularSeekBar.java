/*
 * Draws a grey ring with a coloured arc over it whose sweep is progress/100 of a turn, and turns
 * touches into progress. A down or move touch becomes a clockwise angle from the top, then a value
 * in 0..100 through setProgress, which clamps it and redraws. Only touch-driven changes reach the
 * listener, with fromUser true. The arc colour follows isEnabled, so setEnabled redraws too.
 */
package com.XS.FLVMediaPlayer.ExtrasSetting;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A ring whose arc shows a progress of 0..100, set by touching or dragging around the ring,
 * starting at the top and going clockwise.
 */
public class CircularSeekBar extends View {

    public interface OnCircularSeekBarChangeListener {
        void onBassBoostChanged(CircularSeekBar circularSeekBar, int progress, boolean fromUser);
    }

    private static final int MAX = 100;
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int progress;
    private OnCircularSeekBarChangeListener listener;

    public CircularSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 12 dp in pixels; the ring and the arc share this width, so the arc lies exactly over the
        // ring.
        float stroke = 12 * getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(stroke);
        ringPaint.setColor(Color.DKGRAY);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(stroke);
    }

    public void setOnSeekBarChangeListener(OnCircularSeekBarChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Sets and redraws the progress without telling the listener.
     */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(MAX, progress));
        invalidate();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A stroke is centred on the oval's outline, so insetting by half its width keeps it
        // inside the view.
        float inset = ringPaint.getStrokeWidth() / 2;
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        arcPaint.setColor(isEnabled() ? Color.rgb(0x29, 0xb6, 0xf6) : Color.GRAY);
        canvas.drawOval(bounds, ringPaint);
        // On the canvas -90 degrees is twelve o'clock; progress 25 sweeps 90 degrees, to three
        // o'clock.
        canvas.drawArc(bounds, -90, 360f * progress / MAX, false, arcPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        // When enabled, up and cancel still return true so the gesture stays with this view; when
        // disabled even ACTION_DOWN returns false, so no later moves arrive.
        if (!isEnabled() || (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_MOVE)) {
            return isEnabled();
        }
        // Angle from the top of the ring, clockwise, in 0..360 degrees.
        double angle = Math.toDegrees(Math.atan2(event.getX() - getWidth() / 2f, getHeight() / 2f - event.getY()));
        if (angle < 0) {
            angle += 360;
        }
        // A touch at the right edge, mid-height, gives atan2(w/2, 0) = 90 degrees, so
        // round(90*100/360) = 25; the left edge gives -90, shifted to 270, so 75.
        setProgress((int) Math.round(angle * MAX / 360));
        if (listener != null) {
            listener.onBassBoostChanged(this, progress, true);
        }
        return true;
    }
}
