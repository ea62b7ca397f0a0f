/*
 * Draws one expanding ring driven by a repeating 1.2 s ValueAnimator: each frame stores the
 * animated fraction in mProgress and invalidates, and onDraw turns that fraction into radius and
 * alpha. mAnimator doubles as the running flag, so start does nothing while running and onDraw
 * draws nothing once stop has nulled it.
 */
package com.tuya.smart.speech.widget.rippleButtonView;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import unnamed.DensityUtil;

/**
 * A ring that grows from the voice button's edge to the view's edge and fades, again and again,
 * from start() until stop().
 */
public class RippleView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mButtonRadius;
    private ValueAnimator mAnimator;
    private float mProgress;

    public RippleView(Context context) {
        super(context);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(DensityUtil.dipToPx(context, 2));
        mPaint.setColor(Color.rgb(0x1E, 0x88, 0xE5));
        // VoiceButtonView is a 60dp square.
        mButtonRadius = DensityUtil.dipToPx(context, 30);
    }

    public void start() {
        // A second start while running keeps the existing animator and its phase.
        if (mAnimator != null) {
            return;
        }
        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.setDuration(1200);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mProgress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.start();
    }

    public void stop() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        // Invalidating after stop erases the last ring, because onDraw now returns early.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mAnimator == null) {
            return;
        }
        // The ring runs from the button's 30dp radius out to half the shorter side; for a 200px
        // square at density 1, from 30 to 100px, passing 65px at progress 0.5.
        float maxRadius = Math.min(getWidth(), getHeight()) / 2f;
        // Alpha falls linearly from 255 at progress 0 to 0 at progress 1; at 0.5 it is 127.
        mPaint.setAlpha((int) (255 * (1 - mProgress)));
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f,
                mButtonRadius + (maxRadius - mButtonRadius) * mProgress, mPaint);
    }
}
