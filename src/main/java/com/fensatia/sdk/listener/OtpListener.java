/*
 * Receives a service together with its updated Otp.
 */
package com.fensatia.sdk.listener;

import com.fensatia.sdk.Otp;
import com.fensatia.sdk.Service;

public interface OtpListener {

    void onOtpUpdated(final Service service, final Otp otp);

}
