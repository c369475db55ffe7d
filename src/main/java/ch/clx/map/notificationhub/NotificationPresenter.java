/*
 * Connects the hub to the notification view. The first present with no view attached asks the
 * dispatcher to create one from the view model. Once the view has been taken, later presents
 * update it in place. Button presses go to the handler passed in the latest present. Dismiss drops
 * the view and the handler, so the next present creates a new view.
 */
package ch.clx.map.notificationhub;

import ch.clx.map.app.BasePresenter;
import ch.clx.map.design.IDesignProvider;

class NotificationPresenter extends BasePresenter<NotificationContract.INotificationView> implements NotificationContract.INotificationPresenter {

    private INotificationHandler notificationHandler;
    private final INotificationViewDispatcher activityDispatcher;
    private final IDesignProvider designProvider;
    private NotificationContract.INotificationView notificationView;

    public NotificationPresenter(INotificationViewDispatcher activityDispatcher, IDesignProvider designProvider){
        this.activityDispatcher = activityDispatcher;
        this.designProvider = designProvider;
    }

    @Override
    public void present(NotificationViewModel viewModel, INotificationHandler notificationHandler) {
        // The handler is stored before any view exists, so a button press on the newly created
        // view already has somewhere to go.
        this.notificationHandler = notificationHandler;
        if(notificationView == null) {
            activityDispatcher.create(viewModel);
        } else {
            notificationView.update(viewModel);
        }
    }

    @Override
    public void onTakeView(NotificationContract.INotificationView view) {
        super.onTakeView(view);
        this.notificationView = view;
        // The text colour fills three of the colour slots and the primary colour one.
        view.setDesignParameters(new NotificationDialogDesignParameters(
                designProvider.getBackgroundColor(),
                designProvider.getTextColor(),
                designProvider.getTextColor(),
                designProvider.getPrimaryColor(),
                designProvider.getTextColor(),
                designProvider.getSubtitleSmallFont(),
                designProvider.getCopyTextFont(),
                designProvider.getSmallTextBoldFont()
                ));
    }

    @Override
    public void buttonPushed(NotificationAction result, String notificationId) {
        notificationHandler.resolved(result, notificationId);
    }

    @Override
    public void dismiss() {
        // With no view attached nothing happens. Clearing the view is what makes the next present
        // go through the dispatcher again.
        if(notificationView != null) {
            notificationView.dismiss();
            this.notificationView = null;
            this.notificationHandler = null;
        }
    }

}
