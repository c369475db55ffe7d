package com.fensatia.sdk.internal;

import java.io.IOException;
import java.util.Enumeration;

import app.nativeloader.NativeUtils;

/**
 * Context-specific constructed tag written with indefinite length and closed
 * by end-of-contents octets.
 */
public final class setFooterDividersEnabled extends setIndicatorBoundsRelative {
    public setFooterDividersEnabled(boolean adjoined,
            int nTerms, getFirstVisiblePosition terms) {
        super(adjoined, nTerms, terms);
    }

    @Override
    final boolean Auth() {
        // Either flag set means true. Otherwise the answer comes from the contained object.
        return (getChallenge ? true : (AppMultifactor ? true : getAuthId.getAuthId().getCategory().Auth()));
    }

    @Override
    final void getChallenge(getSelectedId os)
            throws IOException {
        // 160 is 0xA0: the context-specific class bit (0x80) combined with the constructed bit
        // (0x20).
        os.AppMultifactor(160,
                values);
        // 0x80 marks indefinite length. No length octets follow, so the contents end at the two
        // zero octets.
        os.getChallenge(128);
        if (!getChallenge) {
            // Without this flag, the contents are the inner collection's elements, written one by
            // one without the inner tag.
            if (!AppMultifactor) {
                getItemsCanFocus cs;
                Enumeration elements;
                if ((getAuthId instanceof setOnGroupClickListener)) {
                    // Reuses the object when it already is a getItemsCanFocus. Otherwise it wraps
                    // the value from AppMultifactor.
                    cs = (((getAuthId instanceof getItemsCanFocus)) ? (getItemsCanFocus)getAuthId : new getItemsCanFocus(((setOnGroupClickListener)getAuthId).AppMultifactor()));
                    elements = cs.getText();
                }
                else if ((getAuthId instanceof setChildIndicator))
                {
                    elements = ((setChildIndicator)getAuthId).values();
                }
                else
                {
                    // Any other contained type cannot be written in this form and fails at
                    // runtime.
                    if (!(getAuthId instanceof setIndicatorBounds)) {
                        throw new RuntimeException(NativeUtils.nativeLookup(19) + getAuthId.getClass().getName());
                    }
                    elements = ((setIndicatorBounds)getAuthId).getChallenge.elements();
                }
                while (elements.hasMoreElements()) {
                    os.values((getFirstVisiblePosition)elements.nextElement());
                }
            } else {
                os.values(getAuthId);
            }
        }
        // Two zero octets form the end-of-contents marker.
        os.getChallenge(0);
        os.getChallenge(0);
    }

    @Override
    final int getTitle() throws IOException {
        int sz = 1;
        if (!getChallenge) {
            sz = getAuthId.getAuthId().getTitle();
            sz = (AppMultifactor
                    ? setContentInsetsAbsolute.getAuthId(values) +
                     setContentInsetsAbsolute.AppMultifactor(sz) + sz
                    : setContentInsetsAbsolute.getAuthId(values) +
                     --sz);
        }
        else {
            sz = 1 + setContentInsetsAbsolute.getAuthId(values);
        }
        return sz;
    }
}
