/*
 * Plugin entry point: it creates the listener, writes the default config, and handles the reload
 * command.
 */
package Plugin;

import java.util.logging.Logger;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Plugin_2 extends JavaPlugin {

	public void onEnable() {
		bl = new BlockListener(this);

		this.saveDefaultConfig();
		this.getConfig().options().copyDefaults(true);
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label,
			String[] args) {
		if (cmd.getName().equalsIgnoreCase("jumpplatereload")) {
			if (!(sender instanceof Player)) {
				// The message is read before the reload, so it comes from the old config. The
				// console may always reload; players need jp.reload.
				sender.sendMessage(this.getConfig().getString("reload"));
				this.reloadConfig();
			} else if (sender.hasPermission("jp.reload")) {
				sender.sendMessage(this.getConfig().getString("reload"));
				this.reloadConfig();
			} else {
				sender.sendMessage(this.getConfig().getString("no permission"));
			}
			// Returning true stops the server from showing the command's usage text.
			return true;
		}
		return false;
	}

	public final Logger logger = Logger.getLogger("Minecraft");
	private static BlockListener bl;
}
