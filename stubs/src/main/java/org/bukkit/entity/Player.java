// Stand-in for the Bukkit API's org.bukkit.entity.Player: an online player (also a command sender
// and an offline player) with location, health, food, game mode, inventories and the messages it
// received. Op, permissions and whitelist are kept by the server by name.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class Player implements CommandSender, OfflinePlayer, InventoryHolder {
    private final Server server;
    private final String name;
    private final UUID id;
    private final PlayerInventory inventory = new PlayerInventory(this);
    private final Inventory enderChest = new Inventory(this, 27, "Ender Chest");
    private final Set<UUID> hidden = new HashSet<>();
    private final List<String> received = new ArrayList<>();
    private String displayName;
    private Location location;
    private double health = 20;
    private int food = 20;
    private float saturation = 5;
    private GameMode gameMode = GameMode.SURVIVAL;
    private boolean playedBefore;
    private Inventory opened;

    /** Host: a player of that name at the world spawn, with the offline-mode UUID. */
    public Player(Server server, String name) {
        this.server = server;
        this.name = name;
        this.displayName = name;
        this.id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        this.location = server.world().getSpawnLocation();
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public UUID getUniqueId() {
        return id;
    }

    public boolean isOp() {
        return server.isOp(name);
    }

    /** An op has every permission; otherwise only the nodes granted to this name. */
    @Override
    public boolean hasPermission(String node) {
        return isOp() || server.isGranted(name, node);
    }

    /** Recorded, and printed as "[Name] text". */
    @Override
    public void sendMessage(String message) {
        received.add(message);
        server.out().println("[" + name + "] " + message);
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public Location getLocation() {
        return location;
    }

    public World getWorld() {
        return location.getWorld();
    }

    public boolean teleport(Location to) {
        location = to;
        server.out().println("* " + name + " teleported to " + to);
        return true;
    }

    /** 0 or less kills: PlayerDeathEvent, PlayerRespawnEvent (from the world spawn), then the
     *  player is teleported to the respawn location with full health and food. */
    public void setHealth(double health) {
        if (health > 0) {
            this.health = health;
            return;
        }
        this.health = 0;
        server.out().println("* " + name + " died");
        server.getPluginManager().callEvent(new PlayerDeathEvent(this));
        PlayerRespawnEvent respawn = server.getPluginManager()
                .callEvent(new PlayerRespawnEvent(this, server.world().getSpawnLocation()));
        this.health = 20;
        this.food = 20;
        this.saturation = 5;
        teleport(respawn.getRespawnLocation());
    }

    public double getHealth() {
        return health;
    }

    public void setFoodLevel(int food) {
        this.food = food;
    }

    public int getFoodLevel() {
        return food;
    }

    public void setSaturation(float saturation) {
        this.saturation = saturation;
    }

    public float getSaturation() {
        return saturation;
    }

    public void setGameMode(GameMode gameMode) {
        this.gameMode = gameMode;
    }

    public GameMode getGameMode() {
        return gameMode;
    }

    @Override
    public PlayerInventory getInventory() {
        return inventory;
    }

    /** The stack in slot 0 itself (so changes stick), or a fresh AIR stack when the slot is empty. */
    public ItemStack getItemInHand() {
        ItemStack hand = inventory.getItem(0);
        return hand != null ? hand : new ItemStack(Material.AIR);
    }

    public Inventory getEnderChest() {
        return enderChest;
    }

    public void openInventory(Inventory inventory) {
        opened = inventory;
        server.out().println("* " + name + " opened \"" + inventory.getTitle() + "\" " + inventory);
    }

    /** Prints the kick, then the player quits (PlayerQuitEvent) and is removed. */
    public void kickPlayer(String message) {
        server.out().println("* " + name + " was kicked: " + message);
        server.disconnect(this);
    }

    /** Whether the server still has this player object online. */
    public boolean isOnline() {
        return server.getPlayer(name) == this;
    }

    public boolean isWhitelisted() {
        return server.isWhitelisted(name);
    }

    public boolean hasPlayedBefore() {
        return playedBefore;
    }

    /** Runs the command line (no slash) as this player, without PlayerCommandPreprocessEvent. */
    public boolean performCommand(String command) {
        return server.dispatchCommand(this, command);
    }

    public void hidePlayer(Player other) {
        hidden.add(other.getUniqueId());
        server.out().println("* " + name + " no longer sees " + other.getName());
    }

    public void showPlayer(Player other) {
        hidden.remove(other.getUniqueId());
        server.out().println("* " + name + " sees " + other.getName() + " again");
    }

    public boolean canSee(Player other) {
        return !hidden.contains(other.getUniqueId());
    }

    // ---- host machinery ----

    /** The messages this player received, oldest first (a live list). */
    public List<String> received() {
        return received;
    }

    public void clearReceived() {
        received.clear();
    }

    /** The inventory last opened for this player, or null. */
    public Inventory openedInventory() {
        return opened;
    }

    public void setPlayedBefore(boolean playedBefore) {
        this.playedBefore = playedBefore;
    }

    /** Puts the player there without printing (a walk, not a teleport). */
    public void moveTo(Location to) {
        location = to;
    }
}
