/*
 * Launches a player who steps on a stone or wooden pressure plate resting on the configured block,
 * then spares them fall damage for a while. walkOnPlate handles each physical interaction: it
 * checks the block under the plate, sets upward speed from the plate's "_Up" value, and pushes
 * sideways toward the block the player is looking at. It records the player's name in the shared
 * fall map and schedules its removal. onEntityDamageEvent cancels fall damage while the name is
 * still in that map.
 */
package Plugin;

import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerInteractEvent;

public class BlockListener implements Listener {

	private Plugin_2 plugin;

	/**
	 * Registering here means the listener is live as soon as it is constructed.
	 */
	public BlockListener(Plugin_2 instance) {
		this.plugin = instance;
		this.plugin.getServer().getPluginManager()
				.registerEvents(this, this.plugin);
	}

	/**
	 * Only the keys matter; the values are always null. A name's presence means fall damage is
	 * suppressed.
	 */
	final HashMap<String, Long> fall = new HashMap<String, Long>();
	int sicht;

	/**
	 * A null transparent set is passed, so the sight line stops at the first non-air block within
	 * the configured range.
	 */
	final Block getSelectedBlock(final Player p) {
		return p.getTargetBlock(null,
				this.plugin.getConfig().getInt("Distance"));
	}

	@EventHandler
	public void onEntityDamageEvent(EntityDamageEvent event) {
		if (!(event.getEntity() instanceof Player)) {
			return;
		}
		Player p = (Player) event.getEntity();
		if (event.getCause() == EntityDamageEvent.DamageCause.FALL) {
			if (this.fall.containsKey(p.getName())) {

				event.setCancelled(true);
			}

		}
	}

	@EventHandler
	public void walkOnPlate(PlayerInteractEvent e) {
		Player p = e.getPlayer();
		if (e.getAction().equals(Action.PHYSICAL)) {
			// This is the plate's own material, compared later against the stone and wooden plate
			// types.
			Material m = e.getClickedBlock().getType();

			// The push direction needs a target, so nothing happens while the player looks only at
			// air within range.
			if (getSelectedBlock(p).getType() != Material.AIR) {
				Location l = getSelectedBlock(p).getLocation();
				Location pl = p.getLocation();
				// block directly below the pressure plate
				Location l2 = e.getClickedBlock().getLocation();
				// The launch fires only when this block matches the configured "Block" material.
				l2.setY(l2.getY() - 1);

				int px = pl.getBlockX();
				int pz = pl.getBlockZ();
				int lx = l.getBlockX();
				int lz = l.getBlockZ();

				// Material.getMaterial returns null for an unknown name, and then no plate ever
				// matches.
				Material mat = Material.getMaterial(this.plugin.getConfig()
						.getString("Block"));

				// Each plate type can be switched off in the config; if the key is absent, it
				// stays on.
				if (this.plugin.getConfig().getBoolean("Stone", true)
						&& l2.getBlock().getType() == mat) {
					if (m.equals(Material.STONE_PLATE)) {
						// The removal is scheduled only on the first trigger, so stepping again
						// inside the window does not extend it. 300 ticks is 15 seconds at the
						// normal 20 ticks per second.
						if (!this.fall.containsKey(p.getName())) {
							this.fall.put(p.getName(), null);
							Bukkit.getScheduler().scheduleSyncDelayedTask(this.plugin,
									new Runnable() {
										@Override
										public void run() {
											BlockListener.this.fall
													.remove(p.getName());
										}

									}, 300L);
						}

						// Each axis is tested on its own, so X and Z can both be set. For example,
						// a player in block x=10, z=4 looking at x=15, z=4 gets +Side on X and no
						// change on Z.
						if (lx > px) {
							p.setVelocity(p
									.getVelocity()
									.setY(this.plugin.getConfig().getDouble(
											"Stone_Up"))
									.setX(this.plugin.getConfig().getDouble(
											"Stone_Side")));
						}

						if (lx < px) {
							p.setVelocity(p
									.getVelocity()
									.setY(this.plugin.getConfig().getDouble(
											"Stone_Up"))
									.setX(-this.plugin.getConfig().getDouble(
											"Stone_Side")));
						}

						if (lz > pz) {
							p.setVelocity(p
									.getVelocity()
									.setY(this.plugin.getConfig().getDouble(
											"Stone_Up"))
									.setZ(this.plugin.getConfig().getDouble(
											"Stone_Side")));
						}

						if (lz < pz) {
							p.setVelocity(p
									.getVelocity()
									.setY(this.plugin.getConfig().getDouble(
											"Stone_Up"))
									.setZ(-this.plugin.getConfig().getDouble(
											"Stone_Side")));
						}

						// A target in the player's own column gives a purely vertical launch.
						if (lz == pz && lx == px) {
							p.setVelocity(p.getVelocity().setY(
									this.plugin.getConfig()
											.getDouble("Stone_Up")));
						}

						if (getSelectedBlock(p) == null) {
							p.setVelocity(p.getVelocity().setY(
									this.plugin.getConfig()
											.getDouble("Stone_Up")));

						}

					}
				}

				if (this.plugin.getConfig().getBoolean("Wood", true)
						&& l2.getBlock().getType() == mat) {
					// This branch repeats the stone logic with the "Wood_" settings.
					if (m.equals(Material.WOOD_PLATE)) {
						if (!this.fall.containsKey(p.getName())) {
							this.fall.put(p.getName(), null);
							Bukkit.getScheduler().scheduleSyncDelayedTask(this.plugin,
									new Runnable() {
										@Override
										public void run() {
											BlockListener.this.fall
													.remove(p.getName());
										}

									}, 300L);
						}

						if (lx > px) {
							p.setVelocity(p
									.getVelocity()
									.setY(this.plugin.getConfig().getDouble(
											"Wood_Up"))
									.setX(this.plugin.getConfig().getDouble(
											"Wood_Side")));
						}

						if (lx < px) {
							p.setVelocity(p
									.getVelocity()
									.setY(this.plugin.getConfig().getDouble(
											"Wood_Up"))
									.setX(-this.plugin.getConfig().getDouble(
											"Wood_Side")));
						}

						if (lz > pz) {
							p.setVelocity(p
									.getVelocity()
									.setY(this.plugin.getConfig().getDouble(
											"Wood_Up"))
									.setZ(this.plugin.getConfig().getDouble(
											"Wood_Side")));
						}

						if (lz < pz) {
							p.setVelocity(p
									.getVelocity()
									.setY(this.plugin.getConfig().getDouble(
											"Wood_Up"))
									.setZ(-this.plugin.getConfig().getDouble(
											"Wood_Side")));
						}

						if (lz == pz && lx == px) {
							p.setVelocity(p.getVelocity().setY(
									this.plugin.getConfig()
											.getDouble("Wood_Up")));
						}

						if (getSelectedBlock(p) == null) {
							p.setVelocity(p.getVelocity().setY(
									this.plugin.getConfig()
											.getDouble("Wood_Up")));

						}

					}
				}

			}

		}

	}

}
