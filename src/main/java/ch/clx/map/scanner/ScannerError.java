package ch.clx.map.scanner;

import ch.clx.map.core.IMapError;

public enum ScannerError implements IMapError {
    NONE,
    CANCELED,
    TIMED_OUT,
    /**
     * Given to a scan that is replaced by a newer scanCode call.
     */
    ALREADY_ACTIVE,
    /**
     * User has denied access to use the camera.
     */
    PERMISSION_DENIED,
    UNKNOWN
}
