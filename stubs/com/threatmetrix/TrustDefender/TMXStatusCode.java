/*
 * Stand-in for the ThreatMetrix profiling SDK: how a profiling request ended.
 */
package com.threatmetrix.TrustDefender;

public enum TMXStatusCode {
    TMX_OK("Profiling completed"),
    TMX_NOT_INITIALISED("Profiling was not initialised");

    private final String desc;

    TMXStatusCode(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }
}
