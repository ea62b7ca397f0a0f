/*
 * Draws a row of nine rounded bars whose heights follow the last nine volume samples passed to
 * addAVoice, with the newest sample on the left. Each sample is clamped to 0–10 and kept in a
 * shift buffer. onDraw turns each sample into a height between a 30% base and the full view
 * height. It then applies a fixed per-bar shape profile and opacity, so the row tapers toward both
 * ends.
 */
package com.tuya.smart.speech.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.tuya.smart.speech.R;

import unnamed.DensityUtil;

/**
 * 语音音量条View
 */
public class VoiceView extends View {

    private final float[] mHeightScale=new float[]{0.5714286f,0.14285715f,0.2857143f,0.5714286f,1,0.5714286f,0.2857143f,0.14285715f,0.5714286f};
    private final float[] mHeightNoVoiceScale=new float[]{0.2857143f,0.2857143f,0.2857143f,0.42857143f,0.42857143f,0.42857143f,0.2857143f,0.2857143f,0.2857143f};

    private final float[] mTransparencyScale=new float[]{0.1f,0.1f,0.4f,1,1,1,0.4f,0.1f,0.1f};

    private static final float fBaseHeight=0.3f;

    private static final int mItemCount=9;

    private float mItemWidth;

    private float mItemSpace;

    private int[] mVoiceList;

    private Paint mPaint;

    private RectF curR;

    public VoiceView(Context context) {
        super(context);
        curR=new RectF();
        init(context);
    }

    public VoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        curR=new RectF();
        init(context);
    }

    public VoiceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        curR=new RectF();
        init(context);
    }

    private void init(Context context){
        mVoiceList=new int[mItemCount];

        mPaint=new Paint();
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(getResources().getColor(R.color.red));
        mPaint.setAntiAlias(true);
        mItemWidth= DensityUtil.dipToPx(context,4);
        mItemSpace=DensityUtil.dipToPx(context,8);
        resetVoice();
    }

    private void resetVoice(){
        for(int i=0;i<mItemCount;i++){
            mVoiceList[i]=0;
        }
        invalidate();
    }

    public void addAVoice(int voice){
        // Shifts every sample one slot to the right, copying from the end backwards so no value is
        // overwritten before it moves. The sample in the last slot is dropped, and slot 0 receives
        // the new one.
        for(int i=0;i<mItemCount-1;i++){
            mVoiceList[mItemCount-1-i]=mVoiceList[mItemCount-2-i];
        }
        // Clamps to the 0–10 range that onDraw divides by 10, so -3 is stored as 0 and 14 as 10.
        if(voice<0){
            mVoiceList[0]=0;
        }else if(voice>10){
            mVoiceList[0]=10;
        }else{
            mVoiceList[0]=voice;
        }

        invalidate();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Centers the row: 9 bars of 4dp plus 8 gaps of 8dp make the row 100dp wide, so in a
        // 300dp-wide view drawing starts at 100dp.
        float startX=(getWidth()-((mItemCount-1)*mItemSpace+mItemCount*mItemWidth))/2;
        for(int i=0;i<mItemCount;i++){
            curR.left=i*(mItemWidth+mItemSpace)+startX;
            curR.right=curR.left+mItemWidth;

            // For a view 100px tall and a sample of 5, this gives 30 + 70*0.5 = 65px. The middle
            // bar (scale 1) keeps all 65px, and with top = (100-65)/2 its top sits at 17.5px.
            float itemHeight=getHeight()*fBaseHeight+(getHeight()*(1-fBaseHeight))*(mVoiceList[i]*1.0f/10);

            // A silent bar uses the flatter profile instead, so the middle bar at level 0 is
            // 30*0.43, about 13px tall.
            if(mVoiceList[i]==0){
                itemHeight*=mHeightNoVoiceScale[i];
            }else{
                itemHeight*=mHeightScale[i];
            }
            // The two outermost bars on each side draw at 10% opacity (alpha 25), and the middle
            // three are fully opaque.
            mPaint.setAlpha((int)(255*mTransparencyScale[i]));
            curR.top=(getHeight()-itemHeight)/2;
            curR.bottom=curR.top+itemHeight;
            canvas.drawRoundRect(curR,mItemWidth/2,mItemWidth/2,mPaint);
        }
    }
}
