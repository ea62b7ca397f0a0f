/*
 * Voice chat screen. Pressing the record button starts recognition through the presenter, and
 * releasing it stops recognition. The presenter then calls back through the IChatView methods to
 * animate volume, add or update chat messages, and end the listening state. startListening shows
 * the mic indicator only once the record-audio permission is held; when it is not, the system
 * dialog's outcome returns through onRequestPermissionsResult. The activity registers itself with
 * Constant on create and unregisters on destroy.
 */
package com.tuya.smart.speech.activity;

import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.speech.R;
import com.tuya.smart.speech.adapter.ChatAdapter;
import com.tuya.smart.speech.adapter.ChatItemAnimator;
import com.tuya.smart.speech.adapter.ChatItemDecoration;
import com.tuya.smart.speech.bean.MessageBean;
import com.tuya.smart.speech.view.IChatView;
import com.tuya.smart.speech.widget.VoiceView;
import com.tuya.smart.speech.widget.rippleButtonView.TouchButtonView;
import com.tuyasmart.stencil.app.Constant;

import unnamed.ChatPresenter;
import unnamed.ViewUtil;

public class ChatActivity extends AppCompatActivity implements IChatView, TouchButtonView.onButtonTouchListener {

    /**
     * listening 权限申请
     */
    public static final int EXTERNAL_AUDIO_REQ_CODE = 11;
    private static final String TAG = "ChatHuohuo";
    private RecyclerView mRvChatList;
    private View mTipView;
    private View mMicView;
    private VoiceView mVoiceView;

    private ChatPresenter mPresenter;
    private TextView mTvPower;
    private ChatAdapter mAdapter;
    private TouchButtonView touchButtonView;

    private TextView mTvToTalk;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.speech_activity_chat);
        initView();
        Constant.attachActivity(this);
        // The presenter is created last, after initView has set up every view and the adapter that
        // the IChatView callbacks use.
        mPresenter = new ChatPresenter(this, this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Other request codes are ignored. An empty grantResults array, as with a cancelled
        // dialog, is treated as a denial.
        if (requestCode == EXTERNAL_AUDIO_REQ_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startListening();
            } else {
                mPresenter.notifyNoPermission();
            }
        }
    }

    /**
     * Below API 23 permissions are granted at install time, so this returns true. Otherwise, if
     * the permission is missing, it starts the system request and returns false, and the answer
     * arrives later in onRequestPermissionsResult.
     */
    public boolean requestPermission(String permission, int code, String desc) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }

        int permissionCheck = ContextCompat.checkSelfPermission(this, permission);
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{permission}, code);
            return false;
        }
        return true;
    }

    private void initView() {
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        // Stretches the window to the full display width.
        attributes.width = display.getWidth();
        getWindow().setAttributes(attributes);

        mRvChatList = (RecyclerView) findViewById(R.id.rv_chat);
        touchButtonView = (TouchButtonView) findViewById(R.id.btnVoice);
        mTvToTalk = (TextView) findViewById(R.id.tvToTalk);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        // Reverse layout places adapter position 0 at the bottom of the list and stacks later
        // positions upward.
        manager.setReverseLayout(true);
        mRvChatList.setLayoutManager(manager);
        mRvChatList.setItemAnimator(new ChatItemAnimator());
        touchButtonView.setTouchListener(this);

        mAdapter = new ChatAdapter(this);
        mRvChatList.setAdapter(mAdapter);
        mTipView = findViewById(R.id.ll_chat_tip);
        mMicView = findViewById(R.id.ll_mic);
        mVoiceView = (VoiceView) findViewById(R.id.voice_view);
        mRvChatList.addItemDecoration(new ChatItemDecoration(this, mAdapter));
        mTvPower = (TextView) findViewById(R.id.tv_power);

        // Starting state: the tip is visible, while the list and the power label stay hidden until
        // a message or updateSpeechPower arrives.
        ViewUtil.hideView(mTvPower );
        ViewUtil.showView(mTipView);
        ViewUtil.hideView(mRvChatList);
    }


    @Override
    public void showWaitRecognizeAni() {

    }

    @Override
    public void updateVolumeAni(int level) {
        mVoiceView.addAVoice(level);
    }

    @Override
    public void startListening() {
        // If the permission still has to be requested, the mic view stays hidden. A later grant
        // calls this method again from onRequestPermissionsResult.
        if (requestPermission("android.permission.RECORD_AUDIO", EXTERNAL_AUDIO_REQ_CODE, getString(R.string.pps_open_recording))) {
            L.d(TAG, "startListening... ");
            ViewUtil.showView(mMicView);
        }
    }

    private void listen() {
        mPresenter.startVoice();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void overListening() {
        touchButtonView.stop();
        ViewUtil.showView(mTvToTalk);
    }

    @Override
    public void overErrorListening() {
        // On the error path the record button is re-enabled here. On the normal path that happens
        // in addCommandMessage instead.
        touchButtonView.stop();
        touchButtonView.buttonEnable();
        ViewUtil.showView(mTvToTalk);
    }



    @Override
    public void addCommandMessage(MessageBean messageBean) {
        // A command message re-enables the record button and swaps the tip for the message list.
        touchButtonView.buttonEnable();
        ViewUtil.showView(mRvChatList);
        ViewUtil.hideView(mTipView);
        mAdapter.addMessage(messageBean);
    }

    @Override
    public void addMessage(MessageBean messageBean) {
        ViewUtil.showView(mRvChatList);
        ViewUtil.hideView(mTipView);
        mAdapter.addMessage(messageBean);
    }

    @Override
    public void removeOldMessage() {
        mAdapter.removeFirstMessage();
    }

    @Override
    public int getMessageShownCount() {
        return mAdapter.getItemCount();
    }

    @Override
    public void updateMessage(MessageBean messageBean) {
        mAdapter.updateMessage(messageBean);
    }

    @Override
    public boolean isShowMessageContain(long messageId) {
        return mAdapter.isContain(messageId);
    }

    @Override
    protected void onDestroy() {
        // Unregisters from Constant and shuts down the presenter before the superclass tears down
        // the activity.
        Constant.detachActivity(this);
        mPresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void updateSpeechPower(boolean support) {
        // When unsupported, the label is set to empty text but is still made visible.
        mTvPower.setText(support ? getString(R.string.voice_guidance_support_keda) : "");
        ViewUtil.showView(mTvPower);
    }

    @Override
    public void onTouchDown() {
        // Each press starts from a clean screen: the tip, list and talk label are hidden and
        // earlier messages are cleared before recognition starts.
        ViewUtil.hideView(mTipView);
        ViewUtil.hideView(mRvChatList);
        ViewUtil.hideView(mTvToTalk);
        mAdapter.clearMessage();
        mPresenter.startVoice();
    }

    @Override
    public void onTouchUp() {
        mPresenter.stopVoice();
        // The list is shown again on release so that results from the presenter become visible.
        ViewUtil.showView(mRvChatList);
    }
}
