package com.fensatia.sdk.internal;

/**
 * A small text tokeniser that splits on '.'.
 */
public final class DotTokenizer
{
	private int position; // Current position
	private String text; // String to be parsed


	/**
	 * Constructs a tokenizer with the text to be parsed.
	 *
	 * @param value
	 *            the string which will be parsed
	 */
	public DotTokenizer(String value)
	{
		text = value;
		position = 0;
	}


	/**
	 * Does this tokenizer have additional tokens?
	 *
	 * @return true if there are more tokens in the string
	 */
	public final boolean hasMore()
	{
		return position != -1;
	}


	/**
	 * Returns the next token from this tokenizer
	 *
	 * @return the next token
	 */
	public final String next()
	{

        if (position == -1)
        {
            return null;
        }

        int idx = text.indexOf('.', position);
        if (idx == -1)
        {
            String token = text.substring(position);
            position = -1;
            return token;
        }

        String token = text.substring(position, idx);
        position = idx + 1;
        return token;
	}

}
