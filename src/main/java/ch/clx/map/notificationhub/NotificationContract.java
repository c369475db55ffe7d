/*
 * Pairs the notification view with its presenter. The presenter shows a view model together with
 * its handler, dismisses it, and receives button presses as an action plus a notification id. The
 * view draws models, closes itself and applies design parameters.
 */
package ch.clx.map.notificationhub;

import ch.clx.map.app.IBasePresenter;
import ch.clx.map.app.IBaseView;

public interface NotificationContract {

    interface INotificationView
            extends IBaseView {

        void update(NotificationViewModel viewModel);

        void dismiss();

        void setDesignParameters(NotificationDialogDesignParameters params);

    }

    interface INotificationPresenter
            extends IBasePresenter<INotificationView> {

        void present(NotificationViewModel viewModel, INotificationHandler handler);

        void dismiss();

        void buttonPushed(final NotificationAction action, final String id);

    }

}
