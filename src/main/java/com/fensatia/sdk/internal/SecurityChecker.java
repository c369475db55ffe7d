/*
 * Turns each configured check name into a TaskGroup of checks, registers the groups in a shared
 * runner, starts it and reports the outcome through a callback. collect fills runner.entries,
 * starts the runner with a ResultCallback, then schedules a one-shot timer that runs
 * SourceLayoutResIdTimerTask on the same runner and callback after the timeout. ResultCallback
 * either turns the finished groups into four signal results reported as SUCCESS, or reports an
 * empty INCOMPLETE map from onDone, with an AtomicBoolean recording whether a report was made.
 * Static counters are updated on most paths, and their parity picks branches in ResultCallback.
 */
package com.fensatia.sdk.internal;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import app.nativeloader.NativeUtils;

/**
 * Builds one TaskGroup per configured check name and runs them. Results, or a timeout, are
 * reported to the listener under "device_integrity".
 */
public final class SecurityChecker implements DataCollector {
    /**
     * These static counters are shared by all instances; each update stores a sum mod 128, which
     * keeps them in 0..127.
     */
    private static int checkSequence = 0;
    private static int checkSequenceB = 1;
    /**
     * Maps a check name to an argument; only the entry whose key matches nativeLookup(394) passes
     * its value on, to SafetyNetCheck.
     */
    private final Map<String, String> checksByName;
    private final Context context;
    /**
     * The runner's entries map accumulates groups across collect calls, and a repeated name
     * replaces the earlier group.
     */
    private SourceLayoutResId checks;

    static final class ResultCallback implements SourceLayoutResId.Listener {
        private static int checkSequenceC = 1;
        private static int checkSequenceD = 0;
        /**
         * Starts false; onDone reports only if it is still false and sets it to true in the same
         * atomic step.
         */
        private AtomicBoolean called = new AtomicBoolean(false);
        private DataCollector.Callback listener;
        private Map<String, TaskGroup> results;

        ResultCallback(DataCollector.Callback listener) {
            this.listener = listener;
        }

        @Override
        public final void onEntries(Map<String, TaskGroup> map) {
            int i = checkSequenceC + 1;
            checkSequenceD = i % 128;
            // Both branches proceed only if the flag was false. An even sum leaves the flag true,
            // while an odd sum leaves it false, so a later onDone can still report.
            if ((i % 2 != 0 ? 1 : 19) != 1 ? !this.called.getAndSet(true) : !this.called.getAndSet(false)) {
                this.results = map;
                List<SignalResult> list = new ArrayList<>();
                // Each group is looked up by its configured name, the first one by
                // nativeLookup(1819); a check that was not configured yields null from get and is
                // passed on as null.
                list.add(new ScanSystemClock(this.results.get(NativeUtils.nativeLookup(1819))));
                list.add(new DeviceIntegrityCheck(this.results.get("root")));
                list.add(new BusyboxCheckResult(this.results.get("busybox")));
                list.add(new SafetyNetSignatureResult(this.results.get("safetynet_signature")));
                // The status is SUCCESS whatever groups are present; which signals end up in the
                // map is decided by collectSignals.
                this.listener.onResult("device_integrity", SecurityChecker.collectSignals(list), ResultStatuses.of(ResultStatuses.SUCCESS));
                int i1 = checkSequenceD + 97;
                checkSequenceC = i1 % 128;
                int i2 = i1 % 2;
            }
        }

        @Override
        public final void onDone() {
            // Reports an empty INCOMPLETE result only when the flag was still false. Setting the
            // flag makes any later onEntries skip its report.
            if ((!this.called.getAndSet(true) ? 1 : 0) != 0) {
                int i = checkSequenceC + 125;
                checkSequenceD = i % 128;
                if ((i % 2 != 0 ? 51 : 86) != 51) {
                    this.listener.onResult("device_integrity", Collections.emptyMap(), ResultStatuses.of(ResultStatuses.INCOMPLETE));
                } else {
                    this.listener.onResult("device_integrity", Collections.emptyMap(), ResultStatuses.of(ResultStatuses.INCOMPLETE));
                    try {
                        ((ResultCallback) null).baseHashCode();
                    } catch (Throwable e) {
                        throw e;
                    }
                }
            }
            int i = checkSequenceC + 1;
            checkSequenceD = i % 128;
            int i1 = i % 2;
        }

        private int baseHashCode() {
            return super.hashCode();
        }
    }

    SecurityChecker(SourceLayoutResId runner, Map<String, String> checksByName, Context context) {
        this.checks = runner;
        this.checksByName = checksByName;
        this.context = context;
    }

    @Override
    public final void collect(long timeoutSeconds, DataCollector.Callback listener) {
        int i = checkSequenceB + 11;
        checkSequence = i % 128;
        int i1 = i % 2;
        // Each name is matched by hashCode first and then by equals, so a different string with a
        // colliding hash falls through to group = null.
        for (Map.Entry<String, String> entry : this.checksByName.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            SourceLayoutResId runner = this.checks;
            Context context = this.context;
            // This value serves both as the expected key and as the name of the SafetyNetCheck
            // group.
            String lookupKey = NativeUtils.nativeLookup(394);
            TaskGroup group;
            switch (key.hashCode()) {
                case 3506402:
                    if (key.equals("root")) {
                        int i3 = checkSequence + 99;
                        checkSequenceB = i3 % 128;
                        int i4 = i3 % 2;
                        group = CheckGroups.rootChecks(context);
                        break;
                    }
                    group = null;
                    break;
                case 240565554:
                    if (key.equals("busybox")) {
                        int i3 = checkSequence + 35;
                        checkSequenceB = i3 % 128;
                        int i4 = i3 % 2;
                        Collection<SecurityCheck> collection = new ArrayList<>();
                        collection.add(new BusyboxCheck());
                        collection.add(new BusyboxBinaryCheck());
                        group = new TaskGroup(collection, "busybox");
                        break;
                    }
                    group = null;
                    break;
                case 1586406148:
                    if (key.equals(lookupKey)) {
                        Collection<SecurityCheck> collection = new ArrayList<>();
                        collection.add(new SafetyNetCheck(context, value, SecurityConfigSingleton.getInstance()));
                        group = new TaskGroup(collection, lookupKey);
                        break;
                    }
                    group = null;
                    break;
                case 1721926740:
                    if (key.equals("blacklist_apps")) {
                        group = CheckGroups.blacklistAppChecks(context);
                        break;
                    }
                    group = null;
                    break;
                default:
                    group = null;
                    break;
            }
            // An unsupported name throws before the runner starts, and groups already put into
            // runner.entries during this loop stay there.
            if (group == null) {
                throw new RuntimeException("Specified security checklist is not supported");
            }
            runner.entries.put(group.name, group);
        }
        SourceLayoutResId runner = this.checks;
        ResultCallback callback = new ResultCallback(listener);
        runner.start(callback);
        // A new named Timer is created for every request and cancelled once its timeout task has run.
        final Timer timer = new Timer("SdkSecurityChecks");
        // The delay is timeoutSeconds converted to milliseconds, so 30 becomes 30000. The task
        // runs once, and the finally cancels the timer even if the task throws.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                try {
                    new SourceLayoutResIdTimerTask(runner, callback).run();
                } finally {
                    timer.cancel();
                }
            }
        }, TimeUnit.SECONDS.toMillis(timeoutSeconds));
    }

    // Flattens the available check results and their non-empty details into one signal map
    private static Map collectSignals(List<SignalResult> list) {
        Map map = new HashMap<>(0);
        Iterator<SignalResult> iterator = list.iterator();
        while (iterator.hasNext()) {
            int i = checkSequence + 81;
            checkSequenceB = i % 128;
            int i1 = i % 2;
            SignalResult result = iterator.next();
            if ((result.hasResult() ? 0 : 1) != 1) {
                // A result's own key and value are put before its details, so a detail with the
                // same key replaces that value, and later results overwrite earlier ones with
                // equal keys.
                map.put(result.getKey(), result.getValue());
                List<ResultDetail> details = result.getDetails();
                if (details != null) {
                    Iterator<ResultDetail> detailIterator = details.iterator();
                    int i2 = checkSequence + 15;
                    checkSequenceB = i2 % 128;
                    int i3 = i2 % 2;
                    while ((detailIterator.hasNext() ? 0 : 1) == 0) {
                        int i4 = checkSequenceB + 7;
                        checkSequence = i4 % 128;
                        int i5 = i4 % 2;
                        ResultDetail detail = detailIterator.next();
                        // TextUtils.isEmpty treats null and "" alike, so a detail with either kind
                        // of value adds nothing.
                        if (!TextUtils.isEmpty(detail.value)) {
                            int i6 = checkSequence + 83;
                            checkSequenceB = i6 % 128;
                            if ((i6 % 2 == 0 ? 0 : 1) != 0) {
                                map.put(detail.key, detail.value);
                                continue;
                            }
                            map.put(detail.key, detail.value);
                            try {
                                int i7 = 67 / 0;
                            } catch (Throwable e) {
                                throw e;
                            }
                        }
                    }
                }
            }
        }
        return map;
    }
}
