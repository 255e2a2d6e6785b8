// Stand-in for Minecraft's client-side level: a view of the integrated server's world.
package net.minecraft.client.multiplayer;

import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    public ClientLevel(Level world) {
        super(world);
    }
}
