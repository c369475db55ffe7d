package com.fensatia.sdk.internal;

public interface TimeStepper {
    StepperHandle open(String title) throws StepperException, OpenException, StepperStateException;

    /**
     * Unlike open, reset cannot throw OpenException.
     */
    void reset(String title) throws StepperException, StepperStateException;
}
