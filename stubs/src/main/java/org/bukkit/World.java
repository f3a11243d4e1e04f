// Stand-in for the Bukkit API's org.bukkit.World: name, time of day, weather, spawn location.
// Time does not pass by itself (as with the daylight cycle off).
package org.bukkit;

public class World {
    private final String name;
    private final Location spawn;
    private long time;
    private boolean storm;
    private boolean thundering;

    public World(String name) {
        this.name = name;
        spawn = new Location(this, 0, 64, 0);
    }

    public String getName() {
        return name;
    }

    /** The time of day, 0 to 23999 ticks. */
    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = Math.floorMod(time, 24000L);
    }

    public boolean hasStorm() {
        return storm;
    }

    public void setStorm(boolean storm) {
        this.storm = storm;
    }

    public boolean isThundering() {
        return thundering;
    }

    public void setThundering(boolean thundering) {
        this.thundering = thundering;
    }

    public Location getSpawnLocation() {
        return spawn;
    }
}
