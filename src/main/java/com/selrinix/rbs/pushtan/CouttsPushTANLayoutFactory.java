package com.selrinix.rbs.pushtan;

import ch.clx.map.pushtan.notification.IPushTANNotificationLayoutFactory;

import com.selrinix.rbs.MainActivity;
import com.selrinix.rbs.R;

public class CouttsPushTANLayoutFactory implements IPushTANNotificationLayoutFactory {

    @Override
    public int getNotificationLayout() {

        // Adam is checked before CCD; any other brand gets the Coutts layout.
        return MainActivity.isAdam() ? R.layout.adam_pushtan_notification_layout : MainActivity.isCCD() ? R.layout.ccd_pushtan_notification_layout : R.layout.coutts_pushtan_notification_layout;
    }
}
