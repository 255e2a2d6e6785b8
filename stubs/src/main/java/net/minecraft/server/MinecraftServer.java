// Stand-in for Minecraft's server (here the integrated one): one level and a task queue run each tick.
package net.minecraft.server;

import java.util.ArrayDeque;
import java.util.Queue;

import net.minecraft.server.level.ServerLevel;

public class MinecraftServer {
    private final Queue<Runnable> tasks = new ArrayDeque<>();
    private final ServerLevel overworld = new ServerLevel(this);

    public ServerLevel overworld() {
        return overworld;
    }

    public void execute(Runnable task) {
        tasks.add(task);
    }

    public void tick() {
        for (int queued = tasks.size(); queued > 0; queued--) {
            tasks.poll().run();
        }
    }
}
