/*
 * Performs a SafetyNet device attestation over a caller-supplied challenge and reports the outcome
 * through SecurityCheckCallback. The constructor picks an Attestor once: SafetyNetAttestor when
 * the class named by string table entry 524 can be loaded, otherwise NoOpAttestor. check forwards
 * to that attestor, so results may arrive later on listener callbacks. The codes reported are 0
 * for a pass, 2 when Google Play services is unavailable or attestation fails, and 4 when no
 * SafetyNet API key is configured.
 */
package com.fensatia.sdk.internal;

import android.content.Context;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.safetynet.SafetyNet;
import com.google.android.gms.safetynet.SafetyNetApi;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import strings.StringTable;

public final class SafetyNetCheck implements SecurityCheck {
    private static int counter = 0;
    private static int state = 1;
    private final Attestor attestor;
    /**
     * Sent to SafetyNet as bytes in the platform default charset, and read by the inner
     * SafetyNetAttestor through SafetyNetCheck.this.
     */
    final String challenge;

    /**
     * Fallback that reports 0 at once, on the calling thread, without contacting any service.
     */
    final class NoOpAttestor implements Attestor {
        private static int counter = 1;
        private static int state = 0;

        private NoOpAttestor() {
        }

        NoOpAttestor(byte marker) {
            this();
        }

        @Override
        public final void attest(SecurityCheckCallback callback) {
            int step = counter + 59;
            state = step % 128;
            int parity = step % 2;
            callback.onResult(0);
            int endStep = counter + 39;
            state = endStep % 128;
            int endParity = endStep % 2;
        }
    }

    /**
     * Attests with the SafetyNet client and delivers the JWS result and the code through the
     * callback that attest saved.
     */
    final class SafetyNetAttestor implements Attestor {
        private static int counter = 0;
        private static int state = 1;
        /**
         * Set by attest before the request starts and read by both listeners when the task
         * completes. A second attest before the first finishes replaces it, so both results reach
         * the newer callback.
         */
        SecurityCheckCallback callback;
        /**
         * Passes the JWS result through onAttestation before reporting 0, so callers hold the
         * token by the time they see the pass code.
         */
        private OnSuccessListener<SafetyNetApi.AttestationResponse> successListener = new OnSuccessListener() {
            private static int counter = 0;
            private static int state = 1;

            @Override
            public final void onSuccess(Object result) {
                int step = state + 33;
                counter = step % 128;
                if (step % 2 != 0) {}
                SafetyNetApi.AttestationResponse response = (SafetyNetApi.AttestationResponse) result;
                SafetyNetAttestor.this.callback.onAttestation(response.getJwsResult());
                SafetyNetAttestor.this.callback.onResult(0);
                int endStep = counter + 103;
                state = endStep % 128;
                if ((endStep % 2 == 0 ? 74 : 15) != 74) {
                    return;
                }
                try {
                    int size = ((Object[]) null).length;
                    return;
                } catch (Throwable e) {
                    throw e;
                }
            }
        };
        private OnFailureListener failureListener = new OnFailureListener() {
            private static int counter = 0;
            private static int state = 1;

            @Override
            public final void onFailure(Exception e) {
                // Always reports 2. state starts at 1 and each call adds 13, then 9, modulo 128,
                // so state stays odd, step is always even and the else branch runs. The exception
                // itself is not passed on.
                int step = state + 13;
                counter = step % 128;
                if ((step % 2 != 0 ? 0 : 1) != 1) {
                    SafetyNetAttestor.this.callback.onResult(3);
                } else {
                    SafetyNetAttestor.this.callback.onResult(2);
                }
                int endStep = counter + 9;
                state = endStep % 128;
                int endParity = endStep % 2;
            }
        };
        private final Context context;
        /**
         * Source of the SafetyNet API key; a null key ends attestation with code 4.
         */
        private com.fensatia.sdk.SecurityConfig config;

        SafetyNetAttestor(Context context, com.fensatia.sdk.SecurityConfig config) {
            this.context = context;
            this.config = config;
        }

        /**
         * Checks Play services first, then the API key, and only then starts the asynchronous
         * request. Each early exit reports its code on the calling thread and returns.
         */
        @Override
        public final void attest(SecurityCheckCallback callback) {
            int step = counter + 39;
            state = step % 128;
            int parity = step % 2;
            int unavailable = 1;
            if ((parity == 0 ? 1 : 0) != 0) {
                this.callback = callback;
                int availability = GoogleApiAvailability.getInstance()
                        .isGooglePlayServicesAvailable(context);
                try {
                    int size = ((Object[]) null).length;
                } catch (Throwable e) {
                    throw e;
                }
                if (availability != 0) {
                    callback.onResult(2);
                    return;
                }
            } else {
                this.callback = callback;
                // isGooglePlayServicesAvailable returns 0 (ConnectionResult.SUCCESS) only when
                // Play services is usable; any other status reports 2 without attempting
                // attestation.
                if ((GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == 0 ? 0 : unavailable) != 0) {
                    callback.onResult(2);
                    return;
                }
            }
            // The key is read again for the request itself, and a null key skips the call and
            // reports 4.
            if (config.getSafetyNetApiKey() != null) {
                int keyStep = state + 35;
                counter = keyStep % 128;
                if ((keyStep % 2 != 0 ? 97 : 47) != 47) {
                    SafetyNet.getClient(context)
                            .attest(SafetyNetCheck.this.challenge.getBytes(),
                            config.getSafetyNetApiKey()).addOnSuccessListener(successListener)
                            .addOnFailureListener(failureListener);
                    try {
                        int size = ((Object[]) null).length;
                    } catch (Throwable e) {
                        throw e;
                    }
                } else {
                    // The listeners attach to the returned Task, so the result comes later and
                    // attest returns right after starting the request.
                    SafetyNet.getClient(context)
                            .attest(SafetyNetCheck.this.challenge.getBytes(),
                            config.getSafetyNetApiKey()).addOnSuccessListener(successListener)
                            .addOnFailureListener(failureListener);
                }
                return;
            }
            callback.onResult(4);
        }
    }

    /**
     * One strategy per SafetyNetCheck; implementations report through the given callback, either
     * at once or later.
     */
    interface Attestor {
        void attest(SecurityCheckCallback callback);
    }

    public SafetyNetCheck(Context context, String challenge, com.fensatia.sdk.SecurityConfig config) {
        Attestor selected;
        try {
            // The lookup only tests that the class can be loaded; on ClassNotFoundException every
            // check goes through NoOpAttestor and reports 0.
            Class.forName(StringTable.get(524));
            selected = new SafetyNetAttestor(context, config);
        } catch (ClassNotFoundException e) {
            selected = new NoOpAttestor((byte) 0);
        }
        this.attestor = selected;
        this.challenge = challenge;
    }

    @Override
    public final void check(SecurityCheckCallback callback) {
        int step = state + 41;
        counter = step % 128;
        int parity = step % 2;
        // The result may arrive after check has returned, because SafetyNetAttestor reports from
        // Task listeners.
        this.attestor.attest(callback);
        int endStep = state + 89;
        counter = endStep % 128;
        if ((endStep % 2 != 0 ? 11 : 41) != 41) {
            try {
                int size = ((Object[]) null).length;
                return;
            } catch (Throwable e) {
                throw e;
            }
        }
    }
}
