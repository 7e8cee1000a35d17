// Stand-in server, not the Minecraft server: loads a plug-in jar, enables it and carries chat from standard input.
package server;

import java.io.File;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Map;
import java.util.Scanner;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
	public static void main(String[] args) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] {new File(args[0]).toURI().toURL()}, Server.class.getClassLoader());
		Map<String, Object> description = new Yaml().load(loader.findResource("plugin.yml").openStream());
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getConstructor().newInstance();
		plugin.onEnable();
		Scanner in = new Scanner(System.in, "UTF-8");
		PrintStream out = new PrintStream(System.out, true, "UTF-8");
		while (in.hasNextLine()) {
			String[] line = in.nextLine().split(" ", 2);
			String[] player = line[0].split(":", 2);
			AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(new Player(player[0], player.length > 1 ? player[1].split(",") : new String[0]), line.length > 1 ? line[1] : "");
			Bukkit.getPluginManager().callEvent(event);
			// Fills the format with the typed player name, where a Bukkit server passes the
			// player's display name, and prints the line rather than sending it to recipients.
			out.println(String.format(event.getFormat(), player[0], event.getMessage()));
		}
		plugin.onDisable();
	}
}
