// Stand-in for the Bukkit API's org.bukkit.event.Event: what the plug-in manager delivers.
package org.bukkit.event;

public abstract class Event {
}
