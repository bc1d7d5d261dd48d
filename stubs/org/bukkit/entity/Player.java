// Bukkit API stand-in.
package org.bukkit.entity;

import java.util.*;

import org.bukkit.*;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.util.Vector;

public class Player extends CommandSender {

	// the feet's block, then the look
	private final double[] at;
	private Vector velocity = new Vector();

	public Player(String[] w) {
		super(w[1], Arrays.asList(w).subList(8, w.length));
		at = Arrays.stream(w, 2, 8).mapToDouble(Double::parseDouble).toArray();
	}

	public Location getLocation() {
		return new Location(at[0] + 0.5, at[1], at[2] + 0.5);
	}

	public Vector getVelocity() {
		return velocity;
	}

	public void setVelocity(Vector velocity) {
		this.velocity = velocity;
	}

	// the first non-air block along the look, else the last in reach
	public Block getTargetBlock(Set<Material> transparent, int maxDistance) {
		Block block = null;
		double length = Math.sqrt(at[3] * at[3] + at[4] * at[4] + at[5] * at[5]);
		// The transparent set is ignored and only AIR is passed through, whereas Bukkit passes
		// every material in the set.
		for (double d = 0; d <= maxDistance; d += 0.05) {
			block = new Location(at[0] + 0.5 + at[3] * d / length, at[1] + 1.6 + at[4] * d / length,
					at[2] + 0.5 + at[5] * d / length).getBlock();
			if (block.getType() != Material.AIR) {
				break;
			}
		}
		return block;
	}
}
