package com.fensatia.sdk.internal;

/**
 * What the checks of a TaskGroup report to, over the group's shared counters: a non-zero result is
 * kept (countA, the group's successCount), a failure counted (countB), an attestation kept (text),
 * and the listener hears once every check has reported (countC). This is the job of the first
 * commit's setForegroundTintList, which is not in the build yet.
 */
final class TaskWrapper implements SecurityCheckCallback {
    private final SharedCounters counters;

    TaskWrapper(SharedCounters counters) {
        this.counters = counters;
    }

    @Override
    public void onResult(int resultCode) {
        if (resultCode != 0) {
            counters.countA.set(resultCode);
        }
        if (counters.countC.decrementAndGet() == 0) {
            counters.listener.onComplete();
        }
    }

    @Override
    public void onAttestation(String attestation) {
        counters.text.set(attestation);
    }

    @Override
    public void valueOf() {
        counters.countB.incrementAndGet();
    }
}
