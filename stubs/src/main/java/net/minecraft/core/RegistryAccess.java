// Stand-in for Minecraft's RegistryAccess: the stand-in's registries are the global BuiltInRegistries.
package net.minecraft.core;

import com.mojang.serialization.DynamicOps;

public final class RegistryAccess {
    public <T> DynamicOps<T> createSerializationContext(DynamicOps<T> ops) {
        return ops;
    }
}
