/*
 * Turns a map of string keys and values into a ParseResult.
 */
package com.fensatia.sdk.internal;

import java.util.Map;

public interface MapParser {

    ParseResult parse(Map<String, String> map);
}
