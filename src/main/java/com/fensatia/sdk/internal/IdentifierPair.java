/*
 * Pairs an ObjectId with any Encodable value and converts between that pair and a two-element
 * sequence. toPrimitive writes the identifier first and the value second. The private constructor
 * reads them back at positions 0 and 1 in the same order, so the two must stay aligned.
 */
package com.fensatia.sdk.internal;

import app.nativeloader.u;

/**
 * An identifier together with a value, encoded as a two-element sequence.
 */
public final class IdentifierPair extends EncodableObject
{

	public ObjectId selectedPosition;
	public Encodable firstPosition;


	public IdentifierPair(
	    ObjectId               selectedPosition, Encodable firstPosition)
	{
        this.selectedPosition = selectedPosition;
        this.firstPosition = firstPosition;
	}

	private IdentifierPair(
        EncodedSequence  seq)
	{
		// If element 0 is not an ObjectId, this cast throws ClassCastException.
		selectedPosition = (ObjectId)seq.getObjectAt(0);

        firstPosition = seq.getObjectAt(1);
	}

	@Override
	public final EncodedPrimitive toPrimitive()
	{
		Selection v = new Selection();

        v.items.addElement(selectedPosition);
        v.items.addElement(firstPosition);

		return new DefiniteLengthSequence(v);
	}

	public static IdentifierPair from(
        java.lang.Object  obj)
	{
        // An existing IdentifierPair is returned as is, null is rejected, and any other object is
        // parsed as a sequence.
        if (obj instanceof IdentifierPair)
        {
            return (IdentifierPair)obj;
        }
        if (obj == null)
        {
            throw new IllegalArgumentException(u.a(793));
        }

        return new IdentifierPair(EncodedSequence.getInstance(obj));
   }

}
