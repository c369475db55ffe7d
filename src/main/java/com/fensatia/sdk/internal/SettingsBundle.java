/*
 * Plain mutable holder for a text value, three flags with two ints, and an enabled toggle; each
 * nested object stays null until assigned.
 */
package com.fensatia.sdk.internal;

public final class SettingsBundle {
    public TextSetting text;
    public FlagSettings flags;
    public Toggle toggle;

    public static final class TextSetting {
        public String value;
    }

    public static final class FlagSettings {
        public boolean firstFlag;
        public boolean secondFlag;
        public boolean thirdFlag;
        public int firstValue;
        public int secondValue;
    }

    public static final class Toggle {
        public boolean enabled;
    }
}
