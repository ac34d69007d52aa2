/*
 * Reads config.properties from the plugin's data folder into globalSettings, first copying the
 * bundled default there when the file is absent.
 */
package us.welralor.ShivtrAuth;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.Properties;

public class ShivtrAuthConfiguration {
	public GlobalSettings globalSettings = new GlobalSettings();
	
	public ShivtrAuthConfiguration(ShivtrAuth plugin) throws Exception {
		File file = new File(plugin.getDataFolder(), "config.properties");
		if (!file.exists()) {
			plugin.getDataFolder().mkdirs();
			// Files.copy needs the folder to be made first.
			Files.copy(getClass().getResourceAsStream("/config.properties"), file.toPath());
		}
		Properties properties = new Properties();
		try (FileInputStream in = new FileInputStream(file)) {
			properties.load(in);
		}
		globalSettings.websiteURL = properties.getProperty("websiteURL");
		// A missing or non-numeric value throws, and the exception reaches the caller.
		globalSettings.updateFrequency = Integer.parseInt(properties.getProperty("updateFrequency"));
	}
	
	public class GlobalSettings {
		public String websiteURL;
		public int updateFrequency;
	}
}
