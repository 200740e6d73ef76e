/*
 * onSizeChanged creates a grey mask bitmap the size of the view, and onDraw paints it over the
 * content until erased is set. Each move extends one shared Path and redraws all of it onto the
 * mask with a CLEAR-mode paint, which zeroes pixel alpha. On lift, wipedPercent samples the mask,
 * and at 50 or more erased becomes true, after which touches are refused and the mask is no longer
 * drawn.
 */
package com.drabelix.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A scratch card: a grey mask over the view that the finger wipes off. After each stroke the
 * listener hears how much (percent) is wiped; at half the card counts as erased and the mask goes.
 */
public class ScratchView extends View {
    public interface EraseStatusListener {
        void onProgress(float percent);
    }

    /**
     * Public and never reset here; once true, onTouchEvent returns false and onDraw skips the
     * mask.
     */
    public boolean erased;
    private Bitmap mask;
    private Canvas maskCanvas;
    private final Path path = new Path();
    private final Paint erasePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private EraseStatusListener listener;

    public ScratchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        erasePaint.setStyle(Paint.Style.STROKE);
        erasePaint.setStrokeCap(Paint.Cap.ROUND);
        erasePaint.setStrokeJoin(Paint.Join.ROUND);
        erasePaint.setStrokeWidth(40 * getResources().getDisplayMetrics().density);
        erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    public void setEraseStatusListener(EraseStatusListener listener) {
        this.listener = listener;
    }

    public void createMask(int width, int height) {
        // Zero or negative sizes keep any earlier mask and canvas unchanged.
        if (width <= 0 || height <= 0) {
            return;
        }
        // A new bitmap replaces the old one, so a size change restores a fully covered card and
        // loses earlier wipes.
        mask = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        maskCanvas = new Canvas(mask);
        maskCanvas.drawColor(Color.parseColor("#B0BEC5"));
    }

    public void resetErase() {
        // Only the path is cleared; pixels already wiped and the erased flag stay as they are.
        path.reset();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        createMask(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mask != null && !erased) {
            canvas.drawBitmap(mask, 0, 0, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (erased || maskCanvas == null) {
            return false;
        }
        // getAction is not masked, so extra-pointer events fall to default and are consumed with
        // no effect.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                path.moveTo(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                path.lineTo(event.getX(), event.getY());
                // The whole accumulated path is redrawn on each move, including earlier strokes.
                maskCanvas.drawPath(path, erasePaint);
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                float percent = wipedPercent();
                if (percent >= 50) {
                    erased = true;
                    invalidate();
                }
                if (listener != null) {
                    listener.onProgress(percent);
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * The share of the mask wiped clear, sampled on a grid of every 8th pixel.
     */
    private float wipedPercent() {
        int total = 0;
        int clear = 0;
        // A 100 by 100 mask samples x and y at 0, 8, up to 96: 13 values each, 169 pixels; 85
        // clear gives about 50.3 percent.
        for (int x = 0; x < mask.getWidth(); x += 8) {
            for (int y = 0; y < mask.getHeight(); y += 8) {
                total++;
                // Only fully transparent pixels count; anti-aliased stroke edges with partial
                // alpha do not.
                if (Color.alpha(mask.getPixel(x, y)) == 0) {
                    clear++;
                }
            }
        }
        return total == 0 ? 0 : clear * 100f / total;
    }
}
