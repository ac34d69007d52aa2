// Stand-in for the Bukkit API's JavaPlugin.
package org.bukkit.plugin.java;

import java.io.File;
import java.util.logging.Logger;

import org.bukkit.Server;

public abstract class JavaPlugin {
	/**
	 * Each plugin gets its own Server; Bukkit shares one.
	 */
	private final Server server = new Server();
	private final Logger logger = Logger.getLogger(getClass().getSimpleName());

	public void onEnable() {
	}

	public Server getServer() {
		return server;
	}

	public Logger getLogger() {
		return logger;
	}

	public File getDataFolder() {
		return new File("plugins", getClass().getSimpleName());
	}
}
