/*
 * Tracks in-flight operations in per-id queues, so that shared requests with the same operation id
 * go out once and complete together. submit gives each transaction a timer task, queues it and
 * sends its request unless a shared duplicate is already waiting. Both the timer task and
 * cancelFor take entries out through dequeue, which returns the whole queue when its head is
 * shared and otherwise only the head. All queue methods lock the instance, and the map is
 * synchronized as well.
 */
package com.fensatia.sdk.internal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TimerTask;

import strings.StringTable;

class OperationQueue extends EsocketConnection implements OperationSubmitter {

    private final Map<java.lang.Object, LinkedList<OngoingTransaction>> pending = Collections.synchronizedMap(new HashMap<>());

    OperationQueue(EsocketConnection internalTransakt, String apptId, InvalidQrCodeException exceptionHandler, final AuthCategory$Companion authCategory$Companion, Service service, SecurityConfig securityConfig) {
        super(internalTransakt, apptId, exceptionHandler, authCategory$Companion, service, securityConfig);
    }

    @Override
    public final synchronized int submit(final OngoingTransaction ongoingTransaction) {

        final java.lang.Object o = ongoingTransaction.getOperationId();

        // When the timer fires, it dequeues by the same id and cancels each returned transaction's
        // timer before running its callback.
        ongoingTransaction.setTask(new TimerTask() {
            @Override
            public void run() {
                for (OngoingTransaction transaction : dequeue(o)) {
                    transaction.timer.cancel();
                            transaction.callback.run();
                }
            }
        });

        // Sending is skipped only when another transaction was already queued under this id and
        // the new one is shared; a non-shared duplicate is still sent.
        if (enqueue(ongoingTransaction) && ongoingTransaction.isShared()) {
            return 0; // there's already an operation in progress
        }
        return send(ongoingTransaction.getRequest());
    }

    public final synchronized List<OngoingTransaction> cancelFor(java.lang.Object operationId) {
        List<OngoingTransaction> transactions = dequeue(operationId);
        for (OngoingTransaction transaction : transactions) {
            transaction.timer.cancel();
        }
        return transactions;
    }

    public final void cancelAll() {
        synchronized (this) {
            // The values and each list are copied because cancelFor changes the queues while we
            // loop. With two non-shared entries under one id, the loop calls cancelFor twice, and
            // each call removes one entry.
            for (List<OngoingTransaction> transactions : new ArrayList<>(pending.values())) {
                for (final OngoingTransaction transaction : new LinkedList<>(transactions)) {
                    cancelFor(transaction.getOperationId());
                }
            }
        }
    }

    private synchronized boolean enqueue(OngoingTransaction operation) {
        java.lang.Object operationId = operation.getOperationId();
        if (operationId == null) {
            throw new IllegalArgumentException("operationId is null");
        }
        LinkedList<OngoingTransaction> operations = pending.get(operationId);
        if (operations == null) {
            operations = new LinkedList<>();
            pending.put(operationId, operations);
        }
        operations.offer(operation);
        // True only when this id already had a queued operation before this one was added.
        return operations.size() > 1;
    }

    private synchronized List<OngoingTransaction> dequeue(java.lang.Object o) {
        if (o != null) {
            LinkedList<OngoingTransaction> l = pending.get(o);
            if (l != null && l.peek() != null) {
                // A shared head releases every queued entry at once, including any non-shared ones
                // behind it. The emptied list stays in the map.
                if (l.peek().isShared()) {
                    List<OngoingTransaction> p = new ArrayList<>(l);
                    l.clear();
                    return p;
                } else {
                    return new ArrayList<OngoingTransaction>(1) {{
                        add(l.poll());
                    }};
                }
            } else {
                // An unknown id or an empty queue yields an empty list, so repeated cancels for
                // the same id do nothing.
                return new ArrayList<OngoingTransaction>(0);
            }
        } else {
            throw new IllegalArgumentException(StringTable.get(2009));
        }
    }

    @Override
    public final void shutdown() {
        // Exceptions from the superclass shutdown are discarded here.
        try {
            super.shutdown();
        } catch (Exception ignored) {

        }
    }
}
