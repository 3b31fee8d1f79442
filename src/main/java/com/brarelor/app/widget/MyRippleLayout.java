/*
 * A RelativeLayout that draws expanding, fading circles in colorPrimary behind its children. An
 * infinite linear ValueAnimator sweeps progress from 0 to 1 every 3 seconds and invalidates on
 * each frame; onDraw turns that progress into three phase-shifted rings. A non-null animator is
 * what turns drawing on, so stopRippleAnimation(), which also runs on detach, clears it and the
 * ripples disappear.
 */
package com.brarelor.app.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import com.brarelor.app.R;

/**
 * 拨号时头像外扩散的波纹，波纹画在子View下面。
 */
public class MyRippleLayout extends RelativeLayout {

    /**
     * Number of rings; their phases are spaced 1/RIPPLE_COUNT apart.
     */
    private static final int RIPPLE_COUNT = 3;
    /**
     * Milliseconds for one ring to grow from the smallest to the largest radius.
     */
    private static final long DURATION = 3000;

    private Paint paint;
    private ValueAnimator animator;
    /**
     * Current animation fraction from 0 to 1, written by the animator and read by onDraw.
     */
    private float progress = 0f;

    public MyRippleLayout(Context context) {
        this(context, null);
    }

    public MyRippleLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyRippleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // ViewGroups skip onDraw by default; this turns it back on so the rings get drawn.
        setWillNotDraw(false);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(context.getResources().getColor(R.color.colorPrimary));
    }

    public void startRippleAnimation() {
        // A running animator is kept, so repeated calls do not stack extra animators.
        if (animator != null && animator.isRunning()) {
            return;
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // invalidate() after each update makes onDraw repaint with the new progress.
                progress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    public void stopRippleAnimation() {
        if (animator != null) {
            // Clearing the field is what makes onDraw stop drawing rings.
            animator.cancel();
            animator = null;
        }
        progress = 0f;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the infinite animator so it does not keep invalidating a view that is no longer
        // attached.
        stopRippleAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // onDraw runs before the children are drawn, so the rings end up underneath them.
        super.onDraw(canvas);
        if (animator == null) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The rings run from a third of the shorter half-side out to that half-side; a 300x200
        // view gives radii from 33.3 to 100.
        float maxRadius = Math.min(cx, cy);
        float minRadius = maxRadius / 3f;
        // 几道波纹错开相位，由内向外扩散并逐渐变淡
        for (int i = 0; i < RIPPLE_COUNT; i++) {
            // With progress 0.5, the three rings get p of 0.5, 0.833 and 0.167.
            float p = (progress + (float) i / RIPPLE_COUNT) % 1f;
            // Alpha falls from 120 at the start to 0 at the edge; p 0.5 gives 60, and radius 66.7
            // in the 300x200 example.
            paint.setAlpha((int) (120 * (1f - p)));
            canvas.drawCircle(cx, cy, minRadius + (maxRadius - minRadius) * p, paint);
        }
    }
}
