/*
 * Request-code constants, including the bounds CAMERA_MIN and CAMERA_MAX of a camera range.
 */
package ch.clx.map.core;

public final class Codes {

    public static final int UPDATER_SD_CARD_ACCESS = 2002;

    public static final int CAMERA_MIN = 2000001;
    public static final int CAMERA_MAX = 3000000;

    private Codes() {
    }
}
