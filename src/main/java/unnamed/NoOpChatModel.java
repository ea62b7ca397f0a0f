/*
 * A chat model whose methods all do nothing; ChatPresenter falls back to it when no speech service
 * is available, so its calls need no null checks.
 */
package unnamed;

import android.content.Context;

import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.speech.model.IChatModel;

public class NoOpChatModel extends BaseModel implements IChatModel {
    public NoOpChatModel(Context context) {
        super(context);
    }

    @Override
    public void startListen() {

    }

    @Override
    public void stopListen() {

    }

    @Override
    public void noPermission() {

    }

    @Override
    public void requestExecute(String text) {

    }

    @Override
    public void onDestroy() {

    }
}
