/*
 * Base for speech chat models. startListen creates a fresh MessageBean stamped with the current
 * time, then hands off to the subclass's startListening. requestExecute sends recognized text to
 * the voice-control API and reports the outcome through resultSuccess as a mode-2 MessageBean. The
 * VoiceControlBusiness instance lives as long as the model and is released in onDestroy.
 */
package unnamed;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.speech.R;
import com.tuya.smart.speech.bean.MessageBean;
import com.tuya.smart.speech.model.IChatModel;

public abstract class BaseChatModel extends BaseModel implements IChatModel {

    /**
     * ChatPresenter reads a MSG_REQUEST_COMMAND_SUCC message as a Result wrapping a MessageBean
     * and shows it as a command reply.
     */
    public static final int MSG_REQUEST_COMMAND_SUCC = 9089;
    public static final int MSG_REQUEST_COMMAND_FAIL = 9090;

    /**
     * Replaced on every startListen, so it describes only the current listening session; its
     * timestamp is the start time in milliseconds.
     */
    protected MessageBean mCurMessageBean;

    private VoiceControlBusiness mBusiness = new VoiceControlBusiness();

    public BaseChatModel(Context context, SafeHandler handler) {
        super(context, handler);
    }

    @Override
    public void startListen() {
        mCurMessageBean = new MessageBean();
        mCurMessageBean.setTimeStamp(System.currentTimeMillis());
        startListening();
    }

    public abstract int startListening();

    public abstract void initPlatform();

    @Override
    public void requestExecute(String command) {
        mBusiness.requestVoiceCommand(command, new Business.ResultListener<String>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, String result, String api) {
                // Failure is also reported under MSG_REQUEST_COMMAND_SUCC, carrying the server's
                // error text, so the presenter shows it as a reply bubble; ChatPresenter does
                // nothing for MSG_REQUEST_COMMAND_FAIL.
                resultSuccess(MSG_REQUEST_COMMAND_SUCC, getServerResponse(businessResponse.getErrorMsg()));
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, String result, String api) {
                resultSuccess(MSG_REQUEST_COMMAND_SUCC, getServerResponse(mContext.getString(R.string.voice_guidance_ok)));
            }
        });
    }

    private MessageBean getServerResponse(String text) {
        MessageBean messageBean = new MessageBean();
        messageBean.setText(text);
        // server-side message
        messageBean.setMode(2);
        return messageBean;
    }

    @Override
    public void onDestroy() {
        mBusiness.onDestroy();
    }
}
