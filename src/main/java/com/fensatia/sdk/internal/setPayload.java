package com.fensatia.sdk.internal;

import java.util.Vector;

import app.nativeloader.NativeUtils;

public final class setPayload {
    /**
     * Dispatches on the integer code in element 0 of vector. Returns false for an unknown code and
     * true once a handler has run. Each code reads its own element layout.
     */
    public static boolean valueOf(onSuccess challenge, Vector vector) {
        switch (((Integer) vector.elementAt(0)).intValue()) {
            case 12679:
                getMaxSize maxSize = new getMaxSize();
                maxSize.getAuthId = (String) vector.elementAt(1);
                challenge.valueOf(maxSize);
                challenge.values();
                break;
            case 12692:
                challenge.Auth();
                break;
            case 12693:
                setRegisterListener Listener = new setRegisterListener();
                Listener.getChallenge = (String) vector.elementAt(2);
                challenge.AppMultifactor(Listener);
                break;
            case 12708:
                getMinSize minSize = new getMinSize();
                minSize.AppMultifactor = (String) vector.elementAt(1);
                minSize.getAuthId = NativeUtils.nativeLookup(2038);
                minSize.getChallenge = ((Long) vector.elementAt(2)).longValue();
                minSize.getText = new TextBox();
                minSize.getText.getChallenge = (String) vector.elementAt(4);
                minSize.getText.values = (String) vector.elementAt(5);
                // The option count is 1 or 2 depending on whether element 7 is empty, plus one
                // more if element 8 is non-empty.
                int i = ((Vector) vector.elementAt(7)).isEmpty() ? 1 : 2;
                if (!((Vector) vector.elementAt(8)).isEmpty()) {
                    i++;
                }
                isConnected[] options = new isConnected[i];
                // The label follows the slot index: slot 0 is "positive", 1 is "negative" and 2 is
                // "neutral". A slot whose vector is empty stays null.
                String[] authPosition = {"positive", "negative", "neutral"};
                for (int i2 = 0; i2 < i; i2++) {
                    Vector vector2 = (Vector) vector.elementAt(i2 + 6);
                    if (!vector2.isEmpty()) {
                        options[i2] = new isConnected();
                        options[i2].getChallenge = (String) vector2.elementAt(0);
                        options[i2].getAuthId = authPosition[i2];
                        // A flag of 1 means the option requires a pin. Any other value gives an
                        // empty requirement list.
                        options[i2].valueOf = ((Integer) vector2.elementAt(1)).intValue() == 1 ? new String[]{"pin"} : new String[0];
                    }
                }
                minSize.getText.valueOf = options;
                Vector vector3 = (Vector) vector.elementAt(12);
                int size = vector3.size();
                // Each entry of element 12 must be a vector of at least five elements: two
                // strings, then three integers.
                setNotifyListener[] listeners = new setNotifyListener[size];
                for (int i3 = 0; i3 < size; i3++) {
                    Vector vector4 = (Vector) vector3.elementAt(i3);
                    listeners[i3] = new setNotifyListener();
                    listeners[i3].values = (String) vector4.elementAt(0);
                    listeners[i3].getAuthId = (String) vector4.elementAt(1);
                    listeners[i3].AppMultifactor = ((Integer) vector4.elementAt(2)).intValue();
                    listeners[i3].getChallenge = ((Integer) vector4.elementAt(3)).intValue();
                    listeners[i3].valueOf = ((Integer) vector4.elementAt(4)).intValue();
                }
                minSize.getText.getAuthId = listeners;
                minSize.getText.getTitle = new setFingerprintListener[0];
                challenge.getAuthId(minSize);
                break;
            case 12709:
                getConstraints constraints = new getConstraints();
                constraints.values = (String) vector.elementAt(1);
                challenge.valueOf(constraints);
                break;
            case 12718:
                removeListener registered = new removeListener();
                registered.values = "registered";
                registered.getChallenge = false;
                challenge.AppMultifactor(registered);
                break;
            case 12722:
                initiateCallToAction initiateCallToAction = new initiateCallToAction();
                initiateCallToAction.values = SecureData.getChallenge((String) vector.elementAt(1));
                initiateCallToAction.getAuthId = getMinLength.AppMultifactor(((Integer) vector.elementAt(2)).longValue());
                initiateCallToAction.valueOf = (Boolean) vector.elementAt(3);
                // Converts seconds to milliseconds, e.g. 30 becomes 30000. It widens to long first
                // so the multiplication cannot overflow int.
                initiateCallToAction.AppMultifactor = ((long) ((Integer) vector.elementAt(4)).intValue()) * 1000;
                initiateCallToAction.getChallenge = (String) vector.elementAt(5);
                // byteValue keeps only the low 8 bits of the integer.
                initiateCallToAction.getId = ((Integer) vector.elementAt(6)).byteValue();
                initiateCallToAction.getTitle = ((Integer) vector.elementAt(7)).intValue();
                // Also converted from seconds to milliseconds, widened to long before multiplying.
                initiateCallToAction.getCategory = ((long) ((Integer) vector.elementAt(8)).intValue()) * 1000;
                initiateCallToAction.Auth = ((Integer) vector.elementAt(9)).intValue();
                initiateCallToAction.getText = ((Integer) vector.elementAt(10)).intValue();
                challenge.valueOf(initiateCallToAction);
                break;
            default:
                return false;
        }
        return true;
    }
}
