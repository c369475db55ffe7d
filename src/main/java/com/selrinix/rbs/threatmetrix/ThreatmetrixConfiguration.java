/*
 * Holds the organisation id and fingerprint server that ThreatmetrixProvider reads directly; the
 * constructor sets both to one looked-up string.
 */
package com.selrinix.rbs.threatmetrix;

import app.nativeloader.NativeUtils;

class ThreatmetrixConfiguration
{
    String organisationID;
    String serverFingerprint;

    ThreatmetrixConfiguration()
    {
        this.organisationID = NativeUtils.nativeLookup(151);

        this.serverFingerprint = this.organisationID;
    }
}
