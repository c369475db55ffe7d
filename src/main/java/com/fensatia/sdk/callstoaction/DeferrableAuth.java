package com.fensatia.sdk.callstoaction;

import com.fensatia.sdk.Auth;

/**
 * The auth type that is pushed to the {@link DeferrableAuthListener} interface.
 */
public interface DeferrableAuth extends Auth {
}
