/*
 * Stand-in for the ThreatMetrix profiling SDK: told when a profiling request has ended.
 */
package com.threatmetrix.TrustDefender;

public interface TMXEndNotifier {

    void complete(TMXProfilingHandle.Result result);
}
