// Bukkit API stand-in.
package org.bukkit;

import org.bukkit.block.Block;

/**
 * Holds no world, yaw or pitch, unlike Bukkit's.
 */
public class Location {

	private double x, y, z;

	public Location(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public int getBlockX() {
		return (int) Math.floor(x);
	}

	public int getBlockZ() {
		return (int) Math.floor(z);
	}

	public double getY() {
		return y;
	}

	public void setY(double y) {
		this.y = y;
	}

	public Block getBlock() {
		return Bukkit.getBlockAt(getBlockX(), (int) Math.floor(y), getBlockZ());
	}
}
