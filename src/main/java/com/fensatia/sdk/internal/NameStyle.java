package com.fensatia.sdk.internal;

public interface NameStyle {

	NameComponent[] parse(String value);

	int hashCodeOf(EncodedName value);

	boolean areEqual(EncodedName a, EncodedName b);

	Identifier identifierFor(String value);

	Encodable stringToValue(Identifier l, String t);

	String format(EncodedName o);
}
