// Stand-in for DataFixerUpper's Codec: parses a value from a format's data.
package com.mojang.serialization;

public interface Codec<A> {
    <T> DataResult<A> parse(DynamicOps<T> ops, T input);
}
