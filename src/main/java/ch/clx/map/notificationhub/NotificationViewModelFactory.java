/*
 * Turns a payload and the count of notifications queued behind it into a view model, adding extra
 * buttons. A generic web view always gets a NEXT button. An item with at most one choice gets
 * DISMISS_ALL whenever others are waiting. Each caption comes from the payload's extras keyed by
 * action name, or else from the translation provider.
 */
package ch.clx.map.notificationhub;

import ch.clx.map.translation.ITranslationProvider;

import java.util.ArrayList;
import java.util.List;

import app.nativeloader.NativeUtils;

class NotificationViewModelFactory implements INotificationViewModelFactory {

    private final ITranslationProvider translationProvider;

    public NotificationViewModelFactory(ITranslationProvider translationProvider) {
        this.translationProvider = translationProvider;
    }

    @Override
    public NotificationViewModel create(NotificationPayload payload, int pendingNotifications) {
        // The copy keeps the additions below out of the payload's own list.
        List<NotificationActionViewModel> choiceViewModels = new ArrayList<>(payload.getChoices());
        if(payload.getType() == NotificationType.GENERIC_CONTEXT_WEB_VIEW) {
            // With nothing else queued, the NEXT button reads as a close button:
            // pendingNotifications 0 gives Core/button_close, and 2 gives the NEXT caption.
            String caption = pendingNotifications > 0 ? getCaption(payload, NotificationAction.NEXT): translationProvider.get("Core", "button_close");
            choiceViewModels.add(new NotificationActionViewModel(caption, NotificationAction.NEXT));
        }
        // The size check uses the payload's original choices, so a NEXT button added above does
        // not count. This is the same rule the hub uses to decide what DISMISS_ALL removes, so the
        // current item goes too.
        if(pendingNotifications > 0 && payload.getChoices().size() <= 1) {
            choiceViewModels.add(new NotificationActionViewModel(getCaption(payload, NotificationAction.DISMISS_ALL), NotificationAction.DISMISS_ALL));
        }
        return new NotificationViewModel(payload.getId(),
                payload.getTitle(),
                payload.getText(),
                payload.getType(),
                choiceViewModels,
                pendingNotifications
        );
    }

    private String getCaption(NotificationPayload payload, NotificationAction action) {
        // An extra stored under the action's name, such as "DISMISS_ALL", overrides the translated
        // caption.
        String value = (String) payload.getExtra(action.name());
        if (value != null) {
            return value;
        }
        // This section serves the yes, no, dismiss-all and ok lookups, while NEXT reads from the
        // PushTAN section.
        String section = NativeUtils.nativeLookup(87);
        switch (action) {
            case POSITIVE:
                return translationProvider.get(section, "button_yes");
            case NEGATIVE:
                return translationProvider.get(section, "button_no");
            case NEXT:
                return translationProvider.get("PushTAN", "pushtan_next_message");
            case DISMISS_ALL:
                return translationProvider.get(section, "button_dismissAll");
        }
        // Any action without a case above falls through to the ok caption.
        return translationProvider.get(section, "button_ok");
    }
}
