package us.welralor.ShivtrAuth;

import static org.junit.Assert.assertEquals;

import java.net.URL;
import java.util.concurrent.LinkedBlockingQueue;

import org.bukkit.event.player.PlayerLoginEvent.Result;
import org.junit.Test;

import website.Website;

public class ShivtrAuthTest {
	@Test(timeout = 9000)
	public void admitsOnlyTheNamesTheWebsiteLists() throws Exception {
		LinkedBlockingQueue<String> logged = new LinkedBlockingQueue<>();
		ShivtrAuth offline = new ShivtrAuth();
		// Both instances share the logger named after the class, so this filter also sees the
		// second plugin's messages.
		offline.getLogger().setFilter(record -> logged.add(record.getMessage()));
		offline.onEnable();
		while (!logged.take().startsWith("Ensure"));
		String websiteURL = new ShivtrAuthConfiguration(offline).globalSettings.websiteURL;
		assertEquals("You must register on your account on " + websiteURL + ".", offline.getServer().login("Carol").getKickMessage());

		// The site listens on the port of the configured URL.
		Website.main(new String[] { "" + new URL(websiteURL).getPort(), "Alice", "Bob", "Carol" });
		ShivtrAuth plugin = new ShivtrAuth();
		plugin.onEnable();
		while (!logged.take().endsWith("minutes."));
		assertEquals(Result.ALLOWED, plugin.getServer().login("cAROL").getResult());
		assertEquals(Result.KICK_WHITELIST, plugin.getServer().login("name").getResult());
	}
}
