/*
 * Static helpers that read name-value lists, buttons and message types from the SDK's Auth and
 * UserNotification objects. Single lookups scan a list for the first entry whose name matches,
 * while getExtras copies the whole list into a map. The paired overloads differ only in which
 * object they read from and, for the message type, which name they look up.
 */
package ch.clx.map.pushtan.notification;

import ch.clx.map.notificationhub.NotificationAction;
import ch.clx.map.notificationhub.NotificationActionViewModel;

import com.fensatia.sdk.Auth;
import com.fensatia.sdk.Button;
import com.fensatia.sdk.NameValue;
import com.fensatia.sdk.usernotifications.UserNotification;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.nativeloader.NativeUtils;

final class Transakts {

    private static final String MESSAGE_TYPE = "messageType";

    private Transakts() { }

    /**
     * Returns the value of the first entry whose name matches. It returns fallback when the list
     * is null, empty or has no match. For example, [a=1, a=2] with name a gives 1. Every entry's
     * name must be non-null, because equals is called on it.
     */
    static String getValueForNameOrDefault(final List<NameValue> nameValues, final String name, final String fallback) {
        if (nameValues != null && !nameValues.isEmpty()) {
            for (NameValue nameValue : nameValues) {
                if (nameValue.getName().equals(name)) {
                    return nameValue.getValue();
                }
            }
        }

        return fallback;
    }

    static String getValueForName(final List<NameValue> nameValues, final String name) {
        return getValueForNameOrDefault(nameValues, name, null);
    }

    /**
     * Later entries overwrite earlier ones with the same name, which is the opposite of the lookup
     * above: [a=1, a=2] yields a=2. A null list gives an empty map that can be modified.
     */
    static Map<String, String> getExtras(final List<NameValue> nameValues) {
        final Map<String, String> extras = new HashMap<>();
        if (nameValues != null) {
            for (NameValue nameValue : nameValues) {
                extras.put(nameValue.getName(), nameValue.getValue());
            }
        }

        return extras;
    }

    /**
     * The Auth overload looks up the name returned by nativeLookup(344) instead of MESSAGE_TYPE.
     */
    static String extractMessageType(Auth auth) {
        return getValueForName(auth.getNameValues(), NativeUtils.nativeLookup(344));
    }

    static String extractMessageType(UserNotification userNotification) {
        return getValueForName(userNotification.getNameValues(), MESSAGE_TYPE);
    }

    /**
     * Produces one view model per button, in the SDK's order, with each role mapped through
     * NotificationAction.from. A null button list gives an empty list.
     */
    static List<NotificationActionViewModel> extractChoices(Auth auth) {
        final List<NotificationActionViewModel> choices = new ArrayList<>();
        List<Button> transaktButtons = auth.getButtons();
        if (transaktButtons != null) {
            for (Button button : transaktButtons) {
                choices.add(new NotificationActionViewModel(button.getLabel(), NotificationAction.from(button.getRole())));
            }
        }

        return choices;
    }

    static Map<String, String> extractExtras(Auth auth) {
        return getExtras(auth.getNameValues());
    }


    static Map<String, String> extractExtras(UserNotification userNotification) {
        return getExtras(userNotification.getNameValues());
    }
}
