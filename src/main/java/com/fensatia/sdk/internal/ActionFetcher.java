/*
 * Maps a list of Actions.Action and a string to CallToAction results.
 */
package com.fensatia.sdk.internal;

import java.util.List;

import com.fensatia.sdk.callstoaction.CallToAction;

public interface ActionFetcher {
    List<CallToAction> fetch(List<Actions.Action> list, String str);
}
