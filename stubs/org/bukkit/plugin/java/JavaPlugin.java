// Bukkit API stand-in.
package org.bukkit.plugin.java;

import java.io.*;
import java.nio.file.Files;

import org.bukkit.Bukkit;
import org.bukkit.command.*;
import org.bukkit.configuration.file.FileConfiguration;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin {

	private Bukkit server;
	private File file;
	private FileConfiguration config;

	public void init(Bukkit server, File dataFolder) {
		this.server = server;
		file = new File(dataFolder, "config.yml");
	}

	public Bukkit getServer() {
		return server;
	}

	public void onEnable() {
	}

	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		return false;
	}

	public void saveDefaultConfig() {
		if (!file.exists()) {
			file.getParentFile().mkdirs();
			try {
				Files.copy(getClass().getResourceAsStream("/config.yml"), file.toPath());
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
	}

	public FileConfiguration getConfig() {
		if (config == null) {
			reloadConfig();
		}
		return config;
	}

	public void reloadConfig() {
		// Reads only one source, while Bukkit keeps the jar's config.yml as defaults behind the
		// file's values.
		try (InputStream in = file.exists() ? new FileInputStream(file)
				: getClass().getResourceAsStream("/config.yml")) {
			config = new FileConfiguration();
			config.putAll(new Yaml().load(in));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
