/*
 * Tests the chat plug-in through the Bukkit stubs: each case enables the plug-in, sends one chat
 * line from Ann with the given permissions, and checks the line built from the event's format. The
 * config is deleted before each case, so a case's first start writes the defaults.
 */
package de.galvira.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.junit.Before;
import org.junit.Test;

public class chatTest {
	Path config = Path.of("plugins/Chat/config.yml");

	@Before
	public void removeConfig() throws Exception {
		Files.deleteIfExists(config);
	}

	// starts the plug-in as the server does, and shows a chat line of Ann
	String chat(String message, String... permissions) throws Exception {
		new chat().onEnable();
		AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(new Player("Ann", permissions), message);
		Bukkit.getPluginManager().callEvent(event);
		// The message is passed as an argument and never becomes part of the format, so a percent
		// sign in it, as in 100% sure, is printed as is.
		return String.format(event.getFormat(), "Ann", event.getMessage());
	}

	@Test
	public void firstStartWritesDefaults() throws Exception {
		assertEquals("§7Ann §7>>> hi", chat("hi"));
		assertTrue(Files.readString(config).contains("rang.premium+"));
	}

	@Test
	public void laterStartKeepsEditedConfig() throws Exception {
		chat("hi");
		// Renames the admin rank in the written file between two starts, so the second start must
		// read the edited file instead of writing the defaults again.
		Files.writeString(config, Files.readString(config).replace("&4Admin", "&aChef").replace("rang.admin", "rang.chef"));
		assertEquals("§aChef §7| §4Ann §7>>> hi", chat("hi", "rang.chef"));
	}

	@Test
	public void highestRankWithColoursAndPercent() throws Exception {
		assertEquals("§4Admin §7| §4Ann §7>>> 100% sure", chat("100% sure", "rang.premium", "rang.admin"));
	}

	@Test
	public void developerRanksBetweenSrModAndAdmin() throws Exception {
		assertEquals("§bDeveloper §7| §bAnn §7>>> hi", chat("hi", "rang.dev", "rang.srmod"));
		assertEquals("§4Admin §7| §4Ann §7>>> hi", chat("hi", "rang.dev", "rang.admin"));
	}
}
