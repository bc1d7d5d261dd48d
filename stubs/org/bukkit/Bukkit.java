// Bukkit API and server stand-in, with a console.
package org.bukkit;

import java.io.File;
import java.lang.reflect.Method;
import java.util.*;

import org.bukkit.block.Block;
import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Bukkit {

	private static Bukkit server;

	private final Map<String, Material> blocks = new HashMap<>();
	private final Map<String, Player> players = new HashMap<>();
	private final List<Listener> listeners = new ArrayList<>();
	private final Map<Runnable, Long> tasks = new HashMap<>();
	private long now;
	private final Map<?, ?> yml = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
	private final JavaPlugin plugin;

	public Bukkit(File dataFolder) throws Exception {
		server = this;
		plugin = (JavaPlugin) Class.forName((String) yml.get("main")).getConstructor()
				.newInstance();
		plugin.init(this, dataFolder != null ? dataFolder
				: new File("plugins", (String) yml.get("name")));
		plugin.onEnable();
	}

	public static void main(String[] args) throws Exception {
		new Bukkit(args.length > 0 ? new File(args[0]) : null);
		Scanner in = new Scanner(System.in);
		while (in.hasNextLine()) {
			server.perform(in.nextLine().trim().split(" +"));
		}
	}

	public void perform(String... w) throws Exception {
		Player p = players.get(w[w.length > 1 ? 1 : 0]);
		switch (w[0]) {
		case "block":
			blocks.put(w[1] + " " + w[2] + " " + w[3], Material.valueOf(w[4]));
			break;
		case "player":
			players.put(w[1], new Player(w));
			break;
		case "step":
			callEvent(new PlayerInteractEvent(p, Action.PHYSICAL, p.getLocation().getBlock()));
			System.out.println(w[1] + " velocity " + p.getVelocity());
			break;
		case "fall":
			EntityDamageEvent e = new EntityDamageEvent(p, EntityDamageEvent.DamageCause.FALL);
			callEvent(e);
			System.out.println(w[1] + " takes " + (e.isCancelled() ? "no " : "") + "fall damage");
			break;
		case "tick":
			now += Long.parseLong(w[1]);
			List<Runnable> due = new ArrayList<>();
			tasks.entrySet().removeIf(t -> t.getValue() <= now && due.add(t.getKey()));
			due.forEach(Runnable::run);
			break;
		case "as":
			command(p, Arrays.copyOfRange(w, 2, w.length));
			break;
		default:
			command(new CommandSender("console", Collections.emptyList()), w);
		}
	}

	private void command(CommandSender sender, String[] w) {
		if (!((Map<?, ?>) yml.get("commands")).containsKey(w[0]) || !plugin.onCommand(sender,
				new Command(w[0]), w[0], Arrays.copyOfRange(w, 1, w.length))) {
			sender.sendMessage("Unknown command");
		}
	}

	private void callEvent(Object event) throws Exception {
		for (Listener listener : listeners) {
			for (Method method : listener.getClass().getMethods()) {
				if (method.isAnnotationPresent(EventHandler.class)
						&& method.getParameterTypes()[0].isInstance(event)) {
					method.invoke(listener, event);
				}
			}
		}
	}

	/**
	 * Unlike Bukkit, where getScheduler returns a separate BukkitScheduler, this stub returns the
	 * server object itself, which carries scheduleSyncDelayedTask.
	 */
	public static Bukkit getScheduler() {
		return server;
	}

	public Bukkit getPluginManager() {
		return this;
	}

	public void registerEvents(Listener listener, JavaPlugin plugin) {
		listeners.add(listener);
	}

	/**
	 * The plugin argument is ignored and no task id is returned, unlike Bukkit, which returns an
	 * int id; tasks are keyed by the Runnable, so scheduling the same one again only moves its due
	 * tick.
	 */
	public void scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task, long delay) {
		tasks.put(task, now + delay);
	}

	static Block getBlockAt(int x, int y, int z) {
		return new Block(x, y, z, server.blocks.getOrDefault(x + " " + y + " " + z, Material.AIR));
	}
}
