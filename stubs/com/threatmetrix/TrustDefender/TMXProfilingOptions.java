/*
 * Stand-in for the ThreatMetrix profiling SDK: the options of one profiling request.
 */
package com.threatmetrix.TrustDefender;

public class TMXProfilingOptions {

    String sessionID;

    public TMXProfilingOptions setSessionID(String sessionID) {
        this.sessionID = sessionID;
        return this;
    }
}
