package com.fensatia.sdk.internal;

import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/**
 * A named group of device checks and what they reported in their last run: state keeps the latest
 * non-zero result (1: the device is rooted), count the checks that reported one, failures the
 * checks that failed.
 */
public final class CheckGroup extends TrackedTask {
    public final String name;
    private final Collection<SecurityCheck> checks;
    final AtomicInteger count = new AtomicInteger();
    final AtomicInteger failures = new AtomicInteger();
    final AtomicInteger pending = new AtomicInteger();
    final AtomicReference<String> attestation = new AtomicReference<>();
    private Callback done;

    public CheckGroup(Collection<SecurityCheck> checks, String name) {
        this.checks = new ArrayList<>(checks);
        this.name = name;
    }

    /**
     * Runs every check through a CheckRunnable; done hears once each check has reported. A check
     * that throws counts as a failure and never reports, so done does not hear then.
     */
    @Override
    public void start(Callback done) {
        this.done = done;
        state.set(0);
        count.set(0);
        failures.set(0);
        pending.set(checks.size());
        attestation.set(null);
        if (checks.isEmpty()) {
            done.onFinished();
        }
        SecurityCheckCallback callback = new Reporter();
        for (SecurityCheck check : checks) {
            try {
                new CheckRunnable(check, callback).run();
            } catch (Exception e) {
                callback.valueOf();
            }
        }
    }

    /** What the checks of one run report to. */
    private final class Reporter implements SecurityCheckCallback {
        @Override
        public void onResult(int resultCode) {
            if (resultCode != 0) {
                state.set(resultCode);
                count.incrementAndGet();
            }
            if (pending.decrementAndGet() == 0) {
                done.onFinished();
            }
        }

        @Override
        public void onAttestation(String jws) {
            attestation.set(jws);
        }

        @Override
        public void valueOf() {
            failures.incrementAndGet();
        }
    }
}
