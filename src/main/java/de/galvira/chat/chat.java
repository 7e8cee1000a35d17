/*
 * Adds a rank prefix to each chat line, using prefixes and permission nodes read from a YAML file
 * under plugins/Chat. When the plugin is enabled and the file is absent, it writes default prefix
 * and permission pairs and saves them. It then registers itself as a chat listener. For every chat
 * message it reads all prefixes from the in-memory config and converts their '&' colour codes. It
 * then sets the whole line, name and escaped message included, as the event's format string.
 */
package de.galvira.chat;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class chat extends JavaPlugin implements Listener {

	/**
	 * The path is fixed relative to the server's working directory, and the file is loaded once
	 * when the plugin object is constructed, before onEnable runs.
	 */
	File Configfile = new File("plugins/Chat", "config.yml");
	YamlConfiguration Config = YamlConfiguration.loadConfiguration(Configfile);

	@Override
	public void onEnable() {
		
		// Defaults are written only when the file is missing, so an existing file is left as it
		// is. Config already holds these values in memory, so onChat can use them on the first run
		// even if the save fails.
		if (!Configfile.exists()) {
			Config.set("Serverinhaber.Prefix", "&4Serverinhaber &7| &4");
			Config.set("Serverinhaber.Premission", "rang.serverinhaber");
			Config.set("Admin.Prefix", "&4Admin &7| &4");
			Config.set("Admin.Premission", "rang.admin");
			Config.set("Developer.Prefix", "&bDeveloper &7| &b");
			Config.set("Developer.Premission", "rang.dev");
			Config.set("SrMod.Prefix", "&cSrMod &7| &c");
			Config.set("SrMod.Premission", "rang.srmod");
			Config.set("Mod.Prefix", "&cMod &7| &c");
			Config.set("Mod.Premission", "rang.mod");
			Config.set("Sup.Prefix", "&9Sup &7| &9");
			Config.set("Sup.Premission", "rang.sup");
			Config.set("Builder.Prefix", "&2Builder &7| &2");
			Config.set("Builder.Premission", "rang.builder");
			Config.set("Youtuber.Prefix", "&5YouTuber &7| &5");
			Config.set("Youtuber.Premission", "rang.youtuber");
			Config.set("Premium+.Prefix", "&6Premium+&7| &6");
			Config.set("Premium+.Premission", "rang.premium+");
			Config.set("Premium.Prefix", "&6Premium&7| &6");
			Config.set("Premium.Premission", "rang.premium");
			// Spieler gets a prefix but no permission key, because it is the base format set
			// before any permission check.
			Config.set("Spieler.Prefix", "&7");

			try {
				Config.save(Configfile);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		// Registering only after the defaults are set means chat events on a first start read a
		// filled Config.
		Bukkit.getPluginManager().registerEvents(this, this);
	}

	/**
	 * Nothing is saved on shutdown; the file is written only in onEnable.
	 */
	@Override
	public void onDisable() {

	}

	/**
	 * The name and message are put into the format as literal text rather than through format
	 * placeholders.
	 */
	@EventHandler
	public void onChat(AsyncPlayerChatEvent e) {

		Player p = e.getPlayer();
		
		// the message ends up in a format string, so '%' must be escaped
		String msg = e.getMessage().replace("%", "%%");

		String SI = Config.getString("Serverinhaber.Prefix");
		// For example, "&4Admin &7| &4" becomes '§' codes: dark red "Admin", a gray bar, then dark
		// red for the name that follows.
		SI = ChatColor.translateAlternateColorCodes('&', SI);

		String Admin = Config.getString("Admin.Prefix");
		Admin = ChatColor.translateAlternateColorCodes('&', Admin);

		String Dev = Config.getString("Developer.Prefix");
		Dev = ChatColor.translateAlternateColorCodes('&', Dev);

		String SrMod = Config.getString("SrMod.Prefix");
		SrMod = ChatColor.translateAlternateColorCodes('&', SrMod);

		String Mod = Config.getString("Mod.Prefix");
		Mod = ChatColor.translateAlternateColorCodes('&', Mod);

		String Sup = Config.getString("Sup.Prefix");
		Sup = ChatColor.translateAlternateColorCodes('&', Sup);

		String Builder = Config.getString("Builder.Prefix");
		Builder = ChatColor.translateAlternateColorCodes('&', Builder);

		String YT = Config.getString("Youtuber.Prefix");
		YT = ChatColor.translateAlternateColorCodes('&', YT);

		String Prp = Config.getString("Premium+.Prefix");
		Prp = ChatColor.translateAlternateColorCodes('&', Prp);

		String Pr = Config.getString("Premium.Prefix");
		Pr = ChatColor.translateAlternateColorCodes('&', Pr);

		String Spieler = Config.getString("Spieler.Prefix");
		Spieler = ChatColor.translateAlternateColorCodes('&', Spieler);

		// later checks overwrite earlier ones, so the highest rank wins
		e.setFormat(Spieler + p.getName() + " §7>>> " + msg);

		// The checks run from the lowest rank to the highest. A player holding both rang.premium
		// and rang.mod passes both checks, and the later Mod check leaves the Mod format on the
		// event.
		if (p.hasPermission(Config.getString("Premium.Premission"))) {
			e.setFormat(Pr + p.getName() + " §7>>> " + msg);
		}

		if (p.hasPermission(Config.getString("Premium+.Premission"))) {
			e.setFormat(Prp + p.getName() + " §7>>> " +msg);
		}

		if (p.hasPermission(Config.getString("Youtuber.Premission"))) {
			e.setFormat(YT + p.getName() + " §7>>> " + msg);
		}

		if (p.hasPermission(Config.getString("Builder.Premission"))) {
			e.setFormat(Builder + p.getName() + " §7>>> " + msg);
		}

		if (p.hasPermission(Config.getString("Sup.Premission"))) {
			e.setFormat(Sup + p.getName() + " §7>>> " + msg);
		}

		if (p.hasPermission(Config.getString("Mod.Premission"))) {
			e.setFormat(Mod + p.getName() + " §7>>> " + msg);
		}

		if (p.hasPermission(Config.getString("SrMod.Premission"))) {
			e.setFormat(SrMod + p.getName() + " §7>>> " + msg);
		}

		if (p.hasPermission(Config.getString("Developer.Premission"))) {
			e.setFormat(Dev + p.getName() + " §7>>> " + msg);
		}

		if (p.hasPermission(Config.getString("Admin.Premission"))) {
			e.setFormat(Admin + p.getName() + " §7>>> " + msg);
		}

		if (p.hasPermission(Config.getString("Serverinhaber.Premission"))) {
			e.setFormat(SI + p.getName() + " §7>>> " + msg);
		}
	}
}
