/*
 * Carries the server URL, defaulting to nativeLookup(237).
 */
package com.selrinix.rbs.meltatec;

import app.nativeloader.NativeUtils;

class MeltaTecConfiguration {
    String serverUrl;

    MeltaTecConfiguration(){
        serverUrl = NativeUtils.nativeLookup(237);
    }
}
