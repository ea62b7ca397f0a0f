/*
 * Abstract speech service that reports whether its backing service is available on the device and
 * supplies a chat model.
 */
package com.tuya.smart.speech;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.speech.model.IChatModel;

import unnamed.BaseService;

public abstract class AbsGoogleSpeechService extends BaseService {

    public abstract boolean isSupportGoogleService(Context context);
    public abstract IChatModel getSpeechModel(Context context, SafeHandler safeHandler, LoaderManager loaderManager);


}
