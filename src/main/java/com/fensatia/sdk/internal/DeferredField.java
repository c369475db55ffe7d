package com.fensatia.sdk.internal;

/**
 * A message field whose bytes are parsed on first read; FieldSet marks a set holding one.
 */
class DeferredField extends LazyMessageField {
}
