package com.dd.morphingbutton.impl;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;

import com.dd.morphingbutton.MorphingButton;
import com.dd.morphingbutton.R;

/**
 * Indeterminate progress spinner
 */
public class IndeterminateProgressButton extends MorphingButton {

    public a p;
    /**
     * The spinner is drawn only while this is true. f() clears it before handing off to the
     * superclass morph.
     */
    public boolean q;

    /**
     * Four colours for the spinner's circles, read from resources in j() and copied into the
     * helper when it is first built.
     */
    public int k, l, m, n;

    /**
     * Corner radius passed to the helper, so the spinner is clipped to the same rounded shape as
     * the button.
     */
    public int o;

    public IndeterminateProgressButton(Context context) {
        super(context);
        j(context);
    }

    public IndeterminateProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        j(context);
    }

    public IndeterminateProgressButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        j(context);
    }

    @Override
    public void morph(@NonNull Params fParams) {
        // Cleared before the morph starts, so later onDraw calls stop drawing the spinner.
        q = false;
        super.morph(fParams);
    }

    public final void j(Context context) {
        Resources resources = context.getResources();
        k = resources.getColor(R.color.mb_gray);
        l = resources.getColor(R.color.mb_blue);

        m = resources.getColor(R.color.mb_gray);
        n = resources.getColor(R.color.mb_blue);

        // On API level 18 and below the view is drawn in software. The spinner depends on clipPath
        // and saveLayerAlpha.
        if (Build.VERSION.SDK_INT <= 18) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    public final void k() {
        int bottom = getHeight();
        // Usually 0. For example, measured height 120 and laid-out height 120 give top 0.
        int top = (int) (getMeasuredHeight() - bottom);
        p.d(0, top, getMeasuredWidth(), getMeasuredHeight(), o);
    }

    @Override
    public void onDraw(@NonNull Canvas canvas) {

        super.onDraw(canvas);

        // The helper is built lazily on the first frame where q is set and no animation runs. By then the
        // view has been measured, so k() sees real sizes.
        if (!mAnimationInProgress && q) {
            if (p == null) {
                p = new a(this);
                k();
                p.e(k, l, m, n);
                p.f();
            }
            p.a(canvas);
        }
    }

    /**
     * Draws growing circles clipped to a rounded rectangle. f() starts the cycle and each frame
     * schedules the next.
     */
    public static class a {
        public static final Interpolator n = new AccelerateDecelerateInterpolator();

        public RectF m = new RectF();
        public final RectF b = new RectF();

        public float c;

        public long d;
        public long e;

        public int k;

        public View l;
        public boolean f;

        public int g, h, i, j;

        public final Paint a = new Paint();

        public a(View view) {
            this.l = view;

            // Defaults only. onDraw replaces them through e() before the first frame.
            g = 0xB3000000;
            h = 0x80000000;
            i = 0x4D000000;
            j = 0x1A000000;
        }

        public void a(Canvas c) {

            Path path = new Path();
            path.addRoundRect(m, k, k, Path.Direction.CW);

            int width = (int) m.width();
            int height = (int) m.height();

            int cx = width / 2;
            int cy = height / 2;

            int selectLayerAlpha = 1;

            int saveCount = c.save();
            c.clipPath(path);

            // Not started and not fading: only a static circle is drawn, and only when c is in (0,
            // 1].
            if (!f && e <= 0) {
                // Not animating: only the progress circle is drawn
                if (this.c > 0 && this.c <= 1.0) {
                    c(c, cx, cy);
                }
            } else {
                long now = AnimationUtils.currentAnimationTimeMillis();

                // One cycle lasts 2000 ms and mProgress runs from 0 to 100 across it. For example,
                // 1500 ms into a cycle gives mProgress 75.
                long scaledTime = (now - d) % 2000;
                long round = (now - d) / 2000;

                float mProgress = scaledTime / 20.0f;

                selectLayerAlpha = 0;

                if (f == false) {

                    // e marks when a fade began. After 1000 ms it is cleared and this frame draws
                    // nothing more.
                    if ((now - e) >= 1000) {
                        e = 0;
                        return;
                    }

                    // Fade fraction from 0 to 1. For example, 500 ms after e gives 0.5. The layer
                    // band widens from the centre by the interpolated fraction of cx.
                    float fadeProgress = ((now - e) % 1000 / 10.0f) / 100.0f;

                    selectLayerAlpha = 1;

                    float fadeValue = n.getInterpolation(fadeProgress) * cx;

                    b.set(cx - fadeValue, 0, cx + fadeValue, height);
                    c.saveLayerAlpha(b, 0, 0);
                }

                // The first cycle has background g. Later cycles use the colour of the circle that
                // has just grown to fill the view.
                if (round == 0) {
                    c.drawColor(g);
                } else {
                    if (mProgress >= 0 && mProgress < 25) {
                        c.drawColor(j);
                    } else if (mProgress >= 25 && mProgress < 50) {
                        c.drawColor(g);
                    } else if (mProgress >= 50 && mProgress < 75) {
                        c.drawColor(h);
                    } else {
                        c.drawColor(i);
                    }
                }

                // Circles overlap, each growing from 0 to full scale over 50 units (1000 ms). For
                // example, at mProgress 30, h is at 0.6 and i is at 0.1.
                if (mProgress >= 0 && mProgress <= 25) {
                    b(c, cx, cy, g, (25 + mProgress) * 2 / 100);
                }
                if (mProgress >= 0 && mProgress <= 50) {
                    b(c, cx, cy, h, mProgress * 2 / 100);
                }
                if (mProgress >= 25 && mProgress <= 75) {
                    b(c, cx, cy, i, (mProgress - 25) * 2 / 100);
                }
                if (mProgress >= 50 && mProgress <= 100) {
                    b(c, cx, cy, j, (mProgress - 50) * 2 / 100);
                }
                if (mProgress >= 75 && mProgress <= 100) {
                    b(c, cx, cy, g, (mProgress - 75) * 2 / 100);
                }

                // Restores and clips again, so the progress circle is drawn on top of the faded
                // layer.
                if (this.c > 0 && selectLayerAlpha == 1) {
                    c.restoreToCount(saveCount);
                    saveCount = c.save();

                    c.clipPath(path);
                    c(c, cx, cy);
                }

                // Requests the next frame. Without it the animation stops after one draw.
                ViewCompat.postInvalidateOnAnimation(l);
            }

            c.restoreToCount(saveCount);
        }

        /**
         * width and height are the centre coordinates. The radius equals the x centre, so a
         * full-scale circle spans the view's width.
         */
        public final void b(Canvas c, float width, float height, int color, float progress) {
            a.setColor(color);

            c.save();
            c.translate(width, height);
            float interpolateTime = n.getInterpolation(progress);
            c.scale(interpolateTime, interpolateTime);
            c.drawCircle(0, 0, width, a);
            c.restore();
        }

        public final void c(Canvas c, int width, int height) {
            a.setColor(g);
            // c is a fraction of the half-width. For example, c 0.5 on a 200 px wide rect gives
            // radius 50.
            c.drawCircle(width, height, width * this.c, a);
        }

        public void d(int left, int top, int right, int bottom, int cornerRadius) {
            m.left = left;
            m.top = top;
            m.right = right;
            m.bottom = bottom;

            this.k = cornerRadius;
        }

        public void e(int color1, int color2, int color3, int color4) {

            this.g = color1;
            this.h = color2;
            this.i = color3;
            this.j = color4;
        }

        public void f() {

            // Starts only once. Repeat calls while running keep the original start time.
            if (f == false) {
                c = 0;
                d = AnimationUtils.currentAnimationTimeMillis();
                f = true;
                l.postInvalidate();
            }
        }
    }
}
