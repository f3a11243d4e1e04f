// Stand-in for the Bukkit API's org.bukkit.scheduler.BukkitScheduler: the host's tick loop. Tasks
// (asynchronous ones too) run on it in the order they were scheduled, single-threaded; 20 ticks
// make a second.
package org.bukkit.scheduler;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

public class BukkitScheduler {
    private final PrintStream out;
    private final List<BukkitRunnable> tasks = new ArrayList<>();
    private long tick;

    public BukkitScheduler(PrintStream out) {
        this.out = out;
    }

    /** A delay of 0 runs on the next tick; a period below 1 means once. */
    void schedule(BukkitRunnable task, long delay, long period) {
        task.nextTick = tick + Math.max(1, delay);
        task.period = period;
        tasks.add(task);
    }

    // ---- host machinery ----

    /** Runs one tick: every task due now, in scheduling order. */
    public void tick() {
        tick++;
        for (BukkitRunnable task : new ArrayList<>(tasks)) {
            if (!task.cancelled && task.nextTick <= tick) {
                try {
                    task.run();
                } catch (Throwable t) {
                    out.println("* error in task " + task.getClass().getName() + ":");
                    t.printStackTrace(out);
                }
                task.nextTick = tick + task.period;
            }
            if (task.cancelled || task.period < 1 && task.nextTick <= tick) {
                tasks.remove(task);
            }
        }
    }
}
