package com.fensatia.sdk.internal;

import java.io.IOException;
import java.util.Enumeration;

/**
 * SET written with indefinite length: tag, elements, end-of-contents octets.
 */
public final class setHeaderDividersEnabled extends setIndicatorBounds {

    public setHeaderDividersEnabled() {
    }

    public setHeaderDividersEnabled(setSelection params) {
        super(params);
    }

    @Override
    final int getTitle() throws IOException {
        // An empty set gives 4 bytes: tag, 0x80, and two zero octets.
        int bLen =
                1 // tag
                        + 1; // indefinite length
        Enumeration terms = getChallenge.elements();
        while (terms.hasMoreElements()) {
            getFirstVisiblePosition term = (getFirstVisiblePosition)terms.nextElement();
            bLen += term.getAuthId()
                    .getTitle();
        }
        bLen += 1 // end-of-contents
                + 1;
        return bLen;
    }

    @Override
    final void getChallenge(getSelectedId os)
            throws IOException {
        // 49 is 0x31: the SET tag 0x11 with the constructed bit 0x20.
        os.getChallenge(49);

        os.getChallenge(128);
        Enumeration terms = getChallenge.elements();
        while (terms.hasMoreElements()) {
            getFirstVisiblePosition term = (getFirstVisiblePosition)terms.nextElement();
            os.values(term);
        }
        // The two zero octets end the indefinite-length contents.
        os.getChallenge(0);
        os.getChallenge(0);
    }
}
