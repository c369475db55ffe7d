package com.fensatia.sdk.internal;

/**
 * Finds the action an auth's button key stands for, with the service it belongs to.
 */
public interface ActionProvider {
    Action find(String key);

    final class Action {
        public IdInfo service = new IdInfo();
        public boolean valid;

        public boolean isValid() {
            return valid;
        }
    }
}
