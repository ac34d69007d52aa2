/*
 * Keeps a local copy of a website's character roster and uses it to decide which players may log
 * in. Each run deletes the old character*.json files in the plugin's data folder. It then
 * downloads numbered roster pages into new files and records the non-empty ones in a shared list.
 * On each login, the handler scans those files for a matching "name" value and refuses the player
 * if none is found.
 */
package us.welralor.ShivtrAuth;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.net.URL;
import java.nio.channels.Channels;
import java.nio.channels.ReadableByteChannel;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerLoginEvent;

public class AuthenticationCore implements Listener, Runnable {
	//The file we'll use is characters.json, fetched page by page into characterlist<n>.json
	
	private final ShivtrAuth plugin;
	private final Logger log;
	private ShivtrAuthConfiguration config;
	/**
	 * Holds the kept pages in page order. It is cleared at the start of each update, so a login
	 * check during an update sees only the pages fetched so far.
	 */
	private List<File> characterJSON = new ArrayList<File>();
	private String websiteURL, fileURL;
	
	public AuthenticationCore(ShivtrAuth plugin, Logger log, ShivtrAuthConfiguration config, String websiteURL) {
		this.plugin = plugin;
		this.log = log;
		this.config = config;
		this.websiteURL = websiteURL;
		// Nothing is inserted between the site address and the file name, so websiteURL needs its
		// own trailing separator.
		this.fileURL = websiteURL + "characters.json";
	}
	
	public void run() {
		updateCharacterLists();
	}
	
	@EventHandler
	public void playerLogin(PlayerLoginEvent event) {
		try {
			if (!isValidCharacter(event.getPlayer().getName())) {
				event.disallow(PlayerLoginEvent.Result.KICK_WHITELIST, "You must register on your account on " + config.globalSettings.websiteURL+".");
			}
		} catch (Exception e) {
			event.disallow(PlayerLoginEvent.Result.KICK_WHITELIST, "An error has occurred please try again in a few minutes.");
		}
	}
	
	private boolean isValidCharacter(String playerName) {
		try {
			for (File file : characterJSON) {
				List<String> lines = Files.readAllLines(file.toPath(), Charset.defaultCharset());
				for (String line : lines) {
					// Only the value of each "name" field counts.
					String[] parts = line.split("\"name\"\\s*:\\s*\"");
					for (int i = 1; i < parts.length; i++) {
						// The text up to the next quote is the name, trimmed and compared ignoring
						// case, so "name": "Ann" matches player ann.
						if (parts[i].split("\"")[0].trim().equalsIgnoreCase(playerName)) {
							return true;
						}
					}
				}
			}
			return false;
		} catch (Exception e) {
			// A file that cannot be read makes the whole check false, so the player is refused.
			return false;
		}
	}
	
	private void updateCharacterLists() {
		try {
			boolean active = true;
			log.info("Updating Characters List.");
			characterJSON.clear();
			FilenameFilter filenameFilter = new FilenameFilter() {
				public boolean accept(File dir, String name) {
					return name.startsWith("character") && name.endsWith(".json");
				}
			};
			// Removes every earlier page, including extra pages from a previously longer roster,
			// before fetching again.
			for (File file : plugin.getDataFolder().listFiles(filenameFilter)) {
				log.info("Removed File: " + file.getName() + ".");
				file.delete();
			}
			int i = 1;
			// Keep fetching pages until one comes back (nearly) empty
			while (active) {
				String queryURL = this.fileURL + "?page=" + i;
				File newCharacterFile = new File(plugin.getDataFolder(), "characterlist" + i + ".json");
				ReadableByteChannel rbc = Channels.newChannel(new URL(queryURL).openStream());
				newCharacterFile.createNewFile();
				try (ReadableByteChannel in = rbc; FileOutputStream fos = new FileOutputStream(newCharacterFile)) {
					// Saves at most 1024*16384 = 16,777,216 bytes of each page.
					fos.getChannel().transferFrom(rbc, 0, 1024*16384);
					fos.flush();
				}
				byte[] data = Files.readAllBytes(newCharacterFile.toPath());
				// A page of two bytes or fewer marks the end of the roster and is deleted. For
				// example, if pages 1 and 2 have content and page 3 is empty, two files stay in
				// the list.
				if (data.length <= 2) {
					newCharacterFile.delete();
					active = false;
				} else {
					log.info("Updated File: " + newCharacterFile.getName() + ".");
					characterJSON.add(newCharacterFile);
				}
				i++;
			}
			log.info("The Characters List(s) is done updating.");
			log.info("The Characters List(s) will next update in "+ config.globalSettings.updateFrequency + " minutes.");
		} catch (IOException e) {
			log.warning("The Characters List(s) could not be updated.");
			log.warning("Ensure the URL: " + this.websiteURL + " is correct and available.");
		}
	}
}
