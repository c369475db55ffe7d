package com.fensatia.sdk.internal;

/**
 * The result statuses of the device data collectors, and those about their parameters.
 */
public final class ResultStatuses {
    public static final int SUCCESS = 0;
    public static final int PERMISSION_DENIED = 1;
    public static final int LOCATION_DISABLED = 2;
    public static final int LOCATION_FAILED = 3;
    /** The results of a collection did not all arrive in time. */
    public static final int INCOMPLETE = 7;

    private ResultStatuses() {
    }

    public static ResultStatus of(int code) {
        switch (code) {
            case SUCCESS:
                return new ResultStatus(code, null);
            case PERMISSION_DENIED:
                return new ResultStatus(code, "Permission denied");
            case LOCATION_DISABLED:
                return new ResultStatus(code, "Location disabled");
            case INCOMPLETE:
                return new ResultStatus(code, "Incomplete");
            default:
                return new ResultStatus(code, "Location failed");
        }
    }

    public static ResultStatus withParameter(ParameterError error, String parameter) {
        return new ResultStatus(error.code, String.format(error.format, parameter));
    }

    public enum ParameterError {
        MISSING(4, "Missing parameter '%s'"),
        UNEXPECTED(5, "Unexpected parameter '%s'"),
        INVALID(6, "Invalid parameter '%s'");

        final int code;
        final String format;

        ParameterError(int code, String format) {
            this.code = code;
            this.format = format;
        }
    }
}
