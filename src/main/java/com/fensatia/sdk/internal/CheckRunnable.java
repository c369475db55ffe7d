package com.fensatia.sdk.internal;

final class CheckRunnable implements Runnable {

    /**
     * The check to run.
     */
    private SecurityCheck checker;

    /**
     * The callback that receives the result of the check.
     */
    private SecurityCheckCallback mode;

    CheckRunnable(SecurityCheck checker, SecurityCheckCallback mode) {
        this.checker = checker;
        this.mode = mode;
    }

    /**
     * Runs the check with its callback.
     */
    @Override
    public final void run() {
        checker.check(mode);
    }
}
