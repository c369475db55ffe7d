/*
 * Runs a single background thread that steps a connection through the numeric code held in state,
 * using subclass-supplied sendCommand, readResponse, readText and cleanup for all I/O, and calling
 * the hooks onStart, onStop, onReady and onTick with any Throwable swallowed. The first start()
 * creates the thread, and later calls resume it when it is parked on runLock. wake() calls
 * busy.AppMultifactor(), and when busy.values() then reports true the loop cleans up and moves to
 * code 10. Two RepeatingTimer subclasses exist only while enabled reports true, so every timer
 * call is guarded by that check.
 */
package com.fensatia.sdk.internal;

import java.io.EOFException;
import java.util.Vector;

import app.nativeloader.NativeUtils;

public abstract class ConnectionRunner implements java.lang.Runnable {
    
    /**
     * readResponse may return this object in place of a command string; in state 6 it only
     * triggers valueTimer.values() when enabled reports true.
     */
    public static final java.lang.Object SENTINEL = new java.lang.Object();
    private final int shutdownTimeout;
    public SharedFlag enabled;
    /**
     * Raw Vector read with a cast to String at state 3, so it must hold at least one String before
     * the loop first reaches that state; on an empty list elementAt(0) throws and the exception
     * leaves run, ending the thread.
     */
    public Vector commands;
    /**
     * Holds the step code; it starts at 3, so the first pass selects a command instead of parking.
     */
    private SecureDataFailed state;
    private SharedFlag runState;
    private SharedFlag pollState;
    private SharedFlag busy;
    private SharedFlag taskState;
    /**
     * Guards resumeRequested and is the monitor the loop parks on in states 1 and 10.
     */
    private final java.lang.Object runLock;
    /**
     * Used only for timed back-off waits between attempts, which wake() cuts short with a notify.
     */
    private final java.lang.Object bufferLock;
    /**
     * Guards validationError and is notified whenever a send finishes or the loop parks.
     */
    private final java.lang.Object pinLock;
    private TextTimer textTimer;
    public ValueTimer valueTimer;
    private Thread thread;
    /**
     * Outcome of the last send: null after success, the thrown exception after a failed
     * sendCommand, and an EOFException once the loop parks in state 10.
     */
    private Exception validationError;
    /**
     * Next position in commands; it is reset to 0 after each successful send, so the next round
     * starts from the first command.
     */
    private int commandIndex;
    /**
     * Each retry count sets retriesLeft for a different source: list commands get maxRetries, a
     * string from readResponse gets idRetries, a failed read gets textRetries, and resuming from
     * state 10 gets singleRetry.
     */
    private int maxRetries;
    private int textRetries;
    private int singleRetry;
    private int idRetries;
    private int authDelay;
    private long shortWait;
    private long mediumWait;
    private long tinyWait;
    private long pollInterval;
    private long pollTimeout;
    /**
     * The string state 4 sends, taken either from commands or from a String returned by
     * readResponse.
     */
    private String pendingCommand;
    private int retriesLeft;
    /**
     * Watchdog for one send attempt; it is started before sendCommand and stopped with valueOf
     * afterwards, and its callback runs cleanup and then onTick.
     */
    private StepWatchdog pendingTask;
    /**
     * Consumed by whichever wait sees it true, so each start() after the first releases exactly
     * one parked wait.
     */
    private boolean resumeRequested;

    public void onStart() {
    }

    public void onStop() {
    }

    protected abstract java.lang.Object readResponse() throws Exception;

    protected abstract void readText() throws Exception;

    protected abstract void sendCommand(String str) throws Exception;

    protected abstract void cleanup();

    public void onReady() {
    }

    public void onTick() {
    }

    public ConnectionRunner() {
        this.maxRetries = 3;
        this.textRetries = 5;
        this.singleRetry = 1;
        this.idRetries = 3;
        this.authDelay = 2000;
        this.shortWait = 100;
        this.mediumWait = 2000;
        this.tinyWait = 100;
        this.pollInterval = 30000;
        this.pollTimeout = 60000;
        this.shutdownTimeout = 15000;
        this.enabled = new SharedFlag();
        this.commands = new Vector();
        this.state = new SecureDataFailed();
        this.runState = new SharedFlag();
        this.pollState = new SharedFlag();
        this.busy = new SharedFlag();
        this.taskState = new SharedFlag();
        this.runLock = new java.lang.Object();
        this.bufferLock = new java.lang.Object();
        this.pinLock = new java.lang.Object();
        this.textTimer = null;
        this.valueTimer = null;
        this.thread = null;
        this.validationError = null; 
        // enabled is set before initTimers, which reads it to decide whether to create the timers.
        this.enabled.getChallenge();
        this.commandIndex = 0;
        this.state.setCode(3);
        this.initTimers();
        this.pollState.AppMultifactor();
        this.taskState.getChallenge();
        this.busy.getChallenge();
        this.runState.AppMultifactor();
    }

    /**
     * Wakes one waiter on pinLock; callers update validationError first so the waiter sees the new
     * outcome.
     */
    private void notifyPinLock() {
        synchronized (this.pinLock) {
            this.pinLock.notify();
        }
    }

    private void setValidationError(Exception e) {
        synchronized (this.pinLock) {
            this.validationError = e;
        }
    }

    // 3 picks the next command, 4 sends it with retries, 6 reads responses; 1 and 10 wait on runLock.
    @Override // java.lang.Runnable
    public void run() {
        // Each pass runs one step for the current code and then checks busy, so a wake() takes
        // effect between steps.
        while (this.runState.values()) {
            int authId = this.state.getCode();
            if (authId != 1) {
                switch (authId) {
                    case 3:
                        this.pollState.AppMultifactor();
                        // Round-robin wrap: with two commands and commandIndex 2, the index
                        // returns to 0 and command 0 is taken.
                        if (this.commandIndex >= this.commands.size()) {
                            this.commandIndex = 0;
                        }
                        this.pendingCommand = (String) this.commands.elementAt(this.commandIndex);
                        this.commandIndex++;
                        // A command taken from the list gets maxRetries (3) send attempts.
                        this.retriesLeft = this.maxRetries;
                        this.state.setCode(4);
                        break;
                    case 4:
                        this.pollState.AppMultifactor();
                        // A null or empty command, or a spent retry budget, skips sending and goes
                        // to the branches below.
                        if (this.pendingCommand != null && this.pendingCommand.length() > 0 && this.retriesLeft > 0) {
                            this.retriesLeft--;
                            try {
                                // A watchdog is made for each attempt; if making or starting it
                                // throws, it is stopped and the send still goes ahead.
                                this.pendingTask = new StepWatchdog(new WatchdogCallback() {
                                    @Override // com.fensatia.sdk.internal.WatchdogCallback
                                    public final void getAuthId() {
                                        try {
                                            ConnectionRunner.this.cleanup();
                                        } catch (Throwable ignored) {
                                        }
                                        ConnectionRunner.this.onTick();
                                    }
                                });
                                this.pendingTask.getChallenge(); 
                            } catch (Exception ignored) { 
                                try {
                                    this.pendingTask.valueOf();
                                } catch (Exception ignored2) {
                                }
                            }
                            try {
                                // On success the watchdog is stopped, timers start, the error is
                                // cleared and waiters notified before moving to state 6.
                                sendCommand(this.pendingCommand);
                                try {
                                    this.pendingTask.valueOf();
                                } catch (Exception ignored) {
                                }
                                this.pollState.getChallenge();
                                this.taskState.AppMultifactor();
                                this.commandIndex = 0;
                                startTimers();
                                setValidationError(null); 
                                notifyPinLock();
                                this.state.setCode(6);
                            } catch (Exception e) {
                                // On failure the state stays 4, so the next pass retries with one
                                // fewer attempt; the break skips onReady.
                                synchronized (this.pinLock) {
                                    this.validationError = e; 
                                }
                                try {
                                    this.pendingTask.valueOf();
                                } catch (Exception ignored) {
                                }
                                try {
                                    cleanup();
                                } catch (Throwable ignored) {
                                }
                                // Waits mediumWait (2000 ms) between attempts unless busy; wake()
                                // notifies bufferLock to end the wait early.
                                if (!this.busy.values()) {
                                    synchronized (this.bufferLock) {
                                        try {
                                            this.bufferLock.wait(this.mediumWait);
                                        } catch (Exception ignored) {
                                        }
                                    }
                                }
                                break;
                            }
                            try {
                                onReady();
                            } catch (Throwable ignored) {
                            }
                        } else if (this.commandIndex >= this.commands.size()) {
                            this.commandIndex = 0;
                            synchronized (this.runLock) {
                                // Clears any stale request so the park in state 1 waits for a
                                // fresh start().
                                this.resumeRequested = false;
                            }
                            this.state.setCode(1);
                        } else {
                            this.state.setCode(3);
                            if (!this.busy.values()) {
                                synchronized (this.bufferLock) {
                                    try {
                                        this.bufferLock.wait(this.shortWait);
                                    } catch (Exception ignored) {
                                    }
                                }
                            }
                        }
                        break;
                    case 6:
                        try {
                            // A null result keeps the state at 6, so the next pass reads again; a
                            // String becomes the next command, sent with idRetries (3) attempts
                            // after timers stop and cleanup runs.
                            java.lang.Object readResponse = readResponse();
                            if (readResponse != null) {
                                if (!(readResponse instanceof String)) {
                                    if (readResponse != null && readResponse.equals(SENTINEL) && this.enabled.values()) {
                                        this.valueTimer.values();
                                    }
                                } else {
                                    if (this.enabled.values()) {
                                        try {
                                            this.valueTimer.valueOf();
                                        } catch (Exception ignored) {
                                        }
                                        try {
                                            this.textTimer.valueOf();
                                        } catch (Exception ignored) {
                                        }
                                    }
                                    try {
                                        cleanup();
                                    } catch (Throwable ignored) {
                                    }
                                    this.taskState.getChallenge();
                                    this.pendingCommand = (String) readResponse;
                                    this.retriesLeft = this.idRetries;
                                    this.state.setCode(4);
                                }
                            }
                        } catch (Exception e) {
                            if (!this.busy.values()) {
                                if (this.enabled.values()) {
                                    try {
                                        this.valueTimer.valueOf();
                                    } catch (Exception ignored) {
                                    }
                                    try {
                                        this.textTimer.valueOf();
                                    } catch (Exception ignored) {
                                    }
                                }
                                try {
                                    cleanup();
                                } catch (Throwable ignored) {
                                }
                                this.taskState.getChallenge();
                                this.retriesLeft = this.textRetries;
                                this.state.setCode(4);
                                synchronized (this.bufferLock) {
                                    try {
                                        this.bufferLock.wait(this.tinyWait);
                                    } catch (Exception ignored) {
                                    }
                                }
                            }
                        }
                        break;
                    case 10:
                        try {
                            // Waiters on pinLock see an EOFException while the loop is parked
                            // here.
                            setValidationError(new EOFException()); 
                            notifyPinLock();
                            synchronized (this.runLock) {
                                // Unlike the state 1 wait, this one ignores busy and only ends on
                                // start(); an interrupt is swallowed, the state stays 10, and the
                                // next pass waits again.
                                while (!this.resumeRequested) {
                                    this.runLock.wait();
                                }
                                this.resumeRequested = false;
                            }
                            if (!this.busy.values()) {
                                // Resuming resends the last pendingCommand with a single attempt.
                                this.retriesLeft = this.singleRetry;
                                this.state.setCode(4);
                            }
                        } catch (Exception ignored) {
                        }
                        break;
                }
            } else {
                // State 1: notifies pinLock, runs onStart, then waits until start() or busy; it
                // returns to state 3 only when not busy.
                this.pollState.getChallenge();
                try {
                    notifyPinLock();
                    try {
                        onStart();
                    } catch (Throwable ignored) {
                    }
                    synchronized (this.runLock) {
                        while (!this.resumeRequested && !this.busy.values()) {
                            this.runLock.wait();
                        }
                        this.resumeRequested = false;
                    }
                    if (!this.busy.values()) {
                        this.state.setCode(3);
                    }
                } catch (Exception ignored) {
                }
            }
            // From state 1 the timer stop and cleanup are skipped; from any other state except 10
            // they run before the move to 10 and onStop. A wake() while already in 10 only has
            // busy handled here.
            if (this.busy.values()) {
                this.busy.getChallenge();
                if (this.state.getCode() != 10) {
                    if (this.state.getCode() != 1) {
                        if (this.enabled.values()) {
                            try {
                                this.valueTimer.valueOf();
                            } catch (Exception ignored) {
                            }
                            try {
                                this.textTimer.valueOf();
                            } catch (Exception ignored) {
                            }
                        }
                        try {
                            cleanup();
                        } catch (Throwable ignored) {
                        }
                        this.pollState.getChallenge();
                        this.taskState.getChallenge();
                    }
                    this.state.setCode(10);
                    try {
                        onStop();
                    } catch (Throwable ignored) {
                    }
                }
            }
        }
    }

    /**
     * Timers use pollInterval (30000) and pollTimeout (60000); when enabled reports false both
     * fields are null.
     */
    private void initTimers() {
        if (this.enabled.values()) {
            this.textTimer = new TextTimer(this.pollInterval);
            this.valueTimer = new ValueTimer(this.pollTimeout);
            return;
        }
        this.textTimer = null;
        this.valueTimer = null;
    }

    /**
     * Runs after each successful send; if either timer fails to start, both are stopped so neither
     * runs alone.
     */
    private void startTimers() {
        if (this.taskState.values() && this.enabled.values()) {
            try {
                this.textTimer.getChallenge();
                this.valueTimer.getChallenge();
            } catch (Exception e) {
                try {
                    this.valueTimer.valueOf();
                } catch (Exception ignored) {
                }
                try {
                    this.textTimer.valueOf();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Old timers are stopped while still referenced, because initTimers overwrites both fields;
     * intervals return to their defaults before new timers are made and started.
     */
    public final void reset() {
        if (this.enabled.values()) {
            try {
                this.valueTimer.valueOf();
            } catch (Exception ignored) {
            }
            try {
                this.textTimer.valueOf();
            } catch (Exception ignored) {
            }
        }
        this.enabled.AppMultifactor();
        this.pollInterval = 30000;
        this.pollTimeout = 60000;
        initTimers();
        startTimers();
    }

    /**
     * Sets resumeRequested under runLock and notifies it, releasing a wait in state 1 or 10; it is
     * reached only through start() once the thread exists.
     */
    private synchronized void notifyRunner() throws Exception {
        this.busy.getChallenge();
        this.pollState.AppMultifactor();
        synchronized (this.runLock) {
            this.resumeRequested = true;
            this.runLock.notify();
        }
    }

    /**
     * Ignored once in state 10. It clears resumeRequested so an earlier start() cannot resume the
     * loop, notifies runLock only in state 1 so that wait rechecks busy, and notifies bufferLock
     * to end back-off waits.
     */
    public final synchronized void wake() {
        if (this.state.getCode() != 10) {
            this.busy.AppMultifactor();
            synchronized (this.runLock) {
                this.resumeRequested = false;
            }
            try {
                cleanup();
            } catch (Throwable ignored) {
            }
            if (this.state.getCode() == 1) {
                synchronized (this.runLock) {
                    this.runLock.notify();
                }
            }
            synchronized (this.bufferLock) {
                this.bufferLock.notify();
            }
        }
    }

    /**
     * Synchronized, so two concurrent first calls cannot create two threads.
     */
    public final synchronized void start() throws Exception {
        if (this.thread == null) {
            this.thread = new Thread(this);
            this.thread.start();
        } else {
            notifyRunner();
        }
    }

    public final void poll() {
        if (this.enabled.values()) {
            this.textTimer.values();
        }
    }

    /**
     * Timer on pollTimeout whose callback only runs cleanup; its name is a looked-up string
     * followed by the current time in milliseconds.
     */
    public final class ValueTimer extends RepeatingTimer {
        public ValueTimer(long timeout) {
            super(timeout, new StringBuilder(NativeUtils.nativeLookup(2022)).append(System.currentTimeMillis()).toString());
        }

        @Override // com.fensatia.sdk.internal.RepeatingTimer
        public final void getAuthId() {
            try {
                ConnectionRunner.this.cleanup();
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * Timer on pollInterval whose callback calls readText and falls back to cleanup if that
     * throws.
     */
    final class TextTimer extends RepeatingTimer {
        public TextTimer(long timeout) {
            super(timeout, new StringBuilder(NativeUtils.nativeLookup(1059)).append(System.currentTimeMillis()).toString());
        }

        @Override // com.fensatia.sdk.internal.RepeatingTimer
        public final void getAuthId() {
            try {
                ConnectionRunner.this.readText();
            } catch (Exception e) {
                try {
                    ConnectionRunner.this.cleanup();
                } catch (Throwable ignored) {
                }
            }
        }
    }
}
