/*
 * Contract called with an app multifactor request and the callback used to answer it.
 */
package com.fensatia.sdk.listener;

import com.fensatia.sdk.AppMultifactor;
import com.fensatia.sdk.callback.AppMultifactorCallback;

public interface AppMultifactorListener {

    void onAppMultifactor(AppMultifactor appMultifactor, AppMultifactorCallback callback);

}
