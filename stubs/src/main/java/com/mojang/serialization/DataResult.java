// Stand-in for DataFixerUpper's DataResult: a parsed value, or none where parsing failed.
package com.mojang.serialization;

import java.util.Optional;

public record DataResult<R>(Optional<R> result) {
}
