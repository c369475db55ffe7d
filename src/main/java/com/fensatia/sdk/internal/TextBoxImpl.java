/*
 * Holds the fields of a text box notification for the caller. The constructor copies the label,
 * text and size limits and decodes the options word into a fixed list of constraint names. The
 * user's response starts empty until the caller sets it. The getters return the stored values, and
 * toString lists every field except the user response.
 */
package com.fensatia.sdk.internal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.nativeloader.u;

final class TextBoxImpl implements com.fensatia.sdk.TextBox {
    private static int stateA = 0;
    private static int stateB = 1;
    private String label;
    private String text;
    private int minSize;
    private int maxSize;
    private List<String> constraints;
    private String userResponse;

    /**
     * minSize and maxSize are copied as given, with no check that they are ordered or
     * non-negative.
     */
    TextBoxImpl(TextBoxNotification textBoxNotification) {
        label = textBoxNotification.label;
        text = textBoxNotification.text;
        minSize = textBoxNotification.minSize;
        maxSize = textBoxNotification.maxSize;
        int options = textBoxNotification.options;
        // The low 16 bits choose one input mode; mode 5 takes its name from u.a(1181), and values
        // above 5 add no mode name.
        int inputMode = options & 0xffff;
        List<String> constraints = new ArrayList<>();
        switch (inputMode) {
            case 0:
                constraints.add("any");
                break;
            case 1:
                constraints.add("emailaddr");
                break;
            case 2:
                constraints.add("numeric");
                break;
            case 3:
                constraints.add("phonenumber");
                break;
            case 4:
                constraints.add("url");
                break;
            case 5:
                constraints.add(u.a(1181));
                break;
        }
        // Bits 16 to 21 are independent flags, each adding one name after the mode in bit order.
        // For options 0x50002 the mode is 2 and bits 16 and 18 are set, giving numeric, password,
        // sensitive.
        if ((options & 0x10000) == 0x10000) {
            constraints.add("password");
        }
        if ((options & 0x20000) == 0x20000) {
            constraints.add("uneditable");
        }
        if ((options & 0x40000) == 0x40000) {
            constraints.add("sensitive");
        }
        if ((options & 0x80000) == 0x80000) {
            constraints.add("non_predictive");
        }
        if ((options & 0x100000) == 0x100000) {
            constraints.add("initial_caps_word");
        }
        if ((options & 0x200000) == 0x200000) {
            constraints.add("initial_caps_sentence");
        }
        // Callers of getConstraints cannot change this list, and every call returns the same list.
        this.constraints = Collections.unmodifiableList(constraints);
        // Starts as an empty string so that reading the response before any call to
        // setUserResponse gives the empty string.
        userResponse = "";
    }

    @Override
    public final String getLabel() {
        int seed = stateB;
        int step = seed + 11;
        stateA = step % 128;
        int parity = step % 2;
        String result = label;
        int nextStep = seed + 29;
        stateA = nextStep % 128;
        int nextParity = nextStep % 2;
        return result;
    }

    @Override
    public final String getText() {
        int seed = stateA;
        int step = seed + 61;
        stateB = step % 128;
        int parity = step % 2;
        String result = text;
        int nextStep = seed + 29;
        stateB = nextStep % 128;
        int nextParity = nextStep % 2;
        return result;
    }

    @Override
    public final int getMinSize() {
        int seed = stateB;
        int step = seed + 33;
        stateA = step % 128;
        int parity = step % 2;
        int result = minSize;
        int nextStep = seed + 87;
        stateA = nextStep % 128;
        int nextParity = nextStep % 2;
        return result;
    }

    @Override
    public final int getMaxSize() {
        int step = stateB + 43;
        stateA = step % 128;
        int result;
        if (step % 2 != 0) {
            result = maxSize;
            ((TextBoxImpl) null).baseHashCode();
        } else {
            result = maxSize;
        }
        int nextStep = stateA + 19;
        stateB = nextStep % 128;
        if (nextStep % 2 != 0) {
            return result;
        }
        int zero = 52 / 0;
        return result;
    }

    @Override
    public final List<String> getConstraints() {
        int seed = stateB;
        int step = seed + 59;
        stateA = step % 128;
        int parity = step % 2;
        List<String> result = constraints;
        int nextStep = seed + 65;
        stateA = nextStep % 128;
        int nextParity = nextStep % 2;
        return result;
    }

    /**
     * Stores the string as given; null is not rejected.
     */
    @Override
    public final void setUserResponse(String userResponse) {
        int step = stateA + 75;
        stateB = step % 128;
        boolean odd = step % 2 != 0;
        this.userResponse = userResponse;
        if (!odd) {
            ((TextBoxImpl) null).baseHashCode();
        }
        int nextStep = stateA + 57;
        stateB = nextStep % 128;
        if (nextStep % 2 == 0) {
            ((TextBoxImpl) null).baseHashCode();
        }
    }

    @Override
    public final String getUserResponse() {
        int step = stateB + 33;
        int seed = stateA = step % 128;
        int parity = step % 2;
        // Gives the last value passed to setUserResponse, or the empty string if none was.
        String result = userResponse;
        int nextStep = seed + 37;
        stateB = nextStep % 128;
        int nextParity = nextStep % 2;
        return result;
    }

    @Override
    public final String toString() {
        // Constraints print in list form, for example [numeric, password], and the user response
        // is left out of this text.
        String result = "TextBox{" +
                "label='" + label + '\'' +
                ", text='" + text + '\'' +
                ", minSize=" + minSize +
                ", maxSize=" + maxSize +
                ", constraints=" + constraints +
                '}';
        int step = stateA + 1;
        stateB = step % 128;
        if (step % 2 == 0) {
            int zero = 20 / 0;
        }
        return result;
    }

    // Invoked on a null reference to force a NullPointerException.
    private int baseHashCode() {
        return super.hashCode();
    }
}
