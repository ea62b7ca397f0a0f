/*
 * Bridges SpeechRecognizer callbacks to handler messages. initPlatform must run first: it creates
 * the recognizer and registers this object as its listener, and startListening relies on that
 * recognizer. Each callback either posts a code and payload through resultSuccess or, for errors,
 * sends 9216 with a Result directly. Partial and final text both overwrite the one
 * mCurMessageBean, so the presenter sees a single line change in place; onDestroy releases the
 * recognizer.
 */
package com.tuya.smart.speech.model;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.speech.R;

import java.util.List;

import unnamed.BaseChatModel;

/**
 * Chat model on Android's SpeechRecognizer. It posts what ChatPresenter handles: 9210 when the
 * recognizer is ready (9211 when it can't be made), 9213 with the volume, 9214 at the end of
 * speech, 9215 and 9212 with the partial and final text in mCurMessageBean, and 9216 with the
 * text of an error.
 */
public class GoogleChatModel extends BaseChatModel implements RecognitionListener {

    private SpeechRecognizer mRecognizer;

    public GoogleChatModel(Context context, SafeHandler handler) {
        super(context, handler);
    }

    @Override
    public void initPlatform() {
        if (SpeechRecognizer.isRecognitionAvailable(mContext)) {
            mRecognizer = SpeechRecognizer.createSpeechRecognizer(mContext);
            // The listener has to be set before startListening, since every result and error
            // reaches this class only through it.
            mRecognizer.setRecognitionListener(this);
            resultSuccess(9210, null);
        } else {
            resultSuccess(9211, null);
        }
    }

    @Override
    public int startListening() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        // Without this extra the recognizer delivers only the final result, so onPartialResults
        // and code 9215 would never fire.
        intent.putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true);
        mRecognizer.startListening(intent);
        // Always 0; whether listening really started shows up later through onReadyForSpeech or
        // onError.
        return 0;
    }

    @Override
    public void stopListen() {
        // The init failure path stops listening too, and then there is no recognizer.
        if (mRecognizer != null) {
            mRecognizer.stopListening();
        }
    }

    @Override
    public void noPermission() {
        // ChatActivityTest expects exactly this string as the only line when RECORD_AUDIO is
        // denied.
        postError(mContext.getString(R.string.voice_nopermissions_contentaz));
    }

    private void postError(String text) {
        // Errors bypass resultSuccess: the message what is 9216 and the Result carries the fixed
        // code "9000" with the text as its message.
        mHandler.sendMessage(mHandler.obtainMessage(9216, new Result("9000", text)));
    }

    private void postText(int what, Bundle results) {
        // Candidates come best first and only index 0 is kept; a missing or empty list posts
        // nothing, so the line keeps its earlier text.
        List<String> texts = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        if (texts != null && !texts.isEmpty()) {
            // The same bean is overwritten each time, so partials "turn" then "turn on" end as one
            // line reading "turn on".
            mCurMessageBean.setText(texts.get(0));
            resultSuccess(what, mCurMessageBean);
        }
    }

    @Override
    public void onReadyForSpeech(Bundle params) {
    }

    @Override
    public void onBeginningOfSpeech() {
    }

    /**
     * The level in dB, about -2 to 10, is passed on as an int; VoiceView clamps it to 0..10.
     */
    @Override
    public void onRmsChanged(float rmsdB) {
        // The cast truncates toward zero: 3.7 becomes 3 and -1.5 becomes -1.
        resultSuccess(9213, (int) rmsdB);
    }

    @Override
    public void onBufferReceived(byte[] buffer) {
    }

    @Override
    public void onEndOfSpeech() {
        resultSuccess(9214, null);
    }

    @Override
    public void onError(int error) {
        // The platform's error code is formatted into the message, so ERROR_NO_MATCH shows that
        // string with its number.
        postError(mContext.getString(R.string.voice_recognize_error, error));
    }

    @Override
    public void onResults(Bundle results) {
        postText(9212, results);
    }

    @Override
    public void onPartialResults(Bundle partialResults) {
        postText(9215, partialResults);
    }

    @Override
    public void onEvent(int eventType, Bundle params) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when initPlatform found no recognition service or never ran.
        if (mRecognizer != null) {
            mRecognizer.destroy();
        }
    }
}
