/*
 * Stand-in for the ThreatMetrix profiling SDK: told when a package scan has ended.
 */
package com.threatmetrix.TrustDefender;

public interface TMXScanEndNotifier {

    void complete();
}
