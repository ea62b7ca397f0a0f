/*
 * Routes item events to a homepage presenter: setPresenter must run first, since until then every
 * handler does nothing, and afterwards each handler forwards to one presenter method.
 */
package com.tuya.smart.homepage.view.classic.controller;

import com.tuya.android.mist.flex.ItemController;
import com.tuya.android.mist.flex.MistItem;
import com.tuya.android.mist.flex.event.NodeEvent;
import com.tuya.smart.homepage.view.bean.HomeItemUIBean;

import unnamed.HomepagePresenter;

public class BaseHomepageController extends ItemController {
    protected HomepagePresenter mPresenter;


    public BaseHomepageController(MistItem item) {
        super(item);
    }

    public void setPresenter(HomepagePresenter presenter) {
        this.mPresenter = presenter;
    }

    /**
     * The event argument is unused, and a non-null data object that is not a HomeItemUIBean makes
     * the cast throw ClassCastException.
     */
    public void switchAction(NodeEvent event, Object data) {
        if (mPresenter != null) {
            mPresenter.switchDevice((HomeItemUIBean) data);
        }
    }

    public void deviceClicked(NodeEvent event, Object data) {
        if (mPresenter != null) {
            mPresenter.onDeviceClick((HomeItemUIBean) data);
        }
    }

    /**
     * Both arguments are ignored, so any event reaching this handler starts the same add-device
     * flow.
     */
    public void onAddDevice(NodeEvent event, Object data) {
        if (mPresenter != null) {
            mPresenter.addDevice();
        }
    }


    @Override
    public void destroy() {
        super.destroy();
    }
}
