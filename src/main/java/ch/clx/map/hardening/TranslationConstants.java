/*
 * Module name and keys used to translate the access-control error dialog's title and message.
 */
package ch.clx.map.hardening;

final class TranslationConstants
{
    private TranslationConstants() { }

    public static final String HARDENING_MODULE_NAME = "Hardening";
    public static final String ACL_ERROR_TITLE = "acl_error_title";
    public static final String ACL_ERROR_MESSAGE = "acl_error_message";
}
