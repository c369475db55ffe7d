/*
 * Fills two tables at class initialization. PHASE_INDEX gives INITIAL case 1, and MODE_INDEX gives
 * FIRST, SECOND and THIRD cases 1 to 3, while every other ordinal stays 0.
 */
package com.fensatia.sdk.internal;

// Maps the ordinals of the state model's enums to their switch case numbers.
final class StateModelSwitchMap {
    static final int[] PHASE_INDEX;
    static final int[] MODE_INDEX;

    static {
        PHASE_INDEX = new int[StateModel.Phase.values().length];
        try {
            PHASE_INDEX[StateModel.Phase.INITIAL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        MODE_INDEX = new int[StateModel.Mode.values().length];
        // Each lookup has its own try, so a NoSuchFieldError for one constant leaves that slot 0
        // without skipping the rest.
        try {
            MODE_INDEX[StateModel.Mode.FIRST.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            MODE_INDEX[StateModel.Mode.SECOND.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            MODE_INDEX[StateModel.Mode.THIRD.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
    }
}
