/*
 * Supplies the notification screen's layout resource and, once that layout's main view exists,
 * sets the design service's bold font on its positive and negative buttons.
 */
package com.selrinix.rbs.notificationHub;

import android.view.View;
import android.widget.Button;

import ch.clx.map.design.IDesignService;
import ch.clx.map.notificationhub.INotificationActivityLayoutFactory;

import com.selrinix.rbs.R;

public class CouttsNotificationActivityLayoutFactory implements INotificationActivityLayoutFactory {

    private IDesignService designService;

    /**
     * Instantiates a new notification activity layout factory.
     *
     * @param designService the designService
     */
    public CouttsNotificationActivityLayoutFactory(IDesignService designService) {
        this.designService = designService;
    }

    /**
     * Both buttons must exist in the given view under these ids, because each lookup is cast and
     * used without a null check.
     */
    @Override
    public void applyMainViewCustomization(View mainView) {
        ((Button) mainView.findViewById(R.id.notification_btn_positive)).setTypeface(designService.getBoldFont());
        ((Button) mainView.findViewById(R.id.notification_btn_negative)).setTypeface(designService.getBoldFont());
    }

    @Override
    public int getLayout() {
        return R.layout.coutts_notification_layout;
    }
}
