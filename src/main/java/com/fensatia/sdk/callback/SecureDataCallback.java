package com.fensatia.sdk.callback;

import com.fensatia.sdk.SecureData;
import com.fensatia.sdk.Service;

public interface SecureDataCallback {
    /**
     * @param secureData The secure data API
     */
    void onSuccess(Service service, SecureData secureData);

    /**
     * On error no SecureData is provided, only the service and the Error.
     */
    void onError(Service service, com.fensatia.sdk.Error error);
}
