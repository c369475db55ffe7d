/*
 * Stand-in for the key stream of the obfuscator's string cipher: the step with which
 * FileExistenceCheck and EnvironmentChecker (which called it StringCipher.step) decode their own
 * hidden strings. Its function and tables are not in the repository, and no decoder of hidden
 * strings is written here: the step decodes nothing and refuses, so a job that needs such a
 * string fails there.
 */
package com.fensatia.sdk.internal;

final class KeyStream {
    private KeyStream() {
    }

    static void step(char[] state, char[] counter, int index) {
        throw new UnsupportedOperationException("hidden string: the string cipher's key stream is not here");
    }
}
