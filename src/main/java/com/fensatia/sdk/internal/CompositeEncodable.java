package com.fensatia.sdk.internal;

public interface CompositeEncodable extends DerEncodable, EncodableSource {
}
