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

    public ProgressBar progressBar;
    /**
     * The spinner is drawn only while this is true. morph() clears it before handing off to the
     * superclass morph.
     */
    public boolean isRunning;

    /**
     * Four colours for the spinner's circles, read from resources in init() and copied into the
     * helper when it is first built.
     */
    public int color1, color2, color3, color4;

    /**
     * Corner radius passed to the helper, so the spinner is clipped to the same rounded shape as
     * the button.
     */
    public int progressCornerRadius;

    public IndeterminateProgressButton(Context context) {
        super(context);
        init(context);
    }

    public IndeterminateProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    public IndeterminateProgressButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init(context);
    }

    @Override
    public void morph(@NonNull Params params) {
        // Cleared before the morph starts, so later onDraw calls stop drawing the spinner.
        isRunning = false;
        super.morph(params);
    }

    public final void init(Context context) {
        Resources resources = context.getResources();
        color1 = resources.getColor(R.color.mb_gray);
        color2 = resources.getColor(R.color.mb_blue);

        color3 = resources.getColor(R.color.mb_gray);
        color4 = resources.getColor(R.color.mb_blue);

        // On API level 18 and below the view is drawn in software. The spinner depends on clipPath
        // and saveLayerAlpha.
        if (Build.VERSION.SDK_INT <= 18) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    public final void setupProgressBarBounds() {
        int bottom = getHeight();
        // Usually 0. For example, measured height 120 and laid-out height 120 give top 0.
        int top = getMeasuredHeight() - bottom;
        progressBar.setBounds(0, top, getMeasuredWidth(), getMeasuredHeight(), progressCornerRadius);
    }

    @Override
    public void onDraw(@NonNull Canvas canvas) {

        super.onDraw(canvas);

        // The helper is built lazily on the first frame where isRunning is set and no animation
        // runs. By then the view has been measured, so setupProgressBarBounds() sees real sizes.
        if (!mAnimationInProgress && isRunning) {
            if (progressBar == null) {
                progressBar = new ProgressBar(this);
                setupProgressBarBounds();
                progressBar.setColorScheme(color1, color2, color3, color4);
                progressBar.start();
            }
            progressBar.draw(canvas);
        }
    }

    /**
     * Draws growing circles clipped to a rounded rectangle. start() starts the cycle and each frame
     * schedules the next.
     */
    public static class ProgressBar {
        public static final Interpolator INTERPOLATOR = new AccelerateDecelerateInterpolator();

        public RectF bounds = new RectF();
        public final RectF clipRect = new RectF();

        public float triggerPercentage;

        public long startTime;
        public long finishTime;

        public int cornerRadius;

        public View parent;
        public boolean running;

        public int color1, color2, color3, color4;

        public final Paint paint = new Paint();

        public ProgressBar(View view) {
            this.parent = view;

            // Defaults only. onDraw replaces them through setColorScheme() before the first frame.
            color1 = 0xB3000000;
            color2 = 0x80000000;
            color3 = 0x4D000000;
            color4 = 0x1A000000;
        }

        public void draw(Canvas canvas) {

            Path path = new Path();
            path.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW);

            int width = (int) bounds.width();
            int height = (int) bounds.height();

            int cx = width / 2;
            int cy = height / 2;

            int selectLayerAlpha = 1;

            int saveCount = canvas.save();
            canvas.clipPath(path);

            // Not started and not fading: only a static circle is drawn, and only when
            // triggerPercentage is in (0, 1].
            if (!running && finishTime <= 0) {
                // Not animating: only the progress circle is drawn
                if (triggerPercentage > 0 && triggerPercentage <= 1.0) {
                    drawTrigger(canvas, cx, cy);
                }
            } else {
                long now = AnimationUtils.currentAnimationTimeMillis();

                // One cycle lasts 2000 ms and mProgress runs from 0 to 100 across it. For example,
                // 1500 ms into a cycle gives mProgress 75.
                long scaledTime = (now - startTime) % 2000;
                long round = (now - startTime) / 2000;

                float mProgress = scaledTime / 20.0f;

                selectLayerAlpha = 0;

                if (running == false) {

                    // finishTime marks when a fade began. After 1000 ms it is cleared and this
                    // frame draws nothing more.
                    if ((now - finishTime) >= 1000) {
                        finishTime = 0;
                        return;
                    }

                    // Fade fraction from 0 to 1. For example, 500 ms after finishTime gives 0.5.
                    // The layer band widens from the centre by the interpolated fraction of cx.
                    float fadeProgress = ((now - finishTime) % 1000 / 10.0f) / 100.0f;

                    selectLayerAlpha = 1;

                    float fadeValue = INTERPOLATOR.getInterpolation(fadeProgress) * cx;

                    clipRect.set(cx - fadeValue, 0, cx + fadeValue, height);
                    canvas.saveLayerAlpha(clipRect, 0, 0);
                }

                // The first cycle has background color1. Later cycles use the colour of the circle
                // that has just grown to fill the view.
                if (round == 0) {
                    canvas.drawColor(color1);
                } else {
                    if (mProgress >= 0 && mProgress < 25) {
                        canvas.drawColor(color4);
                    } else if (mProgress >= 25 && mProgress < 50) {
                        canvas.drawColor(color1);
                    } else if (mProgress >= 50 && mProgress < 75) {
                        canvas.drawColor(color2);
                    } else {
                        canvas.drawColor(color3);
                    }
                }

                // Circles overlap, each growing from 0 to full scale over 50 units (1000 ms). For
                // example, at mProgress 30, color2 is at 0.6 and color3 is at 0.1.
                if (mProgress >= 0 && mProgress <= 25) {
                    drawCircle(canvas, cx, cy, color1, (25 + mProgress) * 2 / 100);
                }
                if (mProgress >= 0 && mProgress <= 50) {
                    drawCircle(canvas, cx, cy, color2, mProgress * 2 / 100);
                }
                if (mProgress >= 25 && mProgress <= 75) {
                    drawCircle(canvas, cx, cy, color3, (mProgress - 25) * 2 / 100);
                }
                if (mProgress >= 50 && mProgress <= 100) {
                    drawCircle(canvas, cx, cy, color4, (mProgress - 50) * 2 / 100);
                }
                if (mProgress >= 75 && mProgress <= 100) {
                    drawCircle(canvas, cx, cy, color1, (mProgress - 75) * 2 / 100);
                }

                // Restores and clips again, so the progress circle is drawn on top of the faded
                // layer.
                if (triggerPercentage > 0 && selectLayerAlpha == 1) {
                    canvas.restoreToCount(saveCount);
                    saveCount = canvas.save();

                    canvas.clipPath(path);
                    drawTrigger(canvas, cx, cy);
                }

                // Requests the next frame. Without it the animation stops after one draw.
                ViewCompat.postInvalidateOnAnimation(parent);
            }

            canvas.restoreToCount(saveCount);
        }

        /**
         * cx and cy are the centre coordinates. The radius equals cx, so a full-scale circle spans
         * the view's width.
         */
        public final void drawCircle(Canvas canvas, float cx, float cy, int color, float progress) {
            paint.setColor(color);

            canvas.save();
            canvas.translate(cx, cy);
            float interpolateTime = INTERPOLATOR.getInterpolation(progress);
            canvas.scale(interpolateTime, interpolateTime);
            canvas.drawCircle(0, 0, cx, paint);
            canvas.restore();
        }

        public final void drawTrigger(Canvas canvas, int cx, int cy) {
            paint.setColor(color1);
            // triggerPercentage is a fraction of the half-width. For example, 0.5 on a 200 px wide
            // rect gives radius 50.
            canvas.drawCircle(cx, cy, cx * triggerPercentage, paint);
        }

        public void setBounds(int left, int top, int right, int bottom, int cornerRadius) {
            bounds.left = left;
            bounds.top = top;
            bounds.right = right;
            bounds.bottom = bottom;

            this.cornerRadius = cornerRadius;
        }

        public void setColorScheme(int color1, int color2, int color3, int color4) {

            this.color1 = color1;
            this.color2 = color2;
            this.color3 = color3;
            this.color4 = color4;
        }

        public void start() {

            // Starts only once. Repeat calls while running keep the original start time.
            if (running == false) {
                triggerPercentage = 0;
                startTime = AnimationUtils.currentAnimationTimeMillis();
                running = true;
                parent.postInvalidate();
            }
        }
    }
}
