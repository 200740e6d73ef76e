/*
 * The engine repaints on two events only, becoming visible and a surface change, both through
 * draw. draw locks the holder's canvas, fills it red, writes the balance read from the AdConfig
 * key user_m as centred white text, and posts the frame.
 */
package com.drabelix.wallpaper;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.SurfaceHolder;

import app.core.util.AdConfig;

/**
 * The live wallpaper: the user's red-packet balance on the app's red.
 */
public class WallpaperService extends android.service.wallpaper.WallpaperService {
    @Override
    public Engine onCreateEngine() {
        return new Engine() {
            @Override
            public void onVisibilityChanged(boolean visible) {
                if (visible) {
                    draw(getSurfaceHolder());
                }
            }

            @Override
            public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                draw(holder);
            }
        };
    }

    private void draw(SurfaceHolder holder) {
        Canvas canvas = holder.lockCanvas();
        // lockCanvas can return null when the surface is not ready; drawing is skipped then.
        if (canvas == null) {
            return;
        }
        canvas.drawColor(Color.parseColor("#E53935"));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        // Text size scales with width: a canvas 1080 pixels wide gets 90-pixel text.
        paint.setTextSize(canvas.getWidth() / 12f);
        paint.setTextAlign(Paint.Align.CENTER);
        // The y value is the text baseline, so the line sits just above the vertical centre.
        canvas.drawText("红包余额 " + AdConfig.instance.getString("user_m") + "元", canvas.getWidth() / 2f, canvas.getHeight() / 2f, paint);
        holder.unlockCanvasAndPost(canvas);
    }
}
