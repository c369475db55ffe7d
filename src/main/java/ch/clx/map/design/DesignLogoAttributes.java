package ch.clx.map.design;

import app.nativeloader.u;

@SuppressWarnings("WeakerAccess")
public class DesignLogoAttributes {
    String name = u.a(1171);
    /**
     * Read as "center" or "right"; any other value places the logo at the start.
     */
    String position = "left";  // Enum string definition as plain strings
}
