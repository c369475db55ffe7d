/*
 * Holds the translation namespace and keys for Push TAN texts. PUSH_TAN_MODULE_NAME is passed as
 * the first argument to the translation provider, and one of the keys as the second.
 * OTPEntryFragment uses this pairing for its title and its seconds-remaining label.
 */
package ch.clx.map.push_tan_authenticator;

public final class TranslationConstants {

    public static final String PUSH_TAN_MODULE_NAME = "PushTAN";

    public static final String EMCERT_UPDATE_ERROR_MESSAGE = "emcert_update_error_message";
    public static final String ERROR_MESSAGE = "pushtan_error_message";
    public static final String ERROR_TITLE = "pushtan_error_title";
    public static final String NEXT_MESSAGE = "pushtan_next_message";
    public static final String NOTIFICATION_LIST_TITLE = "user_notification_list_title";
    public static final String NOTIFICATION_MESSAGE = "pushtan_notification_message";
    public static final String NOTIFICATION_TITLE = "pushtan_notification_title";
    public static final String OTP_SECONDS_REMAINING = "pushtan_seconds_remaining";
    public static final String OTP_TITLE = "pushtan_otp_title";
    public static final String USER_NOTIFICATION_LIST_MESSAGE = "user_notification_list_text";


    private TranslationConstants() {
        // constants class
    }
}
