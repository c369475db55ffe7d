package com.fensatia.sdk.internal;

import java.util.Objects;

/**
 * The outcome of a collection or check: code 0 is success, any other code a failure with its
 * message.
 */
public final class ResultStatus {
    public final int code;
    public final String message;

    ResultStatus(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ResultStatus)) {
            return false;
        }
        ResultStatus other = (ResultStatus) o;
        return code == other.code && Objects.equals(message, other.message);
    }

    @Override
    public int hashCode() {
        return Objects.hash(code, message);
    }
}
