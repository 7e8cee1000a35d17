// Stand-in for the Bukkit API: a player with the permissions it was given.
package org.bukkit.entity;

import java.util.List;

public class Player {
	private final String name;
	private final List<String> permissions;

	public Player(String name, String... permissions) {
		this.name = name;
		this.permissions = List.of(permissions);
	}

	public String getName() {
		return name;
	}

	public boolean hasPermission(String permission) {
		return permissions.contains(permission);
	}
}
