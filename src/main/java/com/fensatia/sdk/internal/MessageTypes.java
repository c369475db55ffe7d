/*
 * Fills one static TypeRegistry when the class loads, registering the numbers 1 to 9 against
 * Message1 to Message9. The field is protected, so classes in this package read it directly.
 */
package com.fensatia.sdk.internal;

public final class MessageTypes {
    protected static final TypeRegistry registry;

    static {
        registry = new TypeRegistry();
        registry.register(1, Message1.class);
        registry.register(2, Message2.class);
        registry.register(3, Message3.class);
        registry.register(4, Message4.class);
        registry.register(5, Message5.class);
        registry.register(6, Message6.class);
        registry.register(7, Message7.class);
        registry.register(8, Message8.class);
        registry.register(9, Message9.class);
    }
}
