package com.fensatia.sdk.internal;

import java.util.HashMap;

/**
 * The map is an unsynchronized HashMap, so shared use across threads needs outside locking.
 */
public class ListenerRegistry implements RegistrationStore {

    private HashMap<String, Registration> listeners;
    private RegistrationListener defaultListener;

    public ListenerRegistry() {
        listeners = new HashMap<>();
        defaultListener = null;
    }

    @Override
    public final void consume(String authId) throws RegistrationNotFoundException, RegistrationInUseException {
        Registration ar = listeners.get(authId);
        if (ar == null) {
            throw new RegistrationNotFoundException(authId);
        } else {
            // Every stored entry is a StoredRegistration because register creates only those. An
            // entry still in use stays in the map.
            if (((StoredRegistration) ar).isInUse()) {
                throw new RegistrationInUseException();
            } else
                listeners.remove(authId);
        }
    }

    @Override
    public final Registration register(String authId) throws RegistrationNotFoundException {
        Registration ar = listeners.get(authId);
        // The same authId always maps to the same object, and a repeat call only marks it
        // registered again.
        if (ar == null) {
            ar = new StoredRegistration(this, authId);
            listeners.put(authId, ar);
        }
        ((StoredRegistration) ar).registered = true;
        // When set, the default listener replaces any listener already on the registration.
        if (defaultListener != null) {
            ar.setListener(defaultListener);
        }
        return ar;
    }
}
