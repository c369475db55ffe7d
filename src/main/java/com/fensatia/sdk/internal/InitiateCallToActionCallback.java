/*
 * Runs a call-to-action workflow as a state machine: each event passed to the synchronized handle
 * goes to the current State, and the State that call returns handles the next event. Idle,
 * Delivered and Pending decide which events act and which are ignored. An Initiate in Idle asks
 * the repository and, on code 0, has the view fetch the call-to-action and moves to Delivered. An
 * Answer there moves to Pending, and a matching Delivery or Auth outcome in Pending decides what
 * follows. All output goes through the CallToActionView, and a record matches an event only when
 * both its serviceId and id are equal.
 */
package com.fensatia.sdk.internal;

import com.fensatia.sdk.Error;
import com.fensatia.sdk.callback.AuthAnswerCallback;

import app.nativeloader.NativeUtils;

/**
 * Initiates call-to-action workflows and brokers their execution. Each instance
 * supports a single in-flight call-to-action execution.
 */
public final class InitiateCallToActionCallback implements CallToActionEventHandler {

    /**
     * Returns whether config is non-null and carries exactly the given serviceId and id; each
     * state uses it to ignore events meant for another call-to-action.
     */
    static boolean access$4100(CallToActionRecord config, String serviceId, String id) {
        int next = lastSequence + 5;
        sequence = next % 128;
        int marker = next % 2 == 0 ? 89 : 76;

        boolean result = matches(config, serviceId, id);

        if (marker == 89) {
            int length = ((Object[]) null).length;
        }

        int after = sequence + 11;
        lastSequence = after % 128;
        if (after % 2 != 0) {
            int length = ((Object[]) null).length;
            return result;
        }
        return result;
    }

    /**
     * Returns true when the type's serviceId and id do not both match config, which includes a
     * null config; Delivered uses it to decide whether an Initiate restarts the workflow.
     */
    static boolean access$4500(CallToActionRecord config, CallToActionType type) {
        int next = lastSequence + 5;
        sequence = next % 128;
        int marker = next % 2 == 0 ? 1 : 0;

        boolean result = isOtherType(config, type);
        if (marker == 1) {
            int length = ((Object[]) null).length;
        }

        return result;
    }

    /**
     * Forwards to tryAccept on the given instance. True means the incoming record belongs to
     * another call-to-action and has already been dispatched, so the caller goes back to Idle.
     */
    static boolean access$4900(InitiateCallToActionCallback callback, CallToActionRecord current,
            CallToActionRecord incoming) {
        int next = sequence + 5;
        lastSequence = next % 128;
        int marker = next % 2 != 0 ? 11 : 87;

        boolean result = callback.tryAccept(current, incoming);
        if (marker == 11) {
            int length = ((Object[]) null).length;
        }

        int after = sequence + 63;
        lastSequence = after % 128;
        int parity = after % 2;
        return result;
    }

    /**
     * An answer for the call-to-action identified by type. Delivered reports a non-null error
     * straight to the view without checking the type against its record.
     */
    public static final class Answer implements Event {
        public final CallToActionType type;
        final AuthAnswerCallback callback;
        final Error error;

        /**
         * Creates an instance that answers the call-to-action with the given {@code type}.
         *
         * @param type A call-to-action type.
         * @param callback A callback that reports the success or failure of the answer.
         */
        public Answer(final CallToActionType type, final AuthAnswerCallback callback) {
            this.type = type;
            this.callback = callback;
            this.error = null;
        }

        /**
         * Creates an instance that answers the call-to-action with the given {@code type}.
         *
         * @param type A call-to-action type.
         * @param callback A callback that reports the success or failure of the answer.
         * @param error An error to report instead of answering, or {@code null}.
         */
        public Answer(final CallToActionType type, final AuthAnswerCallback callback, final Error error) {
            this.type = type;
            this.callback = callback;
            this.error = error;
        }
    }

    /**
     * Carries a record from outside. Idle always dispatches it; Delivered and Pending dispatch it
     * only when it is for a different call-to-action, and then return to Idle.
     */
    public static final class ConfigEvent implements Event {
        public final CallToActionRecord config;

        public ConfigEvent(final CallToActionRecord config) {
            this.config = config;
        }
    }

    /**
     * Reports that the answer behind listener was delivered; only Pending acts on it, and only
     * when config matches Pending's record.
     */
    static final class Delivery implements Event {
        final AuthAnswerOperation listener;
        final CallToActionRecord config;

        Delivery(final AuthAnswerOperation listener, final CallToActionRecord config) {
            this.listener = listener;
            this.config = config;
        }
    }

    /**
     * Carries an authentication error for listener's operation; Pending matches it by the
     * listener's session serviceId and the operation's id, and the error value picks the next
     * state.
     */
    static final class Auth implements Event {
        final AuthAnswerOperation listener;
        final Error error;

        Auth(final AuthAnswerOperation listener, final Error error) {
            this.listener = listener;
            this.error = error;
        }
    }

    /**
     * An answer's request with its authentication done, and the challenge it was done for or the
     * callback its answer reports to.
     */
    static final class Result implements Event {
        final CallToActionType request;
        final String challenge;
        final AuthAnswerCallback callback;

        /**
         * Exactly one of challenge and callback is set by each constructor; the other stays null.
         */
        Result(final CallToActionType request, final String challenge) {
            this.request = request;
            this.challenge = challenge;
            this.callback = null;
        }

        Result(final CallToActionType request, final AuthAnswerCallback callback) {
            this.request = request;
            this.challenge = null;
            this.callback = callback;
        }
    }

    /**
     * Starts the call-to-action of type; Idle acts on it, and Delivered acts on it only when the
     * type differs from its record, which restarts from Idle.
     */
    public static final class Initiate implements Event {
        final CallToActionType type;

        public Initiate(final CallToActionType type) {
            this.type = type;
        }
    }

    /**
     * Asks Idle to set the record's status to a natively looked-up text and show it; Delivered and
     * Pending ignore it.
     */
    static final class Status implements Event {
        final CallToActionRecord config;

        Status(final CallToActionRecord config) {
            this.config = config;
        }
    }

    /**
     * The starting state, with no call-to-action in progress; it refuses every Answer with
     * AUTH_INVALID and leaves only for Delivered after an Initiate that succeeds.
     */
    final class Idle extends State {
        private static int sequence = 1;
        private static int lastSequence;

        Idle() {
        }

        @Override
        final State handle(final Event event) {
            int next = lastSequence + 57;
            int reduced = next % 128;
            sequence = reduced;
            int parity = next % 2;

            // A ConfigEvent is dispatched at once, and Idle stays current.
            if (event instanceof ConfigEvent) {
                reduced += 49;
                lastSequence = reduced % 128;
                int reducedParity = reduced % 2;
                InitiateCallToActionCallback.this.dispatch(((ConfigEvent) event).config);
                int after = sequence + 17;
                lastSequence = after % 128;
                int afterParity = after % 2;
                return this;
            }

            // Looked up before the type checks because both the repository-failure path and the
            // Status path write it into a record.
            String statusText = NativeUtils.nativeLookup(987);
            if (event instanceof Initiate) {
                final CallToActionType type = ((Initiate) event).type;
                // A fresh record is built from the type so that every view update carries its
                // serviceId and id.
                final CallToActionRecord config = new CallToActionRecord();
                config.serviceId = type.getServiceId();
                config.id = type.getId();
                final ErrorInfo challenge = InitiateCallToActionCallback.this.repository.find(type.key,
                        type.getServiceId());
                // A non-zero code stops the start: the record is shown with the looked-up status,
                // the view gets the ErrorInfo as the answer status with a null callback, and the
                // workflow stays Idle.
                if (challenge.code != 0) {
                    config.status = statusText;
                    InitiateCallToActionCallback.this.view.update(config);
                    InitiateCallToActionCallback.this.view.answer(type, challenge, null);
                    return this;
                }

                // The "started" status is shown only when the type asks for it, while "delivered"
                // is shown in every case after fetch has been called.
                if (type.shouldReportStart()) {
                    int start = sequence + 15;
                    lastSequence = start % 128;
                    config.status = "started";
                    InitiateCallToActionCallback.this.view.update(config);
                    if (start % 2 != 0) {
                        int check = 17 / 0;
                    }
                }

                InitiateCallToActionCallback.this.view.fetch(config.serviceId, type);
                config.status = "delivered";
                InitiateCallToActionCallback.this.view.update(config);
                // The same record, already marked "delivered", becomes the record of the Delivered
                // state.
                Delivered delivered = new Delivered(config);
                int after = sequence + 65;
                lastSequence = after % 128;
                if (after % 2 != 0) {
                    ((Idle) null).superHashCode();
                    return delivered;
                }

                return delivered;
            } else if (event instanceof Answer) {
                final Answer answer = (Answer) event;
                final ErrorInfo logger = new ErrorInfo();
                InitiateCallToActionCallback.this.view.answer(answer.type, logger, answer.callback,
                        Error.AUTH_INVALID);
                return this;
            } else {
                // Every other event type except Status leaves Idle unchanged.
                if (event instanceof Status) {
                    final CallToActionRecord config = ((Status) event).config;
                    config.status = statusText;
                    InitiateCallToActionCallback.this.view.update(config);
                }

                return this;
            }
        }

        private int superHashCode() {
            return super.hashCode();
        }
    }

    /**
     * Each subclass returns the state that handles the next event; returning this means no
     * transition.
     */
    abstract class State {
        abstract State handle(Event event);
    }

    /**
     * Waits, after an answer was sent, for the Delivery or Auth outcome of its record; any further
     * Answer is refused.
     */
    final class Pending extends State {
        private static int sequence = 1;
        private static int lastSequence;
        final CallToActionRecord config;

        Pending(final CallToActionRecord config) {
            this.config = config;
        }

        @Override
        final State handle(final Event event) {
            if (event instanceof Answer) {
                final Answer answer = (Answer) event;
                final ErrorInfo logger = new ErrorInfo();
                Error error;
                // A second answer for the same record gets AUTH_ALREADY_ANSWERED and one for
                // another record gets AUTH_INVALID; in both cases the view reports the error and
                // the state stays Pending.
                if (!InitiateCallToActionCallback.access$4100(this.config, answer.type.getServiceId(),
                        answer.type.getId())) {
                    error = Error.AUTH_INVALID;
                } else {
                    int next = sequence + 11;
                    lastSequence = next % 128;
                    error = Error.AUTH_ALREADY_ANSWERED;
                    if (next % 2 != 0) {
                        int length = ((Object[]) null).length;
                    }
                }

                InitiateCallToActionCallback.this.view.answer(answer.type, logger, answer.callback, error);
                return this;
            } else if (event instanceof ConfigEvent) {
                // Returns to Idle only when the incoming record is for another call-to-action and
                // has already been dispatched.
                return InitiateCallToActionCallback.access$4900(InitiateCallToActionCallback.this, this.config,
                        ((ConfigEvent) event).config) ? new Idle() : this;
            } else if (event instanceof Delivery) {
                final Delivery delivery = (Delivery) event;
                // A Delivery for another record is ignored. For this record, an
                // AuthAnswerOperation$1 is posted to the listener's status receiver, the record's
                // status is replaced and shown, and the workflow is Idle again.
                if (InitiateCallToActionCallback.access$4100(this.config, delivery.config.serviceId,
                        delivery.config.id)) {
                    final AuthAnswerOperation listener = delivery.listener;
                    listener.statusReceiver.post(new AuthAnswerOperation$1(listener));
                    this.config.status = NativeUtils.nativeLookup(1301);
                    InitiateCallToActionCallback.this.view.update(this.config);
                    Idle idle = new Idle();
                    int next = sequence + 71;
                    lastSequence = next % 128;
                    int parity = next % 2;
                    return idle;
                } else {
                    return this;
                }
            } else if (event instanceof Auth) {
                int next = sequence + 49;
                lastSequence = next % 128;
                int parity = next % 2;

                final Auth auth = (Auth) event;
                // Auth outcomes are matched by the listener's session serviceId and its
                // operation's id; a mismatch leaves Pending unchanged without calling handleError.
                if (!InitiateCallToActionCallback.access$4100(this.config, auth.listener.getSessionServiceId(),
                        AuthAnswerOperation.access$4100(auth.listener).getId())) {
                    return this;
                }

                // The listener hears the error first, then the error picks the next state:
                // AUTH_INVALID shows "auth_unavailable" and ends in Idle, OPERATION_TIMED_OUT
                // returns to Delivered with the same record so a new Answer can be sent, and any
                // other error keeps waiting.
                auth.listener.handleError(auth.error);
                switch (auth.error) {
                    case AUTH_INVALID:
                        this.config.status = "auth_unavailable";
                        InitiateCallToActionCallback.this.view.update(this.config);
                        return new Idle();
                    case OPERATION_TIMED_OUT:
                        return new Delivered(this.config);
                    default:
                        return this;
                }
            }

            return this;
        }
    }

    /**
     * Holds a call-to-action that has been fetched, and waits for its answer.
     */
    final class Delivered extends State {
        private static int sequence = 1;
        private static int lastSequence;
        final CallToActionRecord config;

        Delivered(final CallToActionRecord config) {
            this.config = config;
        }

        @Override
        final State handle(final Event event) {
            int next = lastSequence + 91;
            sequence = next % 128;
            int parity = next % 2;

            if (event instanceof Answer) {
                final Answer answer = (Answer) event;
                final ErrorInfo logger = new ErrorInfo();
                // An error already carried by the Answer skips the match check; otherwise an
                // Answer for a different serviceId or id is refused with AUTH_INVALID.
                Error error = answer.error;
                if (error == null && !InitiateCallToActionCallback.access$4100(this.config,
                        answer.type.getServiceId(), answer.type.getId())) {
                    int check = lastSequence + 53;
                    sequence = check % 128;
                    int checkParity = check % 2;
                    error = Error.AUTH_INVALID;
                    int after = lastSequence + 99;
                    sequence = after % 128;
                    int afterParity = after % 2;
                }

                if (error == null) {
                    // The answer goes ahead on a copy of the record whose status is replaced with
                    // a natively looked-up text, so the Delivered record itself is left unchanged.
                    // The view gets the answer before the update, and the copy becomes the record
                    // of the Pending state.
                    final CallToActionRecord previous = this.config;
                    CallToActionRecord config = new CallToActionRecord();
                    config.serviceId = previous.serviceId;
                    config.id = previous.id;
                    config.status = previous.status;
                    config.detail = previous.detail;
                    config.status = NativeUtils.nativeLookup(39);
                    InitiateCallToActionCallback.this.view.answer(answer.type, logger, answer.callback);
                    InitiateCallToActionCallback.this.view.update(config);
                    return new Pending(config);
                } else {
                    // A refused answer is reported with its error, and the state stays Delivered.
                    InitiateCallToActionCallback.this.view.answer(answer.type, logger, answer.callback, error);
                    return this;
                }
            }

            if (event instanceof ConfigEvent) {
                if (InitiateCallToActionCallback.access$4900(InitiateCallToActionCallback.this, this.config,
                        ((ConfigEvent) event).config)) {
                    return new Idle();
                }
                return this;
            }

            // An Initiate for the same call-to-action is ignored. One for another call-to-action
            // stores a new Idle in state and lets it handle a copy of the Initiate at once, so the
            // result is Delivered for the new type, or Idle if the repository returns a non-zero
            // code. The outer handle then stores that result.
            if (event instanceof Initiate) {
                final CallToActionRecord current = this.config;
                final Initiate initiate = (Initiate) event;
                if (InitiateCallToActionCallback.access$4500(current, initiate.type)) {
                    InitiateCallToActionCallback.this.state = new Idle();
                    return InitiateCallToActionCallback.this.state.handle(new Initiate(initiate.type));
                }
            }

            return this;
        }
    }

    /**
     * Queried with the type's key and serviceId; Idle reads the code of the returned ErrorInfo, so
     * find must not return null, and code 0 lets the start proceed.
     */
    interface CallToActionRepository {
        ErrorInfo find(String key, String serviceId);
    }

    /**
     * A null config never matches. Otherwise equals is called on the record's own serviceId and
     * id, so a non-null record needs both fields non-null.
     */
    private static boolean matches(final CallToActionRecord config, final String serviceId, final String id) {
        int next = lastSequence + 9;
        int reduced = next % 128;
        sequence = reduced;
        int parity = next % 2;
        if (config != null) {
            reduced += 59;
            lastSequence = reduced % 128;
            if (reduced % 2 == 0) {
                if (!config.serviceId.equals(serviceId)) {
                    return false;
                }
            } else {
                boolean equal = config.serviceId.equals(serviceId);
                int check = 22 / 0;
                if (!equal) {
                    return false;
                }
            }
            if (config.id.equals(id)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Negates matches for the type's serviceId and id.
     */
    private static boolean isOtherType(final CallToActionRecord config, final CallToActionType type) {
        int next = sequence + 7;
        lastSequence = next % 128;
        if (next % 2 != 0) {
            boolean matched = matches(config, type.getServiceId(), type.getId());
            ((InitiateCallToActionCallback) null).superHashCode();
            if (!matched) {
                return true;
            }
        } else if (!matches(config, type.getServiceId(), type.getId())) {
            return true;
        }

        int after = lastSequence + 31;
        sequence = after % 128;
        int parity = after % 2;
        return false;
    }

    // Dispatches the incoming record when it belongs to a different call-to-action.
    private boolean tryAccept(final CallToActionRecord current, final CallToActionRecord incoming) {
        int next = sequence + 85;
        lastSequence = next % 128;
        int parity = next % 2;

        // Matching is by serviceId and id only; an incoming record for the current call-to-action
        // is neither dispatched nor accepted, so the caller keeps its state.
        if (!matches(current, incoming.serviceId, incoming.id)) {
            int after = lastSequence + 17;
            sequence = after % 128;
            this.dispatch(incoming);
            int last = sequence + 7;
            lastSequence = last % 128;
            int lastParity = last % 2;
            return true;
        } else {
            return false;
        }
    }

    // Counters whose parity selects between equivalent code paths.
    private static int sequence = 1;
    private static int lastSequence;

    /**
     * Current workflow state, starting as Idle; handle replaces it with whatever the current state
     * returns for each event.
     */
    State state;
    final CallToActionView view;

    final CallToActionRepository repository;

    /**
     * Changes the record in place to a natively looked-up status, sends the view an AuthReference
     * for the record's serviceId whose authId is the record's id, and only then shows the record.
     */
    final void dispatch(final CallToActionRecord config) {
        config.status = NativeUtils.nativeLookup(128);
        AuthReference connect = new AuthReference();
        connect.authId = config.id;
        this.view.send(config.serviceId, connect);
        this.view.update(config);
        int next = sequence + 115;
        lastSequence = next % 128;
        if (next % 2 != 0) {
            int check = 76 / 0;
        }
    }

    @Override
    public final synchronized void handle(final Event event) {
        int next = sequence + 79;
        lastSequence = next % 128;
        int parity = next % 2;
        this.state = this.state.handle(event);
        int after = lastSequence + 87;
        sequence = after % 128;
        int afterParity = after % 2;
    }

    /**
     * Answers a call to action whose app PIN step is done (the request carries its outcome).
     */
    final void deliver(final Result result) {
        // Only request and callback are passed on, as an Answer with no error; a Result built with
        // a challenge therefore answers with a null callback.
        handle(new Answer(result.request, result.callback));
    }

    /**
     * Each instance starts Idle, with view and repository fixed for its lifetime.
     */
    InitiateCallToActionCallback(final CallToActionView view, final CallToActionRepository repository) {
        this.view = view;
        this.repository = repository;
        this.state = new Idle();
    }

    /**
     * Receives the requests and status updates of the call-to-action workflow.
     */
    interface CallToActionView {
        /**
         * Sends the given {@code request} for the given {@code serviceId}.
         *
         * @param serviceId A service identifier.
         * @param request A request.
         */
        void send(String serviceId, AuthReference request);

        /**
         * Fetches the call-to-action of the given {@code type}.
         *
         * @param serviceId A service identifier.
         * @param type The call-to-action type.
         */
        void fetch(String serviceId, CallToActionType type);

        /**
         * Reports the answer to a call-to-action.
         *
         * @param type The call-to-action type, including identifier fields.
         * @param status The status of the answer.
         * @param callback An {@code AuthAnswerCallback} to report the outcome
         *                 of the answer.
         */
        void answer(CallToActionType type, ErrorInfo status,
                    AuthAnswerCallback callback);

        /**
         * Reports the answer to a call-to-action together with an error.
         *
         * @param type The call-to-action type, including identifier fields.
         * @param status The status of the answer.
         * @param callback An {@code AuthAnswerCallback} to report the outcome
         *                 of the answer.
         * @param error An {@code Error} to report.
         */
        void answer(CallToActionType type, ErrorInfo status,
                    AuthAnswerCallback callback, Error error);

        /**
         * Displays the given {@code status}.
         *
         * @param status The status to display.
         */
        void update(CallToActionRecord status);
    }

    /**
     * Marker type for everything handle accepts; each state ignores event classes that it does not
     * test for.
     */
    public interface Event {
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
