/*
 * Turns homepage item actions into cloud requests and route opens. switchDevice sends the toggled
 * state through a Business request and updates the bean only in the success callback. The two
 * navigation methods build a RouteRequest from the presenter's context and hand it to Router,
 * which starts the activity for that target.
 */
package unnamed;

import android.content.Context;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.homepage.view.bean.HomeItemUIBean;

/**
 * Handles the events of the homepage items: switching a device, opening its panel and adding a
 * device.
 */
public class HomepagePresenter extends BasePresenter {
    private final Context mContext;
    private final Business mBusiness = new Business();

    public HomepagePresenter(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * Asks the cloud for the opposite switch state. The bean takes the new state only once the
     * cloud confirms it.
     */
    public void switchDevice(final HomeItemUIBean bean) {
        // Computed once and captured, so the success callback sets the state that was requested; a
        // second tap before the reply sends the same target state again.
        final boolean switchOn = !bean.isSwitchOn();
        ApiParams apiParams = new ApiParams("tuya.m.device.switch", "1.0");
        // The request is sent with the logged-in session.
        apiParams.setSessionRequire(true);
        apiParams.putPostData("devId", bean.getDevId());
        apiParams.putPostData("switch", switchOn);
        mBusiness.asyncRequest(apiParams, Boolean.class, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean result, String api) {
                // On failure the bean keeps its old state, so the item still shows what the device
                // last had.
                L.e("HomepagePresenter", "switchDevice onFailure: " + businessResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean result, String api) {
                // The returned Boolean is not read; a success callback alone counts as
                // confirmation.
                bean.setSwitchOn(switchOn);
            }
        });
    }

    public void onDeviceClick(HomeItemUIBean bean) {
        // The panel receives the device id as the string extra devId.
        Router.open(new RouteRequest(mContext, "panel").putString("devId", bean.getDevId()));
    }

    public void addDevice() {
        Router.open(new RouteRequest(mContext, "add_device"));
    }
}
