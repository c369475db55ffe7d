package com.fensatia.sdk.internal;

/**
 * An operation that loads a challenge through ChallengeLoader each time one is needed; nothing is
 * cached.
 */
class SenderSession extends BaseOperation
{
   private static int opA;
   private static int opB;
    static final java.lang.Object monitor;
    private PushConfigProvider configService;
    private LoggerProvider logger;
    static {
        SenderSession.opB = 1;
        // The class object serves as the lock, so all instances share one monitor.
        monitor = SenderSession.class;
        final int n = 0 + 11;
        SenderSession.opB = n % 128;
        final int n2 = n % 2;
    }

    SenderSession(final OfflineAppPinListener listener, final PushConfigProvider configService, final LoggerProvider logger) {
        super(listener);
        this.configService = configService;
        this.logger = logger;
        this.handler = new SenderCallback(this);
    }

    /**
     * Loads afresh on every call and may return null when the load fails.
     */
    @Override
    final java.lang.Object fetchResult() {
        final int n = SenderSession.opA + 5;
        SenderSession.opB = n % 128;
        java.lang.Object o;
        if ((n % 2 == 0 ? 0 : 1) != 0) {
            o = this.loadValue();
        }
        else {
            o = this.loadValue();
            try {
                final int length = ((java.lang.Object[])null).length;
            }
            catch (Throwable e) {
                throw e;
            }
        }
        final int n2 = SenderSession.opA + 35;
        SenderSession.opB = n2 % 128;
        final int n3 = n2 % 2;
        return o;
    }

    /**
     * Returns the same class-wide monitor for every instance.
     */
    @Override
    final java.lang.Object lock() {
        final int n = SenderSession.opA + 29;
        SenderSession.opB = n % 128;
        java.lang.Object o;
        if ((n % 2 == 0 ? 85 : 65) != 65) {
            o = SenderSession.monitor;
            try {
                final int n2 = 14 / 0;
            }
            catch (Throwable e) {
                throw e;
            }
        }
        else {
            o = SenderSession.monitor;
        }
        return o;
    }

    /**
     * When listener flag 0 is set and an auth receiver exists, its category and name values are
     * loaded before the base error handling. The base handler runs exactly once on every path.
     */
    @Override
    final void onError(final com.fensatia.sdk.Error error) {
        final OfflineAppPinListener listener = this.listener;
        if (listener.hasFlag(0)) {
            final int n = SenderSession.opA + 97;
            SenderSession.opB = n % 128;
            if (n % 2 == 0) {
                final AuthReceiver receiver = listener.authReceiver;
                try {
                    final int n2 = 56 / 0;
                }
                catch (Throwable e) {
                    throw e;
                }
                if (receiver == null) {
                    super.onError(error);
                    return;
                }
            }
            else if ((listener.authReceiver != null ? 42 : 41) == 41) {
                super.onError(error);
                return;
            }
            final int n3 = SenderSession.opB + 119;
            SenderSession.opA = n3 % 128;
            final int n4 = n3 % 2;
            listener.authReceiver.loadCategory();
            listener.authReceiver.loadNameValues();
            final int n5 = SenderSession.opB + 57;
            SenderSession.opA = n5 % 128;
            final int n6 = n5 % 2;
        }
        super.onError(error);
    }

    /**
     * Ready only when a challenge can be loaded right now. This performs a full load, and
     * fetchResult then repeats it.
     */
    @Override
    final boolean isReady() {
        final int n = this.loadValue() != null ? 88 : 18;
        final int n2 = 0;
        if (n != 88) {
            return false;
        }
        final int n3 = SenderSession.opA;
        final int n4 = n3 + 101;
        SenderSession.opB = n4 % 128;
        final int n5 = n4 % 2;
        final int n6 = n3 + 121;
        SenderSession.opB = n6 % 128;
        if ((n6 % 2 != 0 ? 1 : n2) != 0) {
            return true;
        }
        try {
            final int length = ((java.lang.Object[])null).length;
            return true;
        }
        catch (Throwable e) {
            throw e;
        }
    }

    /**
     * A CertificatePinnerCallback thrown by the loader becomes null; other exceptions propagate.
     */
    private java.lang.Object loadValue() {
        final int n = SenderSession.opB + 65;
        SenderSession.opA = n % 128;
        final int n2 = n % 2 != 0 ? 55 : 3;
        java.lang.Object challenge;
        try {
            if (n2 != 55) {
                challenge = ChallengeLoader.load(this.configService, this.logger);
            }
            else {
                challenge = ChallengeLoader.load(this.configService, this.logger);
                final int length = ((java.lang.Object[])null).length;
            }
        }
        catch (CertificatePinnerCallback e) {
            return null;
        }
        final int n3 = SenderSession.opA + 15;
        SenderSession.opB = n3 % 128;
        final int n4 = n3 % 2;
        return challenge;
    }
}
