// Stand-in for the Bukkit API: the base of every event that the server fires.
package org.bukkit.event;

public abstract class Event {
}
