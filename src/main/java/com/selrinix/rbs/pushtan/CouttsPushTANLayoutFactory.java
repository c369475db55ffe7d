/*
 * Picks the push-TAN notification layout: the adam layout when isAdam, otherwise the ccd layout
 * when isCCD, otherwise the default layout.
 */
package com.selrinix.rbs.pushtan;

import ch.clx.map.pushtan.notification.IPushTANNotificationLayoutFactory;

import com.selrinix.rbs.EBankingActivity;
import com.selrinix.rbs.R;

public class CouttsPushTANLayoutFactory implements IPushTANNotificationLayoutFactory {

    @Override
    public int getNotificationLayout() {

        return EBankingActivity.isAdam() ? R.layout.adam_pushtan_notification_layout : EBankingActivity.isCCD() ? R.layout.ccd_pushtan_notification_layout : R.layout.coutts_pushtan_notification_layout;
    }
}
