/*
 * Runs a deferred event's handler against the stored config when executed; every instance reports
 * the class object as its key, so all instances share one key.
 */
package com.fensatia.sdk.internal;

class DeferrableAuthReceived extends EventTask {
	private DeferredEvent.Handler representation;
	private HandlerConfig config;
	
	public DeferrableAuthReceived(DeferredEvent event, HandlerConfig store) {
		super(event.id);
		this.representation = event.handler;
		this.config = store;
	}

	@Override
	final java.lang.Object execute() {
		return representation.handle(config);
	}

	@Override
	final java.lang.Object key() {
		return classToken;
	}

	static final java.lang.Object classToken = DeferrableAuthReceived.class;
}
