// Bukkit API stand-in.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;

public class Block {

	private final int x, y, z;
	private final Material type;

	public Block(int x, int y, int z, Material type) {
		this.x = x;
		this.y = y;
		this.z = z;
		this.type = type;
	}

	public Material getType() {
		return type;
	}

	/**
	 * Unlike Bukkit, this location has no world.
	 */
	public Location getLocation() {
		return new Location(x, y, z);
	}
}
