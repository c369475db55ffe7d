package com.selrinix.rbs.meltatec;

/**
 * Implemented by MeltaTecProvider. Either method may be called before the client has started.
 */
public interface IMeltaTecProvider {

    void updateSessionID(String sessionID);

    void updateContext(String context);
}
