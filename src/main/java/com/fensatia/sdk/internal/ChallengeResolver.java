/*
 * Resolves two maps of component settings into result maps and reports both through one Resolver
 * callback. resolve wraps the first map with the context, looper and permission listener, and the
 * second with the context only, then starts every component of each through fetchAll. Each
 * finished component stores an entry in its provider. A shared Completion checks both providers
 * after every result, so the callback runs once both hold as many results as their input maps have
 * keys. With both maps empty it answers at once without starting anything.
 */
package com.fensatia.sdk.internal;

import android.content.Context;
import android.os.Looper;

import com.fensatia.sdk.listener.LocationPermissionListener;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

public final class ChallengeResolver implements ResolverSource {

    private final Context context;
    private final Looper looper;
    private final LocationPermissionListener permissionListener;

    public ChallengeResolver(Context context, Looper looper, LocationPermissionListener listener) {
        this.context = context;
        this.looper = looper;
        this.permissionListener = listener;
    }

    @Override
    public void resolve(Map<String, Map<String, String>> natives, Map<String, Map<String, String>> populates,
                        long timeout, Resolver callback) {
        ComponentProvider nativeSource = new AndroidCharacter(natives, context, looper, permissionListener);
        ComponentProvider populateSource = new ServiceRegistry(populates, context);
        int nativeCount = natives.size();
        int populateCount = populates.size();
        boolean noWork = false;
        if (nativeCount == 0) {
            noWork = true;
        }
        // Both maps are empty, so no component will ever report; the callback gets the providers'
        // current maps directly.
        if (noWork) {
            if (populateCount == 0) {
                callback.onResolved(nativeSource.getCallbacks(), populateSource.getCallbacks());
                return;
            }
        }
        Completion done = new Completion() {
            @Override
            public void onComplete() {
                Map<String, ListenerMessage.AppMultifactor> resolvedNatives = nativeSource.getCallbacks();
                Map<String, ListenerMessage.AppMultifactor> resolvedPopulates = populateSource.getCallbacks();
                // A result from either provider can trigger this check, and only a call that finds
                // both counts met calls onResolved. Example: with 0 natives and 2 populates, after
                // the second populate result 0 == 0 and 2 == 2, so it fires.
                boolean nativesDone = resolvedNatives.size() == nativeCount;
                if (nativesDone) {
                    boolean populatesDone = resolvedPopulates.size() == populateCount;
                    if (populatesDone) {
                        callback.onResolved(resolvedNatives, resolvedPopulates);
                    }
                }
            }
        };
        fetchAll(nativeSource, timeout, done);
        fetchAll(populateSource, timeout, done);
    }

    private void fetchAll(final ComponentProvider state, final long timeout, final Completion onDone) {
        Collection<DataCollector> entries = state.createComponents();
        for (Iterator<DataCollector> it = entries.iterator(); it.hasNext(); ) {
            DataCollector entry = it.next();
            entry.collect(timeout, new DataCollector.Callback() {
                @Override
                public void onResult(String name, Map<String, String> results, ResultStatus logger) {
                    ListenerRegistry.Entry item = new ListenerRegistry.Entry();
                    item.attributes = results;
                    item.logger = logger;
                    state.putCallback(name, item);
                    // Compares the results stored in this provider with this provider's own
                    // component count, not the other provider's.
                    int size = state.getCallbacks().size();
                    if (size == entries.size()) onDone.onComplete();
                }
            });
        }
    }

    interface Completion {
        void onComplete();
    }
}
