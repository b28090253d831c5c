/*
 * Draws a filled rounded bar over the morphing button whose width follows a percentage.
 * setProgress stores the value and redraws, and onDraw paints the bar only when no morph animation
 * runs and progress is between 1 and 100. Each morph clears the progress, so the bar stays hidden
 * until setProgress is called again.
 */
package com.dd.morphingbutton.impl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

import com.dd.morphingbutton.MorphingButton;

public class LinearProgressButton extends MorphingButton {

    public Paint paint;
    public RectF rectF;
    public int progress;

    public int color;

    public int cornerRadius;

    public LinearProgressButton(Context context) {
        super(context);
    }

    public LinearProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LinearProgressButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void morph(@NonNull Params params) {

        super.morph(params);

        // Reset after the morph so no old bar shows. The paint is rebuilt on the next draw, which
        // picks up the current color.
        progress = 0;
        paint = null;
        rectF = null;
    }

    @Override
    public void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);

        // Values of 0 or less, or above 100, draw nothing; they are skipped, not clamped.
        if (!mAnimationInProgress && (progress > 0 && progress <= 100)) {
            if (paint == null) {
                paint = new Paint();
                paint.setAntiAlias(true);
                paint.setStyle(Paint.Style.FILL);
                // color is read only when the paint is built, so a later change to color shows
                // only after the next morph clears the paint.
                paint.setColor(color);
            }

            if (rectF == null) {
                rectF = new RectF();
            }

            // Left and top stay 0. For example, width 400 and progress 25 give right 100.
            rectF.right = getWidth() * progress / 100f;
            rectF.bottom = getHeight();
            canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);
        }
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }
}
