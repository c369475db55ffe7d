package com.fensatia.sdk.internal;

/**
 * A sequence of {@link ValueEntry} elements.
 */
public final class ValueCollection extends ValueBase {

	private ValueContainer inner;
	
	/**
	 * Create a collection holding the given item and value.
	 */
	public ValueCollection(ValueItem item, PinValue value) {
		Selection selections = new Selection();
		selections.values.addElement(item);
		selections.values.addElement(value);
		inner = new ValueList(new SelectionContainer(selections));
	}
	
	public final boolean hasMultiple() {
		return inner.elements.size() > 1;
	}
	
	/**
	 * First in the collection, or <code>null</code> if it is empty.
	 */
	public final ValueEntry first() {
		if (inner.elements.size() == 0) return null;
		else return ValueEntry.of((PinValue) inner.elements.elementAt(0));
	}
	
	/**
	 * Obtain all values contained.
	 */
	public final ValueEntry[] all() {
		int size = inner.elements.size();
		ValueEntry[] ret = new ValueEntry[size];
		
		for (int i = 0; i != size; ++i) ret[i] = ValueEntry.of((PinValue) inner.elements.elementAt(i));
		
		return ret;
	}
	
	ValueCollection(final ValueContainer valueList) {
		inner = valueList;
	}
	
	public ValueCollection(ValueEntry[] entries) {
		inner = new ValueList(entries);
	}

	@Override
	public final ValueSource source() {
		return inner;
	}
}
