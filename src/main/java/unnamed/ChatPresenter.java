/*
 * Drives a voice chat screen. It picks a speech model at construction, starts and stops listening
 * on request, and turns the handler messages the model posts into view updates and chat bubbles.
 * Control flows from the model to mHandler, then handleMessage, then the view, and recognized text
 * goes back to the model through requestExecute. A 20-second delayed 1025 message acts as an init
 * timeout: platform-ready (9210) cancels it, while the timeout or an init failure (9211) shows the
 * no-network bubble and stops listening. In this presenter, new bubbles are added only by handling
 * 1024 and 1029 messages.
 */
package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.NetworkUtil;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.speech.AbsFlytekSpeechService;
import com.tuya.smart.speech.AbsGoogleSpeechService;
import com.tuya.smart.speech.R;
import com.tuya.smart.speech.bean.MessageBean;
import com.tuya.smart.speech.model.IChatModel;
import com.tuya.smart.speech.view.IChatView;
import com.tuyasmart.stencil.utils.MessageUtil;

public class ChatPresenter extends BasePresenter {

    private IChatView chatView;

    private Context context;

    /**
     * Read by showNoNetworkMessage, which serves both a missing network and a platform init
     * failure or timeout.
     */
    private final String noNetworkText;

    /**
     * Never null after construction because of the NoOpChatModel fallback, so later calls need no
     * null check.
     */
    private IChatModel speechModel;

    /**
     * Time in milliseconds of the last volume animation update, used by updateVolume to throttle.
     */
    private long lastVolumeUpdateTime = 0;

    public ChatPresenter(AppCompatActivity context, IChatView chatView) {
        super(context);
        this.context = context;
        this.chatView = chatView;
        // Runs before noNetworkText is assigned; the timeout it posts is handled no sooner than 20
        // s later, by which time the field is set.
        initSpeechService(context);
        noNetworkText = context.getString(R.string.voice_nonetwork);
    }

    private void initSpeechService(AppCompatActivity context) {
        // treated as platform init failure unless init succeeds within 20s
        mHandler.sendEmptyMessageDelayed(1025, 20 * 1000);
        // Foreign accounts use only the Google service, and only if the device supports it. Other
        // accounts try the Flytek service first and fall back to Google. updateSpeechPower gets
        // true for Flytek and false for Google.
        if (TuyaSdk.isForeginAccount()){
            AbsGoogleSpeechService googleSpeechService = (AbsGoogleSpeechService) ServiceManager.getInstance().getService(AbsGoogleSpeechService.class.getName());
            if (googleSpeechService != null && googleSpeechService.isSupportGoogleService(context)){
                speechModel = googleSpeechService.getSpeechModel(context, mHandler, context.getSupportLoaderManager());
                chatView.updateSpeechPower(false);
            }
        }else {
            AbsFlytekSpeechService speechService = (AbsFlytekSpeechService) ServiceManager.getInstance().getService(AbsFlytekSpeechService.class.getName());
            if (speechService != null){
                speechModel = speechService.getSpeechModel(context, mHandler, context.getSupportLoaderManager());
                chatView.updateSpeechPower(true);
            }else {
                AbsGoogleSpeechService googleSpeechService = (AbsGoogleSpeechService) ServiceManager.getInstance().getService(AbsGoogleSpeechService.class.getName());
                if (googleSpeechService != null && googleSpeechService.isSupportGoogleService(context)){
                    speechModel = googleSpeechService.getSpeechModel(context, mHandler, context.getSupportLoaderManager());
                    chatView.updateSpeechPower(false);
                }
            }
        }
        // Covers every branch that found no usable service, for example a foreign account on a
        // device without Google support.
        if (speechModel == null){
            speechModel = new NoOpChatModel(context);
        }
    }

    /**
     * Without a network, posts 1025 at once, so the user sees the same no-network bubble the init
     * timeout produces; without RECORD_AUDIO the model's noPermission runs instead of listening.
     */
    public void startVoice() {
        if (NetworkUtil.isNetworkAvailable(context)) {
            if (hasPermission(Manifest.permission.RECORD_AUDIO)) {
                speechModel.startListen();
            } else {
                speechModel.noPermission();
            }
        } else {
            mHandler.sendEmptyMessage(1025);
        }

    }

    protected boolean hasPermission(String permission) {
        // Runtime permissions start at API 23 (M); earlier versions grant them at install, so the
        // check is skipped.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public void stopVoice() {
        speechModel.stopListen();
    }

    /**
     * Posts a 9216 message carrying a Result with the no-permission text; handleMessage routes it
     * to handleError, which shows it and stops listening.
     */
    public void notifyNoPermission() {
        if (mHandler != null) {
            Message result = mHandler.obtainMessage(9216);
            result.obj = new Result("9000", context.getString(R.string.voice_nopermissions_contentaz));
            mHandler.sendMessage(result);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Every message, handled here or not, is still passed to super.handleMessage after the
        // switch.
        switch (msg.what) {
            case 1024:
                addMessage(msg);
                break;
            case 1029:
                addCommandMessage(msg);
                break;
            case 9212:
                // A final result (9212) cancels any queued partial result (9215), so a stale
                // partial text is not shown after the final one.
                mHandler.removeMessages(9215);
                handleRecognizeDone(msg);
                break;
            case BaseChatModel.MSG_REQUEST_COMMAND_SUCC:
                handleCommandResult(msg);
                break;
            case BaseChatModel.MSG_REQUEST_COMMAND_FAIL:
                // BaseChatModel reports its failures under MSG_REQUEST_COMMAND_SUCC, so nothing is
                // shown here.
                break;
            case 9214:
                chatView.showWaitRecognizeAni();
                break;
            case 9215:
                handleRecognizeResult(msg);
                break;
            case 9210:
                L.d("ChatPresenterhuohuo","MSG_PLATFORM_INIT_SUCC");
                // Cancels the pending 20 s init timeout, so it cannot end a session that has
                // already started.
                mHandler.removeMessages(1025);
                chatView.startListening();
                break;
            // 1025 is both the init timeout and startVoice's no-network signal; removing pending
            // copies keeps a queued timeout from adding a second bubble.
            case 1025:
            case 9211:
                L.d("ChatPresenterhuohuo","MSG_PLATFORM_INIT_FAIL");
                mHandler.removeMessages(1025);
                showNoNetworkMessage();
                break;
            case 9216:
                handleError(msg);
                break;
            case 9213:
                updateVolume(msg);
                break;
        }
        return super.handleMessage(msg);
    }

    /**
     * Throttles the volume animation to one update per more than 100 ms: after an update at 1000
     * ms, a sample at 1080 ms is dropped and one at 1101 ms is shown. The Result's obj must be an
     * Integer, which the int cast unboxes.
     */
    private void updateVolume(Message msg) {
        long currentTime = System.currentTimeMillis();
        if(currentTime - lastVolumeUpdateTime > 100) {
            int volume = (int) ((Result)msg.obj).getObj();
            chatView.updateVolumeAni(volume);
            lastVolumeUpdateTime = currentTime;
        }
    }

    private void addMessage(Message msg) {
        MessageBean message = (MessageBean) msg.obj;
        chatView.addMessage(message);
    }

    private void addCommandMessage(Message msg) {
        MessageBean message = (MessageBean) msg.obj;
        chatView.addCommandMessage(message);
    }

    /**
     * With two or more bubbles shown, the oldest is removed first and the new one is posted 1 s
     * later; otherwise it is posted at once.
     */
    private void showMessage(MessageBean message) {
        if (chatView.getMessageShownCount() < 2) {
            mHandler.sendMessage(MessageUtil.getMessage(1024, message));
        } else {
            chatView.removeOldMessage();
            mHandler.sendMessageDelayed(MessageUtil.getMessage(1024, message), 1000);
        }
    }

    /**
     * Same rule as showMessage, but posts 1029 so the bubble is added as a command reply.
     */
    private void showCommandMessage(MessageBean message) {
        if (chatView.getMessageShownCount() < 2) {
            mHandler.sendMessage(MessageUtil.getMessage(1029, message));
        } else {
            chatView.removeOldMessage();
            mHandler.sendMessageDelayed(MessageUtil.getMessage(1029, message), 1000);
        }
    }

    /**
     * Serves both partial (9215) and final (9212) results: the bean's timestamp decides whether a
     * shown bubble is updated in place or a new one is added. The quotes are written into the bean
     * itself, so callers needing the raw text must read it first.
     */
    private MessageBean handleRecognizeResult(Message msg) {
        Result result = (Result) msg.obj;
        MessageBean messageBean = (MessageBean) result.getObj();
        // The quotes are for display only. Example: turn on is shown as "turn on".
        messageBean.setText("\"" + messageBean.getText() + "\"");
        if (chatView.isShowMessageContain(messageBean.getTimeStamp())) {
            chatView.updateMessage(messageBean);
        } else {
            mHandler.sendMessage(MessageUtil.getMessage(1024, messageBean));
        }
        return messageBean;
    }

    private void handleRecognizeDone(Message msg) {
        // The command is read before handleRecognizeResult quotes the bean's text, and is sent
        // before listening stops.
        String command = ((MessageBean) ((Result) msg.obj).getObj()).getText();
        handleRecognizeResult(msg);
        speechModel.requestExecute(command);
        chatView.overListening();
        speechModel.stopListen();
    }

    /**
     * Shows the error text as a mode-2 bubble, then ends the listening UI and the model's session;
     * this also covers notifyNoPermission.
     */
    private void handleError(Message msg) {
        Result result = (Result) msg.obj;
        MessageBean messageBean = new MessageBean();
        messageBean.setMode(2);
        messageBean.setText(result.getError());
        showMessage(messageBean);
        chatView.overErrorListening();
        speechModel.stopListen();
    }

    /**
     * Same teardown as handleError but with the fixed no-network text; reached from 1025 and 9211.
     */
    private void showNoNetworkMessage() {
        MessageBean messageBean = new MessageBean();
        messageBean.setMode(2);
        messageBean.setText(noNetworkText);
        showMessage(messageBean);
        chatView.overErrorListening();
        speechModel.stopListen();
    }

    /**
     * Command replies take the command-bubble path, which posts 1029 rather than 1024.
     */
    private void handleCommandResult(Message msg) {
        Result result = (Result) msg.obj;
        MessageBean messageBean = (MessageBean) result.getObj();
        showCommandMessage(messageBean);
    }

    @Override
    public void onDestroy() {
        // Drops a pending init timeout so it is not handled after destroy.
        mHandler.removeMessages(1025);
        // The cast requires the model to be a BaseModel, as NoOpChatModel and BaseChatModel are.
        if (speechModel != null) {
            ((BaseModel) speechModel).onDestroy();
        }
        super.onDestroy();
    }
}
