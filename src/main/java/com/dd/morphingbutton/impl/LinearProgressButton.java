package com.dd.morphingbutton.impl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

import com.dd.morphingbutton.MorphingButton;

public class LinearProgressButton extends MorphingButton {

    public Paint n;
    public RectF o;
    /**
     * Progress in percent. A bar is drawn only for values 1 to 100.
     */
    public int k;

    public int l;

    public int m;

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
    public void morph(@NonNull Params fParams) {

        super.morph(fParams);

        // Reset after the morph so no old bar shows. The paint is rebuilt on the next draw, which
        // picks up the current l.
        k = 0;
        n = null;
        o = null;
    }

    @Override
    public void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);

        if (!mAnimationInProgress && (k > 0 && k <= 100)) {
            if (n == null) {
                n = new Paint();
                n.setAntiAlias(true);
                n.setStyle(Paint.Style.FILL);
                n.setColor(l);
            }

            if (o == null) {
                o = new RectF();
            }

            // Left and top stay 0. For example, width 400 and k 25 give right 100.
            o.right = getWidth() * k / 100f;
            o.bottom = getHeight();
            canvas.drawRoundRect(o, m, m, n);
        }
    }

    public void setProgress(int progress) {
        this.k = progress;
        invalidate();
    }
}
