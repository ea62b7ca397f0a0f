/*
 * Adapts the platform recognizer to AbsGoogleSpeechService, which SpeechApplication registers in
 * ServiceManager under that class's name. isSupportGoogleService lets a caller test for a
 * recognizer before building a model, and getSpeechModel returns a GoogleChatModel whose results
 * go back through the given SafeHandler.
 */
package com.tuya.smart.speech;

import android.content.Context;
import android.speech.SpeechRecognizer;
import android.support.v4.app.LoaderManager;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.speech.model.GoogleChatModel;
import com.tuya.smart.speech.model.IChatModel;

/**
 * Speech on the device's own recognition service, through Android's SpeechRecognizer.
 */
public class GoogleSpeechService extends AbsGoogleSpeechService {

    @Override
    public boolean isSupportGoogleService(Context context) {
        // True only when a recognition service is installed; GoogleChatModel.initPlatform makes
        // the same check to choose between 9210 and 9211.
        return SpeechRecognizer.isRecognitionAvailable(context);
    }

    /**
     * The model starts its platform at once and posts the outcome to safeHandler.
     */
    @Override
    public IChatModel getSpeechModel(Context context, SafeHandler safeHandler, LoaderManager loaderManager) {
        GoogleChatModel model = new GoogleChatModel(context, safeHandler);
        model.initPlatform();
        return model;
    }
}
