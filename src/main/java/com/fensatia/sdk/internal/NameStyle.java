/*
 * Parses text into value collections, hashes and compares sequences, maps strings to identifiers
 * and values, and formats sequences back into text.
 */
package com.fensatia.sdk.internal;

public interface NameStyle {

	ValueCollection[] parse(String value);

	int hashCodeOf(EncodedSequence value);

	boolean areEqual(EncodedSequence a, EncodedSequence b);

	ObjectId identifierFor(String value);

	Encodable stringToValue(ObjectId l, String t);

	String format(EncodedSequence o);
}
