/*
 * Bukkit event listener type with an empty body, so it handles no events.
 */
package dk.zenrira.warrealm.listeners;

import org.bukkit.event.Listener;

public class EntityListeners implements Listener {

}
