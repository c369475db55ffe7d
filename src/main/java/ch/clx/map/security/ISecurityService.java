/*
 * Clipboard clearing and window marking operations for the Android UI.
 */
package ch.clx.map.security;

import android.view.Window;

public interface ISecurityService {
    void clearClipboard();

    void markWindowAsSecure(Window window);
}
