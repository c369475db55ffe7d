package com.fensatia.sdk.internal;

/**
 * Keeps the eSocket sessions by the address they were made with, so that the next connection to
 * it can resume one ({@link SecureSocketConnection}).
 */
public interface SessionStore {
    void write(String type, SessionEntry session);

    /** @return the entry, or null if none is kept under the id */
    SessionEntry read(String id);

    void delete(String id);

    /** @return the session kept for the address, or null */
    default SessionInfo load(String name) throws SessionStoreException {
        try {
            SessionEntry entry = read(name);
            return entry == null ? null : SessionInfo.decode(entry.value);
        } catch (RuntimeException e) {
            throw new SessionStoreException("Cannot read session " + name, e);
        }
    }

    default void save(String name, SessionInfo session) throws SessionStoreException {
        try {
            write(name, new SessionEntry(session.encode()));
        } catch (RuntimeException e) {
            throw new SessionStoreException("Cannot save session " + name, e);
        }
    }
}
