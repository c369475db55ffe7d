package ch.clx.map.browser;

public enum UrlHandlerResponse {
    /** Allow the webview to continue loading the new URL */
    ALLOW,

    /** Cancel the url loading */
    CANCEL
}
