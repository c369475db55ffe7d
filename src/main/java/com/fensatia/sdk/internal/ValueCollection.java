package com.fensatia.sdk.internal;

/**
 * A sequence of {@link IdentifierPair} elements.
 */
public final class ValueCollection extends EncodableObject {

	private EncodableSet inner;
	
	/**
	 * Create a collection holding the given item and value.
	 */
	public ValueCollection(ObjectId item, Encodable value) {
		Selection selections = new Selection();
		selections.items.addElement(item);
		selections.items.addElement(value);
		inner = new SubtitleTextAppearance(new Subtitle(selections));
	}
	
	public final boolean hasMultiple() {
		return inner.elements.size() > 1;
	}
	
	/**
	 * First in the collection, or <code>null</code> if it is empty.
	 */
	public final IdentifierPair first() {
		if (inner.elements.size() == 0) return null;
		else return IdentifierPair.from((Encodable) inner.elements.elementAt(0));
	}
	
	/**
	 * Obtain all values contained.
	 */
	public final IdentifierPair[] all() {
		int size = inner.elements.size();
		IdentifierPair[] ret = new IdentifierPair[size];
		
		for (int i = 0; i != size; ++i) ret[i] = IdentifierPair.from((Encodable) inner.elements.elementAt(i));
		
		return ret;
	}
	
	ValueCollection(final EncodableSet valueList) {
		inner = valueList;
	}
	
	public ValueCollection(IdentifierPair[] entries) {
		inner = new SubtitleTextAppearance(entries);
	}

	@Override
	public final EncodedPrimitive toPrimitive() {
		return inner;
	}
}
