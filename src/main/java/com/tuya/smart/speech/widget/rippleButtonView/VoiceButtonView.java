/*
 * Image view that always measures itself as a 60dp square, whatever size its parent asks for.
 */
package com.tuya.smart.speech.widget.rippleButtonView;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class VoiceButtonView extends AppCompatImageView {
    private float mWidth;
    private float mHeight;

    public VoiceButtonView(Context context) {
        super(context);
    }

    public VoiceButtonView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public VoiceButtonView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The parent's measure specs are ignored, so the final size depends only on screen
        // density.
        mWidth=dip2px(60);
        mHeight=dip2px(60);
        setMeasuredDimension((int) mWidth, (int) mHeight);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

    }

    private int dip2px(float dpValue) {
        final float scale = getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel: at density 1.33, 60dp is 79.8px,
        // stored as 80 rather than 79.
        return (int) (dpValue * scale + 0.5f);
    }
}
