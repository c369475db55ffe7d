package com.fensatia.sdk.internal;

import app.nativeloader.u;

/**
 * An identifier together with a value, encoded as a two-element sequence.
 */
public final class IdentifierPair extends EncodableObject
{

	public Identifier selectedPosition;
	public Encodable firstPosition;


	public IdentifierPair(
	    Identifier               selectedPosition, Encodable firstPosition)
	{
        this.selectedPosition = selectedPosition;
        this.firstPosition = firstPosition;
	}

	private IdentifierPair(
        Sequence  seq)
	{
		selectedPosition = (Identifier)seq.getObjectAt(0);

        firstPosition = seq.getObjectAt(1);
	}

	@Override
	public final Primitive toPrimitive()
	{
		EncodableVector v = new EncodableVector();

        v.elements.addElement(selectedPosition);
        v.elements.addElement(firstPosition);

		return new BasicSequence(v);
	}

	public static IdentifierPair from(
        java.lang.Object  obj)
	{
        if (obj instanceof IdentifierPair)
        {
            return (IdentifierPair)obj;
        }
        if (obj == null)
        {
            throw new IllegalArgumentException(u.a(793));
        }

        return new IdentifierPair(Sequence.fromObject(obj));
   }

}
