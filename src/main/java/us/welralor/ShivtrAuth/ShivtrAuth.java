/*
 * Loads settings, then uses one AuthenticationCore both as a login listener and as a repeating
 * asynchronous task.
 */
package us.welralor.ShivtrAuth;

import org.bukkit.plugin.java.JavaPlugin;

public class ShivtrAuth extends JavaPlugin {
	public void onEnable() {
		try {
			ShivtrAuthConfiguration config = new ShivtrAuthConfiguration(this);
			AuthenticationCore core = new AuthenticationCore(this, getLogger(), config, config.globalSettings.websiteURL);
			getServer().getPluginManager().registerEvents(core, this);
			// The period is minutes times 60 seconds times 20 ticks, so 5 gives 6000.
			getServer().getScheduler().runTaskTimerAsynchronously(this, core, 0, config.globalSettings.updateFrequency * 60 * 20L);
		} catch (Exception e) {
			getLogger().severe("Could not read config.properties: " + e);
		}
	}
}
