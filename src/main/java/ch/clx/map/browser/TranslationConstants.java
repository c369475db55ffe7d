/*
 * Holds the module names and keys used to look up browser texts; a module name and a key are
 * passed together to the translation provider, as SecureChromeClient does with
 * HARDENING_MODULE_NAME and WEBPAGE_GEOLOCATION_REQUEST.
 */
package ch.clx.map.browser;

/**
 * Contains translation keys for browser module
 */
public final class TranslationConstants
{
    public static final String HARDENING_MODULE_NAME = "Hardening";
    public static final String DOWNLOAD_MODULE_NAME = "Download";
    public static final String CORE_MODULE_NAME = "Core";

    /**
     * Its translation is used as a String.format pattern, with the requesting page's origin as the
     * only argument.
     */
    public static final String WEBPAGE_GEOLOCATION_REQUEST = "webpage_geolocation_request";
    public static final String DOWNLOAD_CONFIRMATION_MESSAGE = "download_confirmation_message";
    public static final String DOWNLOAD_CONFIRMATION_TITLE = "download_confirmation_title";
    public static final String DOWNLOAD_PROGRESS = "download_ongoing";
    public static final String DOWNLOAD_STARTED = "download_started";
    public static final String DOWNLOAD_FILE_NOT_DOWNLOADED = "download_file_not_downloaded";
    public static final String DOWNLOAD_UNABLE_TO_WRITE = "download_unable_to_write";
    public static final String DOWNLOAD_NOT_SUPPORTED = "download_not_supported";
    public static final String DOWNLOAD_NO_PDF_APP = "download_no_pdf_app";

    public static final String OFFLINE_TITLE = "offline_title";
    public static final String OFFLINE_MESSAGE = "offline_message";

    public static final String BUTTON_RELOAD = "button_reload";
    public static final String BUTTON_CLOSE = "button_close";

    /**
     * Private, so the class is used only through its constants.
     */
    private TranslationConstants() {
        /* Hide constructor */
    }
}
