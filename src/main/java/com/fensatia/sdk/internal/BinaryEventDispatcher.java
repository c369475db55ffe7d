/*
 * Turns a message vector whose element 0 is an Integer code into a typed object and hands it to
 * the matching SuccessListener callback. Each recognised code reads fixed positions with its own
 * layout, casting elements to String, Integer, Long, Boolean or nested Vector, so a wrong element
 * type throws ClassCastException and a short vector throws ArrayIndexOutOfBoundsException. valueOf
 * returns true once a case has made its callbacks and false for any other code, in which case no
 * callback runs.
 */
package com.fensatia.sdk.internal;

import java.util.Vector;

import app.nativeloader.NativeUtils;

public final class BinaryEventDispatcher {
    public static boolean valueOf(SuccessListener challenge, Vector vector) {
        // Element 0 is unboxed before any case runs, so a null there throws NullPointerException
        // and any non-Integer throws ClassCastException.
        switch (((Integer) vector.elementAt(0)).intValue()) {
            case 12679:
                getMaxSize maxSize = new getMaxSize();
                maxSize.getAuthId = (String) vector.elementAt(1);
                // For code 12679 the listener always gets onValue first and then onValues.
                challenge.onValue(maxSize);
                challenge.onValues();
                break;
            case 12692:
                challenge.onAuth();
                break;
            case 12693:
                setRegisterListener Listener = new setRegisterListener();
                // This case reads element 2 and never element 1.
                Listener.getChallenge = (String) vector.elementAt(2);
                challenge.onAppMultifactor(Listener);
                break;
            case 12708:
                CallToActionSpec minSize = new CallToActionSpec();
                minSize.id = (String) vector.elementAt(1);
                // categoryName comes from a fixed lookup, not from the vector, and element 2 must
                // be a Long, not an Integer; element 3 is never read.
                minSize.categoryName = NativeUtils.nativeLookup(2038);
                minSize.timestamp = ((Long) vector.elementAt(2)).longValue();
                minSize.content = new CallToActionSpec.Content();
                minSize.content.title = (String) vector.elementAt(4);
                minSize.content.text = (String) vector.elementAt(5);
                // The option count is 1 or 2 depending on whether element 7 is empty, or 3 if
                // element 8 is non-empty.
                int i = ((Vector) vector.elementAt(7)).isEmpty() ? 1 : 2;
                // Example: element 7 non-empty and element 8 non-empty gives i = 3, so slots 6, 7
                // and 8 are read; element 7 empty gives i = 1, and only slot 6 is read even when
                // slot 8 holds data.
                if (!((Vector) vector.elementAt(8)).isEmpty()) {
                    i = 3;
                }
                ButtonSpec[] options = new ButtonSpec[i];
                // The label follows the slot index: slot 0 is "positive", 1 is "negative" and 2 is
                // "neutral". A slot whose vector is empty gives no button.
                String[] authPosition = {"positive", "negative", "neutral"};
                for (int i2 = 0; i2 < i; i2++) {
                    Vector vector2 = (Vector) vector.elementAt(i2 + 6);
                    if (!vector2.isEmpty()) {
                        options[i2] = new ButtonSpec();
                        options[i2].label = (String) vector2.elementAt(0);
                        options[i2].role = authPosition[i2];
                        // An Integer 1 in the button vector's element 1 gives the flags {"pin"};
                        // any other number gives an empty array.
                        options[i2].flags = ((Integer) vector2.elementAt(1)).intValue() == 1 ? new String[]{"pin"} : new String[0];
                    }
                }
                // Null slots are dropped, so with slots 6 and 8 filled and slot 7 empty the result
                // has two buttons, positive and neutral, and a button's array index no longer
                // equals its slot.
                minSize.content.buttons = java.util.Arrays.stream(options).filter(java.util.Objects::nonNull).toArray(ButtonSpec[]::new);
                // Element 12 holds one vector per text box, read as label, text, minSize, maxSize
                // and options at positions 0 to 4; an empty vector gives zero text boxes, and
                // elements 9 to 11 are not read.
                Vector vector3 = (Vector) vector.elementAt(12);
                int size = vector3.size();
                TextBoxNotification[] listeners = new TextBoxNotification[size];
                for (int i3 = 0; i3 < size; i3++) {
                    Vector vector4 = (Vector) vector3.elementAt(i3);
                    listeners[i3] = new TextBoxNotification();
                    listeners[i3].label = (String) vector4.elementAt(0);
                    listeners[i3].text = (String) vector4.elementAt(1);
                    listeners[i3].minSize = ((Integer) vector4.elementAt(2)).intValue();
                    listeners[i3].maxSize = ((Integer) vector4.elementAt(3)).intValue();
                    listeners[i3].options = ((Integer) vector4.elementAt(4)).intValue();
                }
                minSize.content.textBoxes = listeners;
                minSize.content.nameValues = new NameValueSpec[0];
                challenge.onSize(minSize);
                break;
            case 12709:
                getConstraints constraints = new getConstraints();
                constraints.values = (String) vector.elementAt(1);
                challenge.onValue(constraints);
                break;
            case 12718:
                RegistrationStateEvent registered = new RegistrationStateEvent();
                // Code 12718 reads nothing beyond the code itself.
                registered.values = "registered";
                registered.getChallenge = false;
                challenge.onAppMultifactor(registered);
                break;
            case 12722:
                OtpTokenData initiateCallToAction = new OtpTokenData();
                initiateCallToAction.values = EncodingUtils.decode((String) vector.elementAt(1), 2);
                // The Integer is widened to long before ByteUtil.fromLong builds the counter.
                initiateCallToAction.counter = ByteUtil.fromLong(((Integer) vector.elementAt(2)).longValue());
                initiateCallToAction.pinEnabled = (Boolean) vector.elementAt(3);
                // Scaled by 1000 in long arithmetic, so 30 becomes 30000 and 3000000 becomes
                // 3000000000 without int overflow; ttl below works the same way.
                initiateCallToAction.pinTimeout = ((long) ((Integer) vector.elementAt(4)).intValue()) * 1000;
                initiateCallToAction.displayName = (String) vector.elementAt(5);
                // byteValue keeps only the low 8 bits, so 300 becomes 44.
                initiateCallToAction.length = ((Integer) vector.elementAt(6)).byteValue();
                initiateCallToAction.constraints = ((Integer) vector.elementAt(7)).intValue();
                initiateCallToAction.ttl = ((long) ((Integer) vector.elementAt(8)).intValue()) * 1000;
                initiateCallToAction.otpType = ((Integer) vector.elementAt(9)).intValue();
                initiateCallToAction.timeStep = ((Integer) vector.elementAt(10)).intValue();
                challenge.onValue(initiateCallToAction);
                break;
            default:
                return false;
        }
        return true;
    }
}
