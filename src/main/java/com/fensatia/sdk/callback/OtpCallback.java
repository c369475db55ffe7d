package com.fensatia.sdk.callback;

import com.fensatia.sdk.Otp;
import com.fensatia.sdk.Service;

/**
 * Both outcomes identify the service the Otp request concerned.
 */
public interface OtpCallback {
    /**
     * Called on successfully retrieving an Otp.
     */
    void onSuccess(Service service, Otp otp);

    /**
     * Called on failing to retrieve an Otp.
     */
    void onError(Service service, com.fensatia.sdk.Error error);
}
