/*
 * Abstract service that supplies a chat model for speech, built from a context, handler and loader
 * manager.
 */
package com.tuya.smart.speech;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.speech.model.IChatModel;

import unnamed.BaseService;

public abstract class AbsFlytekSpeechService extends BaseService {
    public abstract IChatModel getSpeechModel(Context context, SafeHandler handler, LoaderManager mgr);
}
