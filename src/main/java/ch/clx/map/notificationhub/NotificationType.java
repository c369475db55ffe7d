/*
 * Pairs each notification type with its string value. get maps a string back to a type and falls
 * back to DEFAULT for unknown strings.
 */
package ch.clx.map.notificationhub;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public enum NotificationType {
    LOGIN_PUSH_TAN("LoginPushTan"),
    PAYMENT_AUTHENTICATION("PayAuth"),
    ACTIVATION_CODE("ActivationCode"),
    PUSH_ALERT("PushAlert"),
    PERSONAL_SETTINGS("PersonalSettings"),
    GENERIC_CONTEXT_WEB_VIEW("genericContextWebView"),
    DEFAULT("default");

    private final static Map<String, NotificationType> ENUM_MAP;

    static {
        // Built once during class initialisation from all constants. A null or unmatched string is
        // not a key, so get returns DEFAULT.
        Map<String, NotificationType> map = new HashMap<>();
        for (NotificationType instance : NotificationType.values()) {
            map.put(instance.getValue(), instance);
        }
        ENUM_MAP = Collections.unmodifiableMap(map);
    }

    private final String value;

    NotificationType(String value){
        this.value = value;
    }

    public String getValue(){
        return value;
    }

    public static NotificationType get(String value) {
        return ENUM_MAP.containsKey(value) ? ENUM_MAP.get(value) : DEFAULT;
    }
}
