/*
 * Hosts a fixed-size voice button with a ripple layer stacked over it, and turns the button's
 * touch gestures into start and stop calls. The isTouch flag records whether a press is in
 * progress. start() sets it and shows the open icon. stop() clears it and, if a press was active,
 * disables the button and shows the closed icon. Presses do nothing until a listener has been set
 * with setTouchListener.
 */
package com.tuya.smart.speech.widget.rippleButtonView;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.tuya.smart.speech.R;

/**
 * Voice button with a ripple overlay. A press calls start() and a release or a cancel calls stop(),
 * and both are reported through onButtonTouchListener.
 */
public class TouchButtonView extends RelativeLayout implements View.OnTouchListener {

    private VoiceButtonView ivButton;

    private RippleView rippleView;

    /**
     * True between start() and stop(). It lets onTouch reject a release that has no matching
     * press, and lets stop() disable the button only once per press.
     */
    private boolean isTouch = false;

    private onButtonTouchListener touchListener;

    public interface onButtonTouchListener {
        void onTouchDown();

        void onTouchUp();

    }

    public TouchButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();

    }

    public TouchButtonView(Context context) {
        this(context, null);
    }

    public TouchButtonView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView() {

        ivButton = new VoiceButtonView(getContext());
        ivButton.setImageResource(R.drawable.speech_ty_voice_open);
        ivButton.setOnTouchListener(this);

        rippleView = new RippleView(getContext());

        LayoutParams lp1 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp1.addRule(RelativeLayout.CENTER_IN_PARENT);
        LayoutParams lp2 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        lp2.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(ivButton, lp1);
        // The ripple layer is added second, so it draws above the button and fills the whole
        // container.
        addView(rippleView, lp2);

    }

    public void stop() {
        rippleView.stop();
        touchListener.onTouchUp();
        // Disabling the button also stops Android from delivering its touch events to this
        // OnTouchListener, so no new press can begin until buttonEnable() is called.
        if (isTouch) {
            buttonUnable();
        }
        isTouch = false;
    }

    public void start() {
        rippleView.start();
        touchListener.onTouchDown();
        isTouch = true;
        buttonEnable();
    }

    public void buttonEnable() {
        ivButton.setEnabled(true);
        ivButton.setImageResource(R.drawable.speech_ty_voice_open);
        // Drops any pending long-press detection, so a held press is not also reported as a long
        // click.
        ivButton.cancelLongPress();
    }

    public void buttonUnable() {
        ivButton.setEnabled(false);
        ivButton.setImageResource(R.drawable.speech_ty_voice_close);
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v == ivButton) {
            // Consuming ACTION_DOWN, even when no listener is set, keeps the rest of the gesture's
            // events coming to this listener.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (touchListener != null) {
                    start();
                }
                return true;
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                // A cancelled press ends like a release. Ignores an UP that was not preceded by a
                // started press.
                if (!isTouch)
                    return false;
                if (touchListener != null) {
                    stop();
                }
                return true;
            }
            return false;
        }
        return false;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setTouchListener(onButtonTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
