/*
 * Sends recognized voice text as the command field of the session-bound tuya.m.voice.control call,
 * version 2.0, and passes the reply to the listener as a String.
 */
package unnamed;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;

public class VoiceControlBusiness extends Business {
    public void requestVoiceCommand(String message, final ResultListener<String> resultListener){
        ApiParams apiParams = new ApiParams("tuya.m.voice.control", "2.0");
        apiParams.putPostData("command", message);
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, String.class, resultListener);
    }
}
