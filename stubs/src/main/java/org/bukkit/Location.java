// Stand-in for the Bukkit API's org.bukkit.Location: a world, x, y, z, yaw and pitch (immutable here).
package org.bukkit;

public class Location {
    private final World world;
    private final double x;
    private final double y;
    private final double z;
    private final float yaw;
    private final float pitch;

    public Location(World world, double x, double y, double z) {
        this(world, x, y, z, 0, 0);
    }

    public Location(World world, double x, double y, double z, float yaw, float pitch) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
        this.yaw = yaw;
        this.pitch = pitch;
    }

    public World getWorld() {
        return world;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public float getYaw() {
        return yaw;
    }

    public float getPitch() {
        return pitch;
    }

    /** "world (x, y, z)", with yaw and pitch when either is set. */
    @Override
    public String toString() {
        return (world == null ? "null" : world.getName()) + " (" + x + ", " + y + ", " + z + ")"
                + (yaw != 0 || pitch != 0 ? " yaw " + yaw + " pitch " + pitch : "");
    }
}
