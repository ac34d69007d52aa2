package us.welralor.ShivtrAuth;

import static org.junit.Assert.assertEquals;

import java.net.URL;

import org.bukkit.event.player.PlayerLoginEvent.Result;
import org.junit.Test;

import website.Website;

public class ShivtrAuthTest {
	@Test
	public void admitsOnlyTheNamesTheWebsiteLists() throws Exception {
		ShivtrAuth offline = new ShivtrAuth();
		offline.onEnable();
		String websiteURL = new ShivtrAuthConfiguration(offline).globalSettings.websiteURL;
		assertEquals("You must register on your account on " + websiteURL + ".", offline.getServer().login("Carol").getKickMessage());

		Website.main(new String[] { "" + new URL(websiteURL).getPort(), "Alice", "Bob", "Carol" });
		ShivtrAuth plugin = new ShivtrAuth();
		plugin.onEnable();
		// Waits for the first update; Carol is on page 2.
		for (int i = 0; i < 50 && plugin.getServer().login("cAROL").getResult() != Result.ALLOWED; i++) {
			Thread.sleep(100);
		}
		assertEquals(Result.ALLOWED, plugin.getServer().login("cAROL").getResult());
		assertEquals(Result.KICK_WHITELIST, plugin.getServer().login("Mallory").getResult());
	}
}
