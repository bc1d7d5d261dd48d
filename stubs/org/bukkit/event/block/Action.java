// Bukkit API stand-in.
package org.bukkit.event.block;

public enum Action {
	PHYSICAL
}
