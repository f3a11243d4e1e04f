// Stand-in for the Bukkit API's org.bukkit.scheduler.BukkitRunnable: a task run once after a
// delay or repeatedly, in ticks, on the server's tick loop; cancel() stops it.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {
    long nextTick;
    long period;
    boolean cancelled;

    public void cancel() {
        cancelled = true;
    }

    public void runTaskLater(Plugin plugin, long delay) {
        Bukkit.getServer().getScheduler().schedule(this, delay, 0);
    }

    public void runTaskTimer(Plugin plugin, long delay, long period) {
        Bukkit.getServer().getScheduler().schedule(this, delay, Math.max(1, period));
    }

    /** On the same tick loop as runTaskTimer: nothing runs on another thread. */
    public void runTaskTimerAsynchronously(Plugin plugin, long delay, long period) {
        runTaskTimer(plugin, delay, period);
    }
}
