// Bukkit API stand-in.
package org.bukkit.configuration.file;

import java.util.HashMap;

public class FileConfiguration extends HashMap<String, Object> {

	public int getInt(String path) {
		return (int) getDouble(path);
	}

	/**
	 * A missing key throws here; Bukkit's getDouble returns 0.
	 */
	public double getDouble(String path) {
		return ((Number) get(path)).doubleValue();
	}

	public String getString(String path) {
		return (String) get(path);
	}

	public boolean getBoolean(String path, boolean def) {
		return containsKey(path) ? (Boolean) get(path) : def;
	}

	public FileConfiguration options() {
		return this;
	}

	public FileConfiguration copyDefaults(boolean copy) {
		return this;
	}
}
